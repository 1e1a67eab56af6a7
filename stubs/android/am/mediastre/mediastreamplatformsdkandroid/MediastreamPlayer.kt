// Stand-in for the Mediastream player SDK: its platform is not reachable here; the player asks the backend stand-in for the media (by account and id) as the SDK asks its platform, keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

/**
 * Loads after construction, as the SDK does: asks the platform for the media by config.accountID
 * and config.id (here the backend stand-in at the rotafono.server address, GET
 * /mediastream/{account}/{id}) on its own thread, then on the main looper calls onReady, and onPlay
 * when config.autoplay. Media the platform does not know gives onPlaybackErrors with ERROR_TYPE
 * "SOURCE", an unreachable platform ERROR_TYPE "NETWORK". The position (ms) advances with the clock
 * while playing and stops at the media's length with onEnd. Draws nothing into [container].
 */
class MediastreamPlayer(
    context: Context,
    private val config: MediastreamPlayerConfig,
    private val container: ViewGroup,
) {
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = mutableListOf<MediastreamPlayerCallback>()
    private var ready = false
    private var released = false
    private var playRequested = config.autoplay
    private var positionMs = 0L
    private var playingSince = 0L
    private val endRunnable = Runnable { end() }

    var isPlaying: Boolean = false
        private set

    /** Milliseconds into the media. */
    val currentPosition: Long
        get() {
            val position = positionMs + if (isPlaying) SystemClock.elapsedRealtime() - playingSince else 0L
            return if (duration > 0) position.coerceAtMost(duration) else position
        }

    /** Milliseconds; 0 while unknown. */
    var duration: Long = 0L
        private set

    init {
        Thread {
            val answer = runCatching {
                val (account, id) = listOf(config.accountID, config.id).map { URLEncoder.encode(it ?: "", "UTF-8") }
                val connection = URL("${System.getProperty("rotafono.server")}/mediastream/$account/$id").openConnection() as HttpURLConnection
                if (connection.responseCode == 404) null
                else JSONObject(connection.inputStream.bufferedReader().readText()).getJSONObject("data")
            }
            handler.post { load(answer) }
        }.start()
    }

    fun addPlayerCallback(callback: MediastreamPlayerCallback) {
        callbacks.add(callback)
    }

    fun play() {
        if (released) return
        if (!ready) {
            playRequested = true
            return
        }
        if (isPlaying) return
        if (duration > 0 && positionMs >= duration) positionMs = 0L
        isPlaying = true
        playingSince = SystemClock.elapsedRealtime()
        scheduleEnd()
        each { it.onPlay() }
    }

    fun pause() {
        playRequested = false
        if (!isPlaying) return
        positionMs = currentPosition
        isPlaying = false
        handler.removeCallbacks(endRunnable)
        each { it.onPause() }
    }

    fun seekTo(position: Int) {
        if (released) return
        positionMs = position.toLong().coerceAtLeast(0L).let { if (duration > 0) it.coerceAtMost(duration) else it }
        playingSince = SystemClock.elapsedRealtime()
        if (isPlaying) scheduleEnd()
    }

    fun releasePlayer() {
        if (isPlaying) positionMs = currentPosition
        isPlaying = false
        released = true
        handler.removeCallbacksAndMessages(null)
        callbacks.clear()
    }

    private fun load(answer: Result<JSONObject?>) {
        if (released) return
        val media = answer.getOrNull()
        if (media == null) {
            val error = if (answer.isSuccess) JSONObject().put("ERROR_TYPE", "SOURCE").put("MESSAGE", "Media not found")
            else JSONObject().put("ERROR_TYPE", "NETWORK").put("MESSAGE", answer.exceptionOrNull().toString())
            each { it.onPlaybackErrors(error) }
            return
        }
        duration = media.getLong("duration_ms")
        ready = true
        each { it.onReady() }
        if (playRequested) play()
    }

    private fun scheduleEnd() {
        handler.removeCallbacks(endRunnable)
        if (duration > 0) handler.postDelayed(endRunnable, (duration - currentPosition).coerceAtLeast(0L))
    }

    private fun end() {
        if (!isPlaying) return
        positionMs = duration
        isPlaying = false
        each { it.onEnd() }
    }

    private fun each(call: (MediastreamPlayerCallback) -> Unit) = callbacks.toList().forEach(call)
}
