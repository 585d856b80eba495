package officer

import app.scanner.ObserverAdapter
import app.callbacks.CallbackAdapter
import app.observers.ResultHandler

/**
 * Runnable that picks one repository task by kind: 0 logs the officer out, 1 clears the ended
 * escort's stored values and rows, anything else watches media details.
 */
class OfficerTaskRunnable(val owner: OfficerRepository, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(owner) {
                apiService.officerLogout(sessionPref.authHeaders())
                    .enqueue(CallbackAdapter(this) as retrofit2.Callback<okhttp3.ResponseBody>)
            }
            1 -> with(owner) {
                // reset the stored session values, then clear the stored rows
                with(sessionPref) {
                    // The ended escort's values: its report message and ongoing booking, the four
                    // reports-sent flags and the in-progress mark (the officer stays logged in to
                    // rate the user next).
                    setMessage("")
                    // Each put is applied on its own, and a null editor skips that write silently,
                    // leaving the old value in place.
                    editor?.putString(ongoingBookingKey, "")?.apply()
                    editor?.putBoolean(audioSentKey, false)?.apply()
                    editor?.putBoolean(messageSentKey, false)?.apply()
                    editor?.putBoolean(videoSentKey, false)?.apply()
                    editor?.putBoolean(mediaSentKey, false)?.apply()
                    editor?.putBoolean(latestBookingKey, false)?.apply()
                }
                // Runs after the preferences reset, on whatever thread this runnable is posted to.
                appDB.mediaRoomTransaction().clearMessagesModel()
            }
            else -> with(owner) {
                // addSource keeps profileResult tied to the media-details source until it is
                // removed; running this branch twice adds the same kind of source again.
                profileResult.addSource(appDB.mediaRoomTransaction().getMediaDetails(), ObserverAdapter(ResultHandler(this, 16), 23))
            }
        }
    }
}
