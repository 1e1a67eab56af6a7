/*
 * Hosts the chat-attachment screen. It inflates its view binding and shows the toolbar as the
 * action bar with a back arrow. On every resume it asks for camera and microphone permission
 * through EasyPermissions until both are held. System permission results are handed to
 * EasyPermissions, which calls back into this activity, and a permanent denial opens the
 * app-settings dialog. Back and Up both finish the activity, and destruction clears FileManager's
 * temp directory.
 */
package com.ixtarel.rotafono.presentation.flow.main.chat.attachment

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityChatAttachmentBinding
import com.ixtarel.rotafono.presentation.utils.FileManager
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Request code attached to the camera and microphone request so EasyPermissions can match the
 * result to it in the callbacks.
 */
private const val RC_CAMERA_AND_MIC_PERM = 123

class ChatAttachmentActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    companion object

    private lateinit var binding: ActivityChatAttachmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatAttachmentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.title = getString(R.string.send_case)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }


    override fun onStart() {
        super.onStart()
        // The returned controller is not kept. The call throws if the container view has no
        // NavController by this point.
        findNavController(R.id.fragmentContainerView)
    }

    /**
     * Finishes directly without calling super, so fragments in the container are not popped first.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions turns the raw result into onPermissionsGranted or onPermissionsDenied
        // calls on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    private fun hasCameraAndAudioPermission(): Boolean {
        return EasyPermissions.hasPermissions(
            this,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    override fun onResume() {
        super.onResume()

        // This check runs on every resume, so coming back from the settings screen re-checks.
        // While either permission is still missing, the request is shown again each time.
        if (!hasCameraAndAudioPermission()) {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this, RC_CAMERA_AND_MIC_PERM,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                )
                    .setRationale(getString(R.string.rationale_ask_again))
                    .setTheme(R.style.EasyPermissions)
                    .build()
            )
        }
    }

    /**
     * Nothing extra is needed once both permissions are granted; the request simply stops on the
     * next resume.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) { }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // Permissions denied with "don't ask again" can only be granted from the app settings
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setRationale(R.string.rationale_ask_again)
                .setThemeResId(R.style.EasyPermissions)
                .build()
                .show()
        }
    }

    override fun onDestroy() {
        // Temp files are removed before super.onDestroy so they do not outlive this activity
        // instance.
        FileManager.getInstance().clearTempDir(this)
        super.onDestroy()
    }

}
