// Stand-in for the Mediastream player SDK: its platform is not reachable here; the player asks the backend stand-in for the media (by account and id) as the SDK asks its platform, keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

import org.json.JSONObject

/** The stand-in calls onReady, onPlay, onPause, onEnd and onPlaybackErrors; the rest are never called. */
interface MediastreamPlayerCallback {
    fun onReady()
    fun onPlay()
    fun onPause()
    fun onEnd()
    fun onBuffering()
    fun onPlaybackErrors(error: JSONObject?)
    fun onEmbedErrors(error: JSONObject?)
    fun onError(error: String?)
    fun onConfigChange(config: MediastreamMiniPlayerConfig?)
    fun onLiveAudioCurrentSongChanged(data: JSONObject?)
    fun onNewSourceAdded()
    fun onLocalSourceAdded()
    fun onAdLoaded()
    fun onAdPlay()
    fun onAdPause()
    fun onAdResume()
    fun onAdEnded()
    fun onAdError()
    fun onAdBuffering()
    fun onNext()
    fun onPrevious()
    fun onFullscreen()
    fun offFullscreen()
    fun onCastAvailable(state: Boolean?)
    fun onCastSessionStarting()
    fun onCastSessionStarted()
    fun onCastSessionStartFailed()
    fun onCastSessionEnding()
    fun onCastSessionEnded()
    fun onCastSessionResuming()
    fun onCastSessionResumed()
    fun onCastSessionResumeFailed()
    fun onCastSessionSuspended()
}
