/*
 * Runs the sign-in screen flow by hosting a navigation graph and connecting Facebook and Google
 * sign-in to AuthViewModel. The view model emits a request, the activity starts the matching SDK
 * login, and onActivityResult sends the outcome back to the view model. When the view model
 * reports loginIsSuccessful, the activity opens MainActivity and finishes. The Facebook callback
 * is registered in onCreate before any result can come back.
 */
package com.ixtarel.rotafono.presentation.flow.auth

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.databinding.ActivityAuthBinding
import com.ixtarel.rotafono.domain.extra.Result
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.utils.DeviceUtil
import com.ixtarel.rotafono.presentation.utils.analytics.AppAnalytics
import com.ixtarel.rotafono.presentation.utils.ktx.setupShowErrorMessageObserver
import com.ixtarel.rotafono.presentation.utils.ktx.toVisibility
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthActivity : FragmentActivity() {

    /**
     * Values for the EXTRA_START_WITH key that goToNext reads; any other value, or no extra at
     * all, starts at onboarding.
     */
    companion object {
        const val EXTRA_START_WITH = "EXTRA_START_WITH"
        const val EXTRA_START_WITH_SIGN_UP = "EXTRA_START_WITH_SIGN_UP"
        const val EXTRA_START_WITH_EMAIL_LOGIN = "EXTRA_START_WITH_EMAIL_LOGIN"
    }

    private val viewModel by viewModel<AuthViewModel>()
    private val analytics by inject<AppAnalytics>()
    private lateinit var binding: ActivityAuthBinding

    /**
     * The same lazy instance is registered in setupFacebookLogin and fed results in
     * onActivityResult, so Facebook results reach the registered callback.
     */
    private val fbCallbackManager by lazy { CallbackManager.Factory.create() }
    private val fbReadPermissions by lazy { listOf("public_profile", "email") }
    /**
     * Asks for the email address on top of the default sign-in, and is built only when the view
     * model first requests Google login.
     */
    private val googleSignInClient by lazy {
        val gso = GoogleSignInOptions
            .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()
        GoogleSignIn.getClient(this, gso)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAuthBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupFacebookLogin()
        setupShowErrorMessageObserver(this, viewModel)

        with(viewModel) {
            onFacebookLoginRequired.observe(this@AuthActivity) {
                LoginManager.getInstance().logInWithReadPermissions(this@AuthActivity, fbReadPermissions)
            }

            onGoogleLoginRequired.observe(this@AuthActivity) {
                val signInIntent = googleSignInClient.signInIntent
                // Request code 100 is the value onActivityResult checks to pick the Google path,
                // so the two must match.
                startActivityForResult(signInIntent, 100)
            }

            isLoading.observe(this@AuthActivity) {
                binding.lyLoading.visibility = it.toVisibility()
            }

            loginIsSuccessful.observe(this@AuthActivity) {
                navigateToMainScreen(it)
            }

            requestMoreInformation.observe(this@AuthActivity) {
            }
        }

        // Runs on every onCreate, including after recreation, so the graph and its start
        // destination are set afresh each time.
        goToNext()
    }

    private fun goToNext() {
        // For example, the extra "EXTRA_START_WITH_SIGN_UP" opens signUpFragment, and a null extra
        // opens onBoardingFragment.
        return when (intent.getStringExtra(EXTRA_START_WITH)) {
            EXTRA_START_WITH_EMAIL_LOGIN -> goTo(R.id.logInFragment)
            EXTRA_START_WITH_SIGN_UP -> goTo(R.id.signUpFragment)
            else -> goTo(R.id.onBoardingFragment)
        }
    }

    private fun goTo(@IdRes startDestId: Int) {
        // The cast throws if the container view does not hold a NavHostFragment.
        val fragmentHost = supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        val navController = fragmentHost.navController
        val navGraph = navController.navInflater.inflate(R.xml.auth_navigation)
        // The start destination must be set before the graph is assigned, because assigning it
        // navigates to that start destination.
        navGraph.setStartDestination(startDestId)
        navController.graph = navGraph
    }

    private fun setupFacebookLogin() {
        LoginManager.getInstance().registerCallback(fbCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                viewModel.processFacebookLoginResult(result)
            }

            override fun onError(error: FacebookException) {
                // When connected, the failure carries an exception with no message; when offline,
                // it carries a message asking the user to check the connection.
                if (DeviceUtil.isConnected()) {
                    viewModel.handleFailureResult(Result.Failure(Exception()))
                } else {
                    viewModel.handleFailureResult(
                        Result.Failure(
                            Exception(
                                "Por favor verifique su conexión a internet e inténtelo nuevamente."
                            )
                        )
                    )
                }
            }

            override fun onCancel() {
                // A cancel is only logged and the view model is not told, so no error is shown.
                Log.d("setupFacebookLogin", "cancel")
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 100) {
            viewModel.processGoogleLoginResult(data)
        } else {
            // Every result with a code other than 100 goes to the Facebook callback manager.
            fbCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun navigateToMainScreen(provider: String? = null) {
        // With a null provider no analytics event is sent; otherwise "inicio_sesion" is submitted
        // with the provider.
        provider?.let { analytics.submitEvent("inicio_sesion", it) }
        Intent(this, MainActivity::class.java)
            .apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
            .also {
                startActivity(it)
                // Finishing removes the auth screen, so going back from MainActivity does not
                // return here.
                finish()
            }
    }
}
