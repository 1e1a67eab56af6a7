package com.ixtarel.rotafono

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.Camera
import android.media.CamcorderProfile
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.gson.JsonParser
import com.ixtarel.rotafono.presentation.flow.publish.trimmer.VideoTrimmerActivity
import com.ixtarel.rotafono.presentation.flow.splash.SplashActivity
import com.ixtarel.rotafono.presentation.utils.FileManager
import com.ixtarel.rotafono.stubs.server.BackendStandIn
import com.otaliastudios.cameraview.CameraView
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/**
 * Runs the app as its users do: from the launcher, following the activities each screen starts.
 */
object AppRun {

    /**
     * The main looper is paused and work on Dispatchers.IO runs on real threads: until [done], each turn moves
     * the looper's clock on by the time that really passed, so layout, scrolling, animations and timeouts go on
     * as on a device, in step with the app's timers of real time; by 50 ms at most, so that a stalled turn does
     * not jump over what shows for a moment (a snackbar). [still] holds the clock, to read what such a timer
     * shows of a clock that the test moved on.
     */
    fun idleUntil(timeoutMs: Long = 15_000, still: Boolean = false, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.nanoTime()
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            val now = System.nanoTime()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(if (still) 0 else minOf(now - last, 50_000_000)))
            last = now
        }
    }

    /**
     * The user reads the snackbar on screen until it has gone (the clock jumps its long duration), before doing what
     * brings the next: Material's queue holds a snackbar that waits behind another only weakly, so a garbage
     * collection meanwhile loses it (the app's own race).
     */
    fun snackbarGone() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val queue = ReflectionHelpers.callStaticMethod<Any>(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "getInstance")
        idleUntil { ReflectionHelpers.getField<Any?>(queue, "currentSnackbar") == null }
    }

    /**
     * Waits until a screen's [profile] has come from the server too: the user's profile comes at once as kept from an
     * earlier answer, then again from the server, and the screen redraws with each (undoing what the user did in
     * between: the app's own race). Versions count from -1, so the second value is version 1.
     */
    fun profileFromServer(profile: LiveData<*>) =
        idleUntil { ReflectionHelpers.callInstanceMethod<Int>(profile, "getVersion") >= 1 }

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

    /**
     * A phone's back camera (with the camcorder profiles its engine reads) while [open] reaches a screen
     * with a CameraView; then the system gives the preview its surface and the camera opens.
     */
    fun camera(open: () -> View): CameraView {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        for (quality in listOf(CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_HIGH))
            ShadowCamcorderProfile.addProfile(0, quality, ShadowCamcorderProfile.createProfile(30, quality, 2, 2, 2_000_000, 30, 640, 480, 3, 96_000, 44_100, 1))
        val camera = open().findViewById<CameraView>(R.id.camera)
        fun View.surface(): SurfaceView? = this as? SurfaceView
            ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).surface() } }
        (shadowOf(camera.surface()!!) as ShadowSurfaceView).fakeSurfaceHolder.emitSurfaceChanged(0, 640, 480)
        idleUntil { camera.isOpened }
        return camera
    }

    /** The camera answers the picture CameraView asked for as a device does: a JPEG to the callback it was given. */
    fun shutter(camera: CameraView) {
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val engine = ReflectionHelpers.getField<Any>(camera, "mCameraEngine")
        var device: Camera? = null // the engine's camera of the moment (a mode change reopens it)
        var callback: Camera.PictureCallback? = null
        idleUntil {
            device = ReflectionHelpers.getField(engine, "mCamera")
            callback = device?.let { ReflectionHelpers.getField(it, "mJpegCallback") }
            callback != null
        }
        callback!!.onPictureTaken(jpeg.toByteArray(), device)
    }

    /**
     * A video from [camera]: [capture] starts it, the camera writes its file, [capture] stops it two seconds on;
     * then the trimmer that [screen] starts comes up (a request started before it, as a permission's, stays below).
     */
    fun recordVideo(camera: CameraView, capture: View, screen: Activity): VideoTrimmerActivity {
        capture.performClick()
        idleUntil { camera.isTakingVideo }
        File(FileManager.getInstance().getTempDir(RuntimeEnvironment.getApplication()), "video.mp4").writeBytes(ByteArray(4096) { it.toByte() })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        capture.performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity()?.component?.className == VideoTrimmerActivity::class.java.name }
        return follow(screen) as VideoTrimmerActivity
    }

    /** The trimmer offers the whole recorded minute, and hands what it kept back to [screen]. */
    fun trimWhole(trimmer: VideoTrimmerActivity, screen: Activity) {
        idleUntil { trimmer.findViewById<TextView>(R.id.interval_text_view).text.toString() == "00:00 - 01:00" }
        trimmer.findViewById<View>(R.id.next_button).performClick()
        idleUntil { trimmer.isFinishing }
        shadowOf(screen).receiveResult(trimmer.intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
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
