package app.player

/** Marks a listener of a player screen; the load callbacks come through LoadStateListener. */
interface PlaybackListener
