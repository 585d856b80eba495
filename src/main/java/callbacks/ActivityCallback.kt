/*
 * Declares one callback, onRecordClick, with no arguments or result, for a host screen to
 * implement.
 */
package callbacks

/** Host of the escort video recorder: the record button calls back here (SendEscortVideoActivity). */
interface ActivityCallback {
    fun onRecordClick()
}
