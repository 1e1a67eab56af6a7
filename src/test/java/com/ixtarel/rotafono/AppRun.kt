package com.ixtarel.rotafono

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import com.google.gson.JsonParser
import com.ixtarel.rotafono.presentation.flow.splash.SplashActivity
import com.ixtarel.rotafono.stubs.server.BackendStandIn
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * Runs the app as its users do: from the launcher, following the activities each screen starts.
 */
object AppRun {

    /**
     * The main looper is paused and work on Dispatchers.IO runs on real threads: until [done], each turn moves
     * the looper's clock one frame on, so layout, scrolling, animations and timeouts go on as on a device.
     */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay())
            Thread.sleep(10)
        }
    }

    /** A device as the app meets it: online, with an Android id. Then the launcher. */
    fun launch(intent: Intent? = null): ActivityController<SplashActivity> {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "4b1d0e2f6a7c8d90")
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup()
    }

    /** Waits until [from] starts an activity, then brings that activity up with its intent. */
    fun follow(from: Activity, timeoutMs: Long = 15_000): Activity {
        var next: Intent? = null
        idleUntil(timeoutMs) { next = shadowOf(from).nextStartedActivity; next != null }
        val type = Class.forName(next!!.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(type, next).setup().get()
    }

    val seed = File("stubs/server/seed.json")

    /** The backend stand-in with the seed, and the app pointed at it. */
    fun startBackend(): BackendStandIn =
        BackendStandIn(seed).also { System.setProperty("rotafono.server", it.start()) }

    /** Logs the seed's first user in on the backend and keeps that session, as a login does. */
    fun storeSeedUserSession(context: Context) {
        val user = JsonParser.parseString(seed.readText()).asJsonObject["users"].asJsonArray[0].asJsonObject
        val form = FormBody.Builder().add("email", user["email"].asString).add("password", user["password"].asString).build()
        val request = Request.Builder().url(System.getProperty("rotafono.server") + "/admin/login").post(form).build()
        val login = JsonParser.parseString(OkHttpClient().newCall(request).execute().body!!.string()).asJsonObject
        storeSession(context, login["token"].asString, login["data"].asJsonObject["id"].asString)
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
