/*
 * Hosts the publish navigation graph and sends the user to the case form based on the extras it
 * was launched with. onCreate copies the evidence paths, evidence URIs and start-with-media flag
 * from the intent into fields. onStart then uses them once to navigate, clearing each so the jump
 * is not repeated. On every resume it asks for camera and microphone access through
 * EasyPermissions. On destroy it empties the shared temporary directory.
 */
package com.ixtarel.rotafono.presentation.flow.publish

import android.Manifest
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityPublishBinding
import com.ixtarel.rotafono.presentation.utils.FileManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Request code for the camera and microphone request; EasyPermissions passes it back to the grant
 * and deny callbacks.
 */
private const val RC_CAMERA_AND_MIC_PERM = 123

class PublishActivity : AppCompatActivity(), EasyPermissions.PermissionCallbacks {

    private val viewModel: PublishViewModel by viewModel()
    private lateinit var binding: ActivityPublishBinding
    /**
     * These three fields hold the launch extras only until onStart has used them.
     */
    private var evidences: Array<String>? = null
    private var uris: Array<String>? = null
    private var startWithMedia = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPublishBinding.inflate(layoutInflater)

        setContentView(binding.root)

        setSupportActionBar(binding.appBarLayout.toolbar)
        supportActionBar?.title = getString(R.string.send_case)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        evidences = intent.getStringArrayExtra(EXTRA_EVIDENCES)
        uris = intent.getStringArrayExtra(EXTRA_URIS)
        startWithMedia = intent.getBooleanExtra(EXTRA_START_WITH_MEDIA, true)
        // Forces creation of the view model so its config starts loading
        viewModel
    }

    override fun onStart() {
        super.onStart()
        val navController = findNavController(R.id.fragmentContainerView)
        // Order matters: evidence paths take precedence over URIs, and with neither present a
        // false start-with-media flag opens the form with no arguments. Otherwise the graph stays
        // on its start destination.
        when {
            evidences != null -> {
                val bundle = bundleOf("evidence_paths" to evidences)
                // Cleared before navigating so that a later onStart, for example after returning
                // from another app, does not push the form a second time.
                evidences = null
                navController.navigate(R.id.publishFormFragment, bundle)
            }
            uris != null -> {
                val bundle = bundleOf("evidence_uris" to uris)
                uris = null
                navController.navigate(R.id.publishFormFragment, bundle)
            }
            !startWithMedia -> {
                // Reset for the same reason, so later starts fall through to the no-op branch.
                startWithMedia = true
                navController.navigate(R.id.publishFormFragment)
            }
            else -> Unit
        }
    }

    override fun onBackPressed() {
        val currentFragment = findNavController(R.id.fragmentContainerView).currentDestination
        when (currentFragment?.id) {
            // From the form or the confirmation screen, back closes the whole activity instead of
            // popping to earlier destinations.
            R.id.publishFormFragment, R.id.confirmCasePostFragment -> {
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up always finishes the activity, whatever the current destination.
        finish()
        return true
    }

    companion object {
        const val EXTRA_EVIDENCES = "PUBLISH_ACTIVITY_EXTRA_EVIDENCES"
        const val EXTRA_START_WITH_MEDIA = "PUBLISH_ACTIVITY_EXTRA_START_WITH_MEDIA"
        const val EXTRA_URIS = "PUBLISH_ACTIVITY_EXTRA_URIS"
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions makes it call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {}

    private fun hasCameraAndAudioPermission(): Boolean {
        val perms = arrayOf<String>(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        return EasyPermissions.hasPermissions(this, *perms)
    }

    override fun onResume() {
        super.onResume()

        // Checked on every resume, so the request appears again each time the activity returns to
        // the foreground while either permission is missing.
        if (!hasCameraAndAudioPermission()) {
            EasyPermissions.requestPermissions(
                PermissionRequest
                    .Builder(this, RC_CAMERA_AND_MIC_PERM, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .setRationale(getString(R.string.rationale_ask_again))
                    .setTheme(R.style.EasyPermissions)
                    .build()
            )
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        // The settings dialog is shown only for a permanent denial. A plain denial does nothing
        // here, and the next onResume asks again.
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
        // This runs on any destroy, including a recreation after a configuration change, so
        // temporary files do not outlive this instance.
        FileManager.getInstance().clearTempDir(this)
        super.onDestroy()
    }
}
