// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api.events

import com.jwplayer.pub.api.JWPlayer
import com.jwplayer.pub.api.PlayerState

class PlayEvent(val player: JWPlayer, val oldState: PlayerState)

class PauseEvent(val player: JWPlayer, val oldState: PlayerState)

class CompleteEvent(val player: JWPlayer)
