/*
 * Hosts the bottom navigation screens and turns the view model's LiveData events into UI actions,
 * sign-in calls and screen changes. Login runs in a loop: the view model asks for Google or
 * Facebook login, the SDK result comes back through onActivityResult, the result goes back to the
 * view model, and loginIsSuccessful then reloads the profile. Publishing starts at the fab, goes
 * through a bottom sheet, and ends in PublishActivity, either directly or after the storage
 * permission and file picker steps. The loaded profile decides whether the fab is enabled and what
 * it does. The config value caps how many picked files are forwarded.
 */
package com.ixtarel.rotafono.presentation.flow.main

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ixtarel.rotafono.Constants
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityMainBinding
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.presentation.flow.main.fonobot.FonoBotActivity
import com.ixtarel.rotafono.presentation.flow.publish.PublishActivity
import com.ixtarel.rotafono.presentation.utils.DeviceUtil
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.ktx.MarginLength
import com.ixtarel.rotafono.presentation.utils.ktx.buildSelectMultipleContentRequest
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.showSnackBar
import com.ixtarel.rotafono.presentation.view.CasePublishBottomSheetDialog
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

/**
 * Implements EasyPermissions.PermissionCallbacks so the permission results forwarded in
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied.
 */
class MainActivity : FragmentActivity(), EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityMainBinding
    private lateinit var navController: NavController
    private val viewModel: MainViewModel by viewModel()
    private val analytics: AppAnalytics by inject()
    /**
     * Shows the chat bot button only on the home destination and hides it on every other one.
     */
    private val destinationChangeListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.navigation_home) {
            binding.contentLayout.chatBotButton.visibility = View.VISIBLE
        } else {
            binding.contentLayout.chatBotButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before any observer can start a Facebook login, so the callback is already
        // registered when a result arrives. This first access also creates the lazy
        // fbCallbackManager.
        setupFacebookLogin()
        MobileAds.initialize(this@MainActivity) {}
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Index 1 is the second menu item; disabling it keeps that item from being chosen from the
        // bar.
        binding.bottomNavigationView.menu.getItem(1).isEnabled = false

        binding.contentLayout.chatBotButton.setOnClickListener {
            analytics.submitEvent("tap_fonobot")
            onFonoBot()
        }

        binding.fab.setOnClickListener {
            // With no profile loaded, the fab sends the user to the account tab instead of opening
            // the publish options.
            if (viewModel.profileData.value == null) {
                onMyAccount()
            } else {
                val casePublishBottomSheetDialog =
                    CasePublishBottomSheetDialog(
                        options =
                            object : CasePublishBottomSheetDialog.OnOptionSelected {

                                // The camera option and the skip option both open PublishActivity
                                // directly and differ only in the withMedia flag. The upload
                                // option goes through the permission check and file picker first.
                                override fun onTakePicture() {
                                    navigateToPublish(true)
                                }

                                override fun onUploadFile() {
                                    chooseFilesToPublish()
                                }

                                override fun onSkip() {
                                    navigateToPublish(withMedia = false)
                                }
                            }
                    )
                casePublishBottomSheetDialog.show(supportFragmentManager, "CasePublishBottomSheetDialog")
            }
        }

        setupShowErrorMessageObserver(this@MainActivity, viewModel)

        // Signs out of both Google and Facebook whichever provider was used, so no session from
        // either remains.
        viewModel.logout.observe(this) {
            googleSignInClient.signOut()
            facebookLogOut()
        }

        viewModel.onFacebookLoginRequired.observe(this) {
            LoginManager.getInstance().logInWithReadPermissions(this, fbReadPermissions)
        }

        viewModel.onGoogleLoginRequired.observe(this) {
            // Request code 100 must match the check in onActivityResult, which sends this result
            // to processGoogleLoginResult.
            startActivityForResult(googleSignInClient.signInIntent, 100)
        }

        viewModel.isLoading.observe(this) {

        }

        // After a successful login, the profile is reloaded and the home tab is selected. The
        // login event is logged with its source, and the login state is checked again.
        viewModel.loginIsSuccessful.observe(this) { source ->
            viewModel.getMyProfile()
            onHome()
            analytics.submitEvent("inicio_sesion", source)
            viewModel.verifyIsLoggedIn()
        }

        viewModel.profileData.observe(this) {
            if (it != null) {
                // The fab is enabled only when isActive is exactly true, so a false or null
                // isActive disables it. A null profile leaves the fab's state unchanged.
                binding.fab.isEnabled = it.isActive == true
            }
        }

        viewModel.requestMoreInformation.observe(this) {

        }

        viewModel.showWelcomeMessage.observe(this) {
            showSnackBar("Bienvenido", margin = MarginLength.SHORT_MARGIN)
        }

        viewModel.goToMyAccount.observe(this) {
            onMyAccount()
        }

        val navView: BottomNavigationView = binding.bottomNavigationView
        navController = findNavController(R.id.nav_host_fragment_activity_main)
        navView.setupWithNavController(navController)

        // Reselecting the home item asks the view model to scroll home to the top; reselecting any
        // other item does nothing.
        navView.setOnItemReselectedListener { item ->
            when (item.itemId) {
                R.id.navigation_home -> {
                    viewModel.homeScrollToTop()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Any intent delivered to the running activity brings the user back to the home tab.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        onHome()
    }

    override fun onResume() {
        super.onResume()
        // The login state is checked on every resume. The destination listener is added here and
        // removed in onPause, so it is never registered twice and is only active while the
        // activity is in the foreground.
        viewModel.verifyIsLoggedIn()
        navController.addOnDestinationChangedListener(destinationChangeListener)
    }

    override fun onPause() {
        navController.removeOnDestinationChangedListener(destinationChangeListener)
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 100 is the Google sign-in request; everything else goes to Facebook
        if (requestCode == 100) {
            viewModel.processGoogleLoginResult(data)
        } else {
            // The callback manager passes the result to the callback registered in
            // setupFacebookLogin, which calls onSuccess, onCancel or onError.
            fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun setupFacebookLogin() {
        LoginManager.getInstance()
            .registerCallback(
                fbCallbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        viewModel.processFacebookLoginResult(loginResult)
                    }
                    override fun onCancel() {
                        Log.d("setupFacebookLogin", "cancel")
                    }

                    override fun onError(exception: FacebookException) {
                        // When a connection is available, the failure carries an exception with no
                        // message. When offline, it carries a message asking the user to check the
                        // connection and try again.
                        if (DeviceUtil.isConnected())
                            viewModel.handleFailureResult(Result.Failure(Exception()))
                        else
                            viewModel.handleFailureResult(Result.Failure(Exception("Por favor" +
                                " verifique su conexión a internet e" +
                                " inténtelo nuevamente.")))
                    }
                }
            )
    }

    private fun facebookLogOut() {
        // Deletes the app's permissions on the Facebook account through the Graph API. Local
        // logout happens only in the request's callback, after the request finishes.
        GraphRequest.newDeleteObjectRequest(
            AccessToken.getCurrentAccessToken(),
            "/me/permissions/"
        ) {
            LoginManager.getInstance().logOut()
        }.executeAsync()
    }

    internal fun navigateToPublish(withMedia: Boolean) {
        val intent = Intent(this@MainActivity, PublishActivity::class.java)
        intent.putExtra("PUBLISH_ACTIVITY_EXTRA_START_WITH_MEDIA", withMedia)
        startActivity(intent)
    }

    internal fun chooseFilesToPublish() {
        // Below API 33 the read storage permission is checked and requested when missing; the
        // picker opens once it is there (or on 33 and above, where none is needed).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (!hasReadStoragePermission()) {
                requestPermissions()
                return
            }
        }
        mRequestSelectFiles.launch(Constants.SUPPORTED_ATTACHMENTS)
    }

    /**
     * Declared as a property so it exists before the activity is used. Picker results are handled
     * by onFilesSelected.
     */
    private val mRequestSelectFiles = buildSelectMultipleContentRequest {
        onFilesSelected(it)
    }

    /**
     * A null or empty selection does nothing. Otherwise the URIs are turned into strings and cut
     * to the configured limit before being passed on. For example, with a limit of "5" and 8 files
     * picked, the first 5 are sent.
     */
    private fun onFilesSelected(uriList: List<Uri>?) {
        uriList?.let {
            var uris = it.map { uri ->
                uri.toString()
            }.toTypedArray()

            if (uris.isNotEmpty()) {
                val config = viewModel.config.value
                // The limit is stored in the config map as a String and parsed to an Int here.
                val limitAttachmentsUpload = (config?.get("limit_attachments_upload") as String).toInt()
                if (uris.size > limitAttachmentsUpload) {
                    uris = uris.take(limitAttachmentsUpload).toTypedArray()
                }
                val intent = Intent(
                    this@MainActivity,
                    PublishActivity::class.java
                )
                intent.putExtra("PUBLISH_ACTIVITY_EXTRA_URIS", uris)
                startActivity(intent)
            }
        }
    }

    /**
     * Clicking the home item's view sends the change through the same navigation path as a user
     * tap on the bar.
     */
    private fun onHome() {
        val navView: BottomNavigationView = binding.bottomNavigationView
        val view = navView.findViewById<View>(R.id.navigation_home)
        view.performClick()
    }

    /**
     * Clicking the account item's view selects the account tab the same way a user tap would.
     */
    private fun onMyAccount() {
        val navView: BottomNavigationView = binding.bottomNavigationView
        val view = navView.findViewById<View>(R.id.navigation_my_account)
        view.performClick()
    }

    private fun onFonoBot() {
        val intent = Intent(this@MainActivity, FonoBotActivity::class.java)
        startActivity(intent)
    }

    private fun hasReadStoragePermission() = EasyPermissions.hasPermissions(
        this,
        Manifest.permission.READ_EXTERNAL_STORAGE
    )

    /**
     * After the storage permission is granted, the publish file flow runs again; this time it
     * passes the check and opens the picker.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == RC_READ_STORAGE_PERM) chooseFilesToPublish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing the result to EasyPermissions is what triggers onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Requests read storage under RC_READ_STORAGE_PERM and shows the rationale string when the
     * system allows a rationale.
     */
    private fun requestPermissions() {
        val permissionRequest =
            PermissionRequest.Builder(this, RC_READ_STORAGE_PERM, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationale(getString(R.string.rationale_ask_again))
                .setTheme(R.style.EasyPermissions)
                .build()
        EasyPermissions.requestPermissions(permissionRequest)
    }

    /**
     * Only when a permission was permanently denied does a dialog appear that leads to the app
     * settings. A plain denial just leaves the picker closed.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this)
                .setTitle(R.string.permissions_required)
                .setRationale(R.string.rationale_ask_again)
                .setThemeResId(R.style.EasyPermissions)
                .build()
                .show()
        }
    }

    companion object {
        /**
         * Links the storage request to the check in onPermissionsGranted.
         */
        private const val RC_READ_STORAGE_PERM = 455

    }

    private val fbCallbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }

    /**
     * These are the read permissions asked for when the view model triggers a Facebook login.
     */
    private val fbReadPermissions: List<String> by lazy {
        listOf("public_profile", "email")
    }

    /**
     * Created on first use, which is the login, logout or result handling. It asks for the user's
     * email on top of the default sign-in options.
     */
    private val googleSignInClient: GoogleSignInClient by lazy {
        GoogleSignIn.getClient(
            this,
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        )
    }
}
