/*
 * Declares one no-argument callback, onRecordClicked, for the hosting screen to implement.
 */
package callbacks

/** Host of the escort audio recorder: the record button calls back here (SendEscortAudioActivity). */
interface ListHost {
    fun onRecordClicked()
}
