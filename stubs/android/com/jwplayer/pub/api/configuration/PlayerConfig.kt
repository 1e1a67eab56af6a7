// Stand-in for JW Player: no licence server and no media decoding here; the player keeps its state and calls its listeners, it plays nothing.
package com.jwplayer.pub.api.configuration

class PlayerConfig private constructor(
    val image: String?,
    val displayTitle: Boolean,
    val displayDescription: Boolean,
    val playlistUrl: String?,
    val autostart: Boolean,
) {
    class Builder {
        private var image: String? = null
        private var displayTitle = true
        private var displayDescription = true
        private var playlistUrl: String? = null
        private var autostart = false

        fun image(image: String?) = apply { this.image = image }
        fun displayTitle(display: Boolean) = apply { displayTitle = display }
        fun displayDescription(display: Boolean) = apply { displayDescription = display }
        fun playlistUrl(url: String?) = apply { playlistUrl = url }
        fun autostart(autostart: Boolean) = apply { this.autostart = autostart }
        fun build() = PlayerConfig(image, displayTitle, displayDescription, playlistUrl, autostart)
    }
}
