// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api.events

enum class EventType { PLAY, PAUSE, COMPLETE }
