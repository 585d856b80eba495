package officer

import app.officer.OfficerOrderCallback
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel

/**
 * Runnable that sends the skip-limit request for the given model; kind 0 fetches the officer history,
 * any other value fetches the officer ratings with a different callback.
 */
class OfficerRunnable(val owner: OfficerRepository, val model: OfficerSkipLimitModel, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(owner) {
                apiService.getOfficerHistory(sessionPref.authHeaders(), model)
                    .enqueue(OfficerOrderCallback(this))
            }
            else -> with(owner) {
                apiService.getOfficerRatings(sessionPref.authHeaders(), model)
                    .enqueue(OfficerReviewsCallback(this))
            }
        }
    }
}
