// Stand-in for the Mediastream player SDK: its service and media are not reachable here; the player keeps its state (playing, position, duration) and calls the callbacks as a player would, it plays nothing.
package am.mediastre.mediastreamplatformsdkandroid

/** Handed to onConfigChange; the stand-in never changes the mini player, so it carries nothing. */
class MediastreamMiniPlayerConfig
