package com.ixtarel.rotafono

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (see README): runs the launcher in Robolectric against the backend stand-in
 * started with stubs/server/seed.json, follows the activities the app starts and saves a picture
 * of each screen in target/screens/. Options, as -D system properties:
 * start.session=guest|user (a stored guest session, or the seed's first user logged in),
 * start.config.<key>=<value> (a Remote Config value published on the console).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val backend = AppRun.startBackend()
        System.getProperties().stringPropertyNames().filter { it.startsWith("start.config.") }.forEach {
            FirebaseRemoteConfig.published[it.removePrefix("start.config.")] = System.getProperty(it)
        }
        val app = RuntimeEnvironment.getApplication()
        when (System.getProperty("start.session")) {
            "guest" -> AppRun.storeSession(app)
            "user" -> AppRun.storeSeedUserSession(app)
        }

        var activity: android.app.Activity = AppRun.launch().get()
        var step = 1
        while (true) {
            // let the screen load what it asks the stand-ins for
            val settled = System.currentTimeMillis() + 3_000
            AppRun.idleUntil { System.currentTimeMillis() > settled }
            val file = File("target/screens/$step-${activity.javaClass.simpleName}.png")
            AppRun.screenshot(activity, file)
            println("screen $step: ${activity.javaClass.simpleName} -> $file")
            activity = runCatching { AppRun.follow(activity, 10_000) }.getOrNull() ?: break
            step++
        }
        backend.shutdown()
    }
}
