package com.ixtarel.rotafono.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixtarel.rotafono.AppRule
import com.ixtarel.rotafono.AppRun
import com.ixtarel.rotafono.R
import com.ixtarel.rotafono.presentation.flow.auth.AuthActivity
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.view.AppEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @get:Rule
    val app = AppRule()

    private val context get() = RuntimeEnvironment.getApplication()
    private val prefs get() = context.getSharedPreferences("_ROTAFONO_PREFERENCE", Context.MODE_PRIVATE)

    @Test
    fun onboardingPagesThenSkipMakesAGuest() {
        val auth = AppRun.follow(AppRun.launch().get())
        val next = auth.findViewById<TextView>(R.id.nextButton)
        settle(auth)
        assertTrue(isGreen(auth, R.id.indicator1))
        next.performClick()
        settle(auth)
        assertEquals(1, auth.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertTrue(isGreen(auth, R.id.indicator2) && !isGreen(auth, R.id.indicator1))
        assertEquals("Siguiente", next.text)
        next.performClick()
        settle(auth)
        assertTrue(isGreen(auth, R.id.indicator3))
        assertEquals("Omitir", next.text)
        next.performClick()
        assertTrue(AppRun.follow(auth) is MainActivity)
        assertTrue(prefs.getBoolean("auth_anonymous_user", false))
    }

    @Test
    fun backFromLoginShowsTheLoginOptionsPageAgain() {
        val auth = loginScreen()
        auth.onBackPressedDispatcher.onBackPressed()
        settle(auth)
        val pager = auth.findViewById<ViewPager>(R.id.viewPager)
        assertEquals(2, pager.currentItem)
        val login = pager.findViewById<View>(R.id.loginText)
        assertTrue(login.isShown)
        login.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(auth.findViewById<View>(R.id.forgetPasswordTextView).isShown)
    }

    @Test
    fun registeredUserLogsInWithEmail() {
        app.backend
        val auth = loginScreen()
        val submit = auth.findViewById<View>(R.id.submitButton)
        assertFalse(submit.isEnabled)
        type(auth, R.id.emailEditText, " lucia.quispe@rotafono.example ")
        type(auth, R.id.passwordEditText, "Rotafono2025!")
        submit.performClick()

        val main = AppRun.follow(auth)
        assertTrue(main is MainActivity)
        assertEquals("1", app.backend.userOfToken(prefs.getString("auth_token", "")!!)?.id)
        val greeting = main.findViewById<TextView>(R.id.greetingTextVIew)
        AppRun.idleUntil { greeting.text.toString() == "¡Hola, Lucía!" }
    }

    @Test
    fun loginChecksTheFieldsThenShowsServerAndNetworkErrors() {
        app.backend
        val auth = loginScreen()
        val submit = auth.findViewById<View>(R.id.submitButton)
        type(auth, R.id.emailEditText, "   ")
        type(auth, R.id.passwordEditText, "abc")
        submit.performClick()
        assertEquals("El correo electrónico es requerido", fieldError(auth, R.id.emailEditText))
        assertEquals("La contraseña debe tener al menos 6 caracteres", fieldError(auth, R.id.passwordEditText))
        type(auth, R.id.emailEditText, "lucia.quispe@")
        type(auth, R.id.passwordEditText, "abcdef")
        submit.performClick()
        assertEquals("El correo electrónico no es válido", fieldError(auth, R.id.emailEditText))
        assertNull(fieldError(auth, R.id.passwordEditText))

        type(auth, R.id.emailEditText, "lucia.quispe@rotafono.example")
        submit.performClick()
        AppRun.idleUntil { snackbar(auth) == "El correo o la contraseña son incorrectos" }
        AppRun.snackbarGone()

        offline()
        type(auth, R.id.passwordEditText, "Rotafono2025!")
        submit.performClick()
        AppRun.idleUntil { snackbar(auth) == "Por favor verifique su conexión a internet e inténtelo nuevamente." }
        assertNull(shadowOf(auth).nextStartedActivity)
        assertNull(prefs.getString("auth_token", null))
    }

    @Test
    fun newUserSignsUp() {
        app.backend
        val auth = signUpScreen()
        fillSignUp(auth, "Rosa", "Huamán Torres", "rosa.huaman@correo.example", "912345678", "Clave123", "Clave123")
        auth.findViewById<View>(R.id.termsCheckbox).performClick()
        auth.findViewById<View>(R.id.submitButton).performClick()

        assertTrue(AppRun.follow(auth) is MainActivity)
        val user = app.backend.users().single { it.email == "rosa.huaman@correo.example" }
        assertEquals(listOf("Rosa", "Huamán Torres", "912345678", "Clave123"), listOf(user.name, user.lastname, user.cellphone, user.password))
        assertEquals(user.id, app.backend.userOfToken(prefs.getString("auth_token", "")!!)?.id)
    }

    @Test
    fun signUpChecksTheFieldsThenShowsTheServerMessage() {
        app.backend
        val auth = signUpScreen()
        val submit = auth.findViewById<View>(R.id.submitButton)
        fillSignUp(auth, "Ro", "Hu", "rosa@", "12345", "abc", "abd")
        assertFalse(submit.isEnabled)
        auth.findViewById<View>(R.id.termsCheckbox).performClick()
        submit.performClick()
        assertEquals("La longitud min. es 3", fieldError(auth, R.id.firstNameEditText))
        assertEquals("La longitud min. es 3", fieldError(auth, R.id.lastNameEditText))
        assertEquals("El correo electrónico no es válido", fieldError(auth, R.id.emailEditText))
        assertEquals("La longitud min. es 9", fieldError(auth, R.id.cellphoneEditText))
        assertEquals("La contraseña debe tener al menos 6 caracteres", fieldError(auth, R.id.passwordEditText))
        assertEquals("Las contraseñas no coinciden", fieldError(auth, R.id.rePasswordEditText))

        // the phone is optional; a taken email is refused by the server
        fillSignUp(auth, "Lucía", "Quispe", "lucia.quispe@rotafono.example", "", "Clave123", "Clave123")
        submit.performClick()
        AppRun.idleUntil { snackbar(auth) == "El correo ya se encuentra registrado" }
        assertEquals(1, app.backend.users().size)
    }

    @Test
    fun recoveryReachesItsConfirmationStep() {
        app.backend
        val auth = recoveryScreen()
        val submit = auth.findViewById<View>(R.id.submitButton)
        assertFalse(submit.isEnabled)
        type(auth, R.id.emailEditText, "lucia.quispe@rotafono.example")
        submit.performClick()
        val confirmation = auth.findViewById<View>(R.id.step2Layout)
        AppRun.idleUntil { confirmation.visibility == View.VISIBLE }
        assertEquals(View.GONE, auth.findViewById<View>(R.id.step1Layout).visibility)
        assertTrue(auth.findViewById<TextView>(R.id.recovery_confirm_message_text_view).text.contains("reporte de errores"))
    }

    @Test
    fun recoveryChecksTheEmailThenShowsTheServerMessage() {
        app.backend
        val auth = recoveryScreen()
        val submit = auth.findViewById<View>(R.id.submitButton)
        type(auth, R.id.emailEditText, "lucia")
        submit.performClick()
        assertEquals("Correo electrónico no es válido ", fieldError(auth, R.id.emailEditText))
        type(auth, R.id.emailEditText, "nadie@rotafono.example")
        submit.performClick()
        AppRun.idleUntil { snackbar(auth) == "El correo no existe en nuestros registros" }
        assertEquals(View.GONE, auth.findViewById<View>(R.id.step2Layout).visibility)
    }

    @Test
    fun cancelOrHomeContinuesAsGuest() {
        // log in -> cancel
        val login = loginScreen()
        login.findViewById<View>(R.id.cancelButton).performClick()
        assertTrue(AppRun.follow(login) is MainActivity)
        assertTrue(prefs.getBoolean("auth_anonymous_user", false))

        // sign up -> cancel
        prefs.edit().clear().commit()
        val signUp = signUpScreen()
        signUp.findViewById<View>(R.id.cancel_button).performClick()
        assertTrue(AppRun.follow(signUp) is MainActivity)
        assertTrue(prefs.getBoolean("auth_anonymous_user", false))

        // recovery -> home
        prefs.edit().clear().commit()
        val recovery = recoveryScreen()
        recovery.findViewById<View>(R.id.homeButton).performClick()
        assertTrue(AppRun.follow(recovery) is MainActivity)
        assertTrue(prefs.getBoolean("auth_anonymous_user", false))
    }

    @Test
    fun googleSignInCreatesTheUserAndOpensMain() {
        app.backend
        val auth = loginOptions()
        auth.findViewById<View>(R.id.googleButton).performClick()
        signInWithGoogle(auth, GoogleSignInAccount("g-4821", "rosa.huaman@gmail.example", "Rosa", "Huamán"))

        val main = AppRun.follow(auth)
        assertTrue(main is MainActivity)
        val user = app.backend.users().single { it.email == "rosa.huaman@gmail.example" }
        assertEquals(listOf("google", "g-4821", "Rosa", "Huamán"), listOf(user.provider, user.providerId, user.name, user.lastname))
        assertEquals(user.id, app.backend.userOfToken(prefs.getString("auth_token", "")!!)?.id)
        val greeting = main.findViewById<TextView>(R.id.greetingTextVIew)
        AppRun.idleUntil { greeting.text.toString() == "¡Hola, Rosa!" }
    }

    @Test
    fun googleSignInFromMyAccountLoadsTheProfile() {
        app.backend
        AppRun.storeSession(context)
        val main = AppRun.follow(AppRun.launch().get())
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation_view).selectedItemId = R.id.navigation_my_account
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.not_login_layout).findViewById<View>(R.id.googleButton).performClick()
        signInWithGoogle(main, GoogleSignInAccount("g-4821", "rosa.huaman@gmail.example", "Rosa", "Huamán"))

        AppRun.idleUntil { main.findViewById<TextView>(R.id.greetingTextVIew)?.text.toString() == "¡Hola, Rosa!" }
        assertEquals("google", app.backend.users().single { it.email == "rosa.huaman@gmail.example" }.provider)
    }

    @Test
    fun facebookSignInCreatesTheUserAndOpensMain() {
        app.backend
        val auth = loginOptions()
        val facebook = auth.findViewById<View>(R.id.facebookButton)
        assertEquals(View.VISIBLE, facebook.visibility)
        facebook.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(auth).peekNextStartedActivity().action)
        signInWith(auth, LoginManager.resultIntent("fb-1093", "Jorge", "Salas Vega", "jorge.salas@correo.example", null))

        assertTrue(AppRun.follow(auth) is MainActivity)
        val user = app.backend.users().single { it.email == "jorge.salas@correo.example" }
        assertEquals(listOf("facebook", "fb-1093", "Jorge", "Salas Vega", "https://graph.facebook.com/fb-1093/picture?width=500&height=500"),
            listOf(user.provider, user.providerId, user.name, user.lastname, user.photoUrl))
    }

    @Test
    fun facebookButtonOnlyWhenConfigSaysSo() {
        FirebaseRemoteConfig.published["show_facebook"] = "0"
        val auth = loginOptions()
        assertEquals(View.GONE, auth.findViewById<View>(R.id.facebookButton).visibility)
        assertEquals(View.GONE, auth.findViewById<View>(R.id.facebookSpacer).visibility)
    }

    @Test
    fun socialSignInFailuresReachTheUser() {
        app.backend
        val auth = loginOptions()
        val google = auth.findViewById<View>(R.id.googleButton)
        // cancelled: nothing to say
        google.performClick()
        signInWith(auth, Intent())
        assertNull(snackbar(auth))
        // connection problem
        google.performClick()
        signInWith(auth, Intent().putExtra(GoogleSignIn.EXTRA_STATUS_CODE, 7))
        AppRun.idleUntil { snackbar(auth) == "Por favor verifique su conexión a internet e inténtelo nuevamente." }
        AppRun.snackbarGone()
        // Facebook reports an error
        auth.findViewById<View>(R.id.facebookButton).performClick()
        signInWith(auth, Intent().putExtra(LoginManager.EXTRA_ERROR, "App not set up"))
        AppRun.idleUntil { snackbar(auth) == "¡Ha ocurrido un error!" }
        assertFalse(auth.isFinishing)
        assertEquals(1, app.backend.users().size)
    }

    // ---- the screens, reached as a user reaches them ----

    /** First start: onboarding, then next twice to the login options page. */
    private fun loginOptions(): AuthActivity {
        val auth = AppRun.follow(AppRun.launch().get()) as AuthActivity
        settle(auth)
        repeat(2) {
            auth.findViewById<View>(R.id.nextButton).performClick()
            settle(auth)
        }
        return auth
    }

    private fun loginScreen(): AuthActivity = loginOptions().also {
        it.findViewById<View>(R.id.loginText).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun recoveryScreen(): AuthActivity = loginScreen().also {
        it.findViewById<View>(R.id.forgetPasswordTextView).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signUpScreen(): AuthActivity = loginOptions().also {
        it.findViewById<View>(R.id.btnSignUp).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun fillSignUp(a: Activity, first: String, last: String, email: String, phone: String, pass: String, rePass: String) {
        type(a, R.id.firstNameEditText, first)
        type(a, R.id.lastNameEditText, last)
        type(a, R.id.emailEditText, email)
        type(a, R.id.cellphoneEditText, phone)
        type(a, R.id.passwordEditText, pass)
        type(a, R.id.rePasswordEditText, rePass)
    }

    /** The sign-in screen the app started answers with [account]. */
    private fun signInWithGoogle(from: Activity, account: GoogleSignInAccount) {
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(GoogleSignIn.ACTION_SIGN_IN, shadowOf(from).peekNextStartedActivity().action)
        signInWith(from, GoogleSignIn.resultIntent(account))
    }

    private fun signInWith(from: Activity, result: Intent) {
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(from).nextStartedActivity
        shadowOf(from).receiveResult(started, if (result.extras == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(a: Activity, id: Int, text: String) {
        a.findViewById<AppEditText>(id).findViewById<TextView>(R.id.editText).text = text
    }

    private fun fieldError(a: Activity, id: Int): String? =
        a.findViewById<AppEditText>(id).findViewById<TextInputLayout>(R.id.editText_Layout).error?.toString()

    private fun isGreen(a: Activity, id: Int) =
        a.findViewById<View>(id).background.constantState == a.getDrawable(R.drawable.shape_circle_green)!!.constantState

    /** Lets the pager's page animation run frame by frame (the window drawn as a device does), as a user waits for it. */
    private fun settle(a: Activity) {
        val root = a.window.decorView
        AppRun.idleUntil { root.width > 0 }
        val frame = Canvas(Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888))
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            root.draw(frame)
        }
    }

    private fun offline() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
    }

    /** The latest snackbar's text (an older one may still be on its way out). */
    private fun snackbar(a: Activity): String? = texts(a.window.decorView).lastOrNull()

    private fun texts(v: View): List<String> = when {
        v.id == R.id.snackbar_text -> listOf((v as TextView).text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
