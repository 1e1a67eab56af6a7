// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api.events.listeners

import com.jwplayer.pub.api.events.CompleteEvent
import com.jwplayer.pub.api.events.PauseEvent
import com.jwplayer.pub.api.events.PlayEvent

/** What JWPlayer.addListener takes. */
interface EventListener

interface VideoPlayerEvents {
    fun interface OnPlayListener : EventListener {
        fun onPlay(event: PlayEvent?)
    }

    fun interface OnPauseListener : EventListener {
        fun onPause(event: PauseEvent?)
    }

    fun interface OnCompleteListener : EventListener {
        fun onComplete(event: CompleteEvent?)
    }
}
