// Stand-in for the Mediastream player SDK: its service and media are not reachable here; the player keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.ViewGroup
import org.json.JSONObject

/**
 * Loads on the main looper after construction (so callbacks added right after it are called):
 * onReady, then onPlay when config.autoplay. A blank config.id gives onPlaybackErrors with
 * ERROR_TYPE "SOURCE" instead. The position (ms) advances with the clock while playing; with a
 * known length (config.mediaDurationMs) the player stops there and calls onEnd. Draws nothing
 * into [container].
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
            val p = positionMs + if (isPlaying) SystemClock.elapsedRealtime() - playingSince else 0L
            return if (duration > 0) p.coerceAtMost(duration) else p
        }

    /** Milliseconds; 0 while unknown. */
    val duration: Long
        get() = config.mediaDurationMs

    init {
        handler.post { load() }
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

    private fun load() {
        if (released) return
        if (config.id.isNullOrBlank()) {
            each { it.onPlaybackErrors(JSONObject().put("ERROR_TYPE", "SOURCE").put("MESSAGE", "No content id")) }
            return
        }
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
