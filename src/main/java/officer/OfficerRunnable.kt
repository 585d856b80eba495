package officer

import app.officer.OfficerOrderCallback
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel

/**
 * Runnable that sends the skip-limit request for the given model; kind 0 uses requestSkipLimit,
 * any other value uses requestSkipLimitAlt with a different callback.
 */
class OfficerRunnable(val owner: OfficerRepository, val model: OfficerSkipLimitModel, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> with(owner) {
                api.requestSkipLimit(sessionPref.authHeaders(), model)
                    .enqueue(OfficerOrderCallback(this))
            }
            else -> with(owner) {
                api.requestSkipLimitAlt(sessionPref.authHeaders(), model)
                    .enqueue(OfficerObserver(this))
            }
        }
    }
}
