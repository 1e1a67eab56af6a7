// Stand-in for the Mediastream player SDK: its platform is not reachable here; the player asks the backend stand-in for the media (by account and id) as the SDK asks its platform, keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

/** Handed to onConfigChange; the stand-in never changes the mini player, so it carries nothing. */
class MediastreamMiniPlayerConfig
