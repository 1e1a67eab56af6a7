package com.ixtarel.rotafono

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.ixtarel.rotafono.presentation.flow.splash.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Runs the app as its users do: from the launcher, following the activities each screen starts.
 */
object AppRun {

    /** The main looper is paused and work on Dispatchers.IO runs on real threads: idle until [done]. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    fun launch(intent: Intent? = null): ActivityController<SplashActivity> =
        Robolectric.buildActivity(SplashActivity::class.java, intent).setup()

    /** Waits until [from] starts an activity, then brings that activity up with its intent. */
    fun follow(from: Activity, timeoutMs: Long = 15_000): Activity {
        var next: Intent? = null
        idleUntil(timeoutMs) { next = shadowOf(from).nextStartedActivity; next != null }
        val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    /** The session the app keeps in its preferences: a guest, or a user with its token. */
    fun storeSession(context: Context, token: String? = null, userId: String? = null) {
        context.getSharedPreferences("_ROTAFONO_PREFERENCE", Context.MODE_PRIVATE).edit().apply {
            if (token == null) putBoolean("auth_anonymous_user", true)
            else putString("auth_token", token).putString("user_id", userId)
        }.commit()
    }

    fun screenshot(activity: Activity, file: File) {
        idleUntil { activity.window.decorView.width > 0 }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
