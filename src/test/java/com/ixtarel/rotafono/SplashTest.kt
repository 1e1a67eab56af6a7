package com.ixtarel.rotafono

import android.view.View
import android.widget.TextView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ixtarel.rotafono.presentation.flow.auth.AuthActivity
import com.ixtarel.rotafono.presentation.flow.main.MainActivity
import com.ixtarel.rotafono.presentation.utils.isVersionLowerThan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {

    @get:Rule
    val app = AppRule()

    @Test
    fun firstStartGoesToAuth() {
        val splash = AppRun.launch().get()
        assertTrue(AppRun.follow(splash) is AuthActivity)
    }

    @Test
    fun guestSessionGoesToMain() {
        AppRun.storeSession(RuntimeEnvironment.getApplication())
        val splash = AppRun.launch().get()
        assertTrue(AppRun.follow(splash) is MainActivity)
    }

    @Test
    fun storedUserSessionLoadsTheProfileAndGoesToMain() {
        app.backend
        AppRun.storeSeedUserSession(RuntimeEnvironment.getApplication())
        val main = AppRun.follow(AppRun.launch().get())
        assertTrue(main is MainActivity)
        val greeting = main.findViewById<TextView>(R.id.greetingTextVIew)
        AppRun.idleUntil { greeting.text.toString() == "¡Hola, Lucía!" }
    }

    @Test
    fun higherRequiredVersionShowsTheUpdateLayout() {
        FirebaseRemoteConfig.published["rotafono_android_version"] = "1.0.1"
        val splash = AppRun.launch().get()
        val update = splash.findViewById<View>(R.id.new_version_layout)
        AppRun.idleUntil { update.visibility == View.VISIBLE }

        splash.findViewById<View>(R.id.show_my_case_button).performClick()
        assertEquals(
            "https://play.google.com/store/apps/details?id=com.ixtarel.rotafono",
            shadowOf(splash).nextStartedActivity.dataString
        )
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun versionRuleComparesEachNumber() {
        // the installed versionName is 1.0.0
        assertTrue("1.0.1".isVersionLowerThan())
        assertTrue("1.0.10".isVersionLowerThan())
        assertTrue("2".isVersionLowerThan())
        assertTrue(!"1.0.0".isVersionLowerThan())
        assertTrue(!"1".isVersionLowerThan())
        assertTrue(!"0.9.12".isVersionLowerThan())
    }
}
