// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api

import android.os.SystemClock
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.EventType
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent
import com.jwplayer.pub.api.events.listeners.EventListener
import com.jwplayer.pub.api.events.listeners.VideoPlayerEvents

/**
 * Keeps the state (idle/playing/paused/complete) and position (seconds, advancing with the clock
 * while playing) and calls the listeners on play, pause and complete. Nothing is fetched or
 * decoded, so the media length is unknown and completion happens when [complete] is called.
 */
class JWPlayer internal constructor() {
    var config: PlayerConfig? = null
        private set
    var state: PlayerState = PlayerState.IDLE
        private set

    internal var onStateChanged: (() -> Unit)? = null
    private val listeners = mutableMapOf<EventType, MutableList<EventListener>>()
    private var positionMs = 0L
    private var playingSince = 0L

    /** Seconds into the media. */
    val position: Double
        get() = (positionMs + if (state == PlayerState.PLAYING) SystemClock.elapsedRealtime() - playingSince else 0L) / 1000.0

    fun setup(config: PlayerConfig) {
        if (state == PlayerState.PLAYING) pause()
        this.config = config
        state = PlayerState.IDLE
        positionMs = 0L
        if (config.autostart) play()
    }

    fun addListener(eventType: EventType, listener: EventListener) {
        listeners.getOrPut(eventType) { mutableListOf() }.add(listener)
    }

    fun removeListener(eventType: EventType, listener: EventListener) {
        listeners[eventType]?.remove(listener)
    }

    fun play() {
        if (config == null || state == PlayerState.PLAYING) return
        val old = state
        if (old == PlayerState.COMPLETE) positionMs = 0L
        state = PlayerState.PLAYING
        playingSince = SystemClock.elapsedRealtime()
        fire(EventType.PLAY) { (it as? VideoPlayerEvents.OnPlayListener)?.onPlay(PlayEvent(this, old)) }
    }

    fun pause() {
        if (state != PlayerState.PLAYING) return
        positionMs = (position * 1000).toLong()
        state = PlayerState.PAUSED
        fire(EventType.PAUSE) { (it as? VideoPlayerEvents.OnPauseListener)?.onPause(PauseEvent(this, PlayerState.PLAYING)) }
    }

    /** Back to idle at the start, without an event. */
    fun stop() {
        state = PlayerState.IDLE
        positionMs = 0L
        onStateChanged?.invoke()
    }

    /** Moves to [seconds]. */
    fun seek(seconds: Double) {
        positionMs = (seconds.coerceAtLeast(0.0) * 1000).toLong()
        playingSince = SystemClock.elapsedRealtime()
    }

    /** The media reached its end: the player stops there and calls the complete listeners. */
    fun complete() {
        if (state == PlayerState.IDLE || state == PlayerState.COMPLETE) return
        positionMs = (position * 1000).toLong()
        state = PlayerState.COMPLETE
        fire(EventType.COMPLETE) { (it as? VideoPlayerEvents.OnCompleteListener)?.onComplete(CompleteEvent(this)) }
    }

    private fun fire(type: EventType, call: (EventListener) -> Unit) {
        onStateChanged?.invoke()
        listeners[type]?.toList()?.forEach(call)
    }
}
