// Stand-in for the Mediastream player SDK: its service and media are not reachable here; the player keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

class MediastreamPlayerConfig {
    var accountID: String? = null
    var id: String? = null
    var playerType: PlayerType? = null
    var type: VideoTypes? = null
    var videoFormat: AudioVideoFormat? = null
    var autoplay: Boolean = false
    var debug: Boolean = false
    var millisecondsToWaitForService: Int = 0

    /** Stand-in only: the media length the player reports (ms); nothing is fetched to learn it. 0 = unknown, no end. */
    var mediaDurationMs: Long = 0L

    enum class PlayerType { AUDIO }
    enum class VideoTypes { VOD }
    enum class AudioVideoFormat { MP3 }
}
