// Stand-in for the Mediastream player SDK: its platform is not reachable here; the player asks the backend stand-in for the media (by account and id) as the SDK asks its platform, keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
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

    enum class PlayerType { AUDIO }
    enum class VideoTypes { VOD }
    enum class AudioVideoFormat { MP3 }
}
