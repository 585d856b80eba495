package officer

import app.scanner.ObserverAdapter
import app.callbacks.CallbackAdapter
import app.observers.ResultHandler

/**
 * Runnable that picks one repository task by kind: 0 logs the officer out, 1 clears the stored
 * session and rows, anything else watches media details.
 */
class OfficerTaskRunnable(val owner: OfficerRepository, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(owner) {
                apiService.officerLogout(sessionPref.authHeaders())
                    .enqueue(OfficerApiCallback(this, 0))
            }
            1 -> with(owner) {
                // reset the stored session values, then clear the stored rows
                with(sessionPref) {
                    // The token is blanked both through setSessionToken and the raw authTokenKey
                    // entry, so both places read empty afterwards.
                    setSessionToken("")
                    // Each put is applied on its own, and a null editor skips that write silently,
                    // leaving the old value in place.
                    editor?.putString(authTokenKey, "")?.apply()
                    editor?.putBoolean(isLoggedInKey, false)?.apply()
                    editor?.putBoolean(isOnlineKey, false)?.apply()
                    editor?.putBoolean(hasRideKey, false)?.apply()
                    editor?.putBoolean(isBusyKey, false)?.apply()
                    editor?.putBoolean(isVerifiedKey, false)?.apply()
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
