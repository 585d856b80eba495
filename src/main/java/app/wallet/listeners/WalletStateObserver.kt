/*
 * Reacts to Resource emissions on the wallet screen: flag 0 handles payment-result polling and any
 * other flag handles the wallet recharge response. Each branch switches on the status ordinal. On
 * a terminal status it removes observers from the matching LiveData on the activity, so later
 * emissions are ignored. Outcomes feed back into the activity through finishWithResult,
 * onPaymentFailed and showError.
 */
package app.wallet.listeners

import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import app.util2.getStringFromKeys
import app.chart.Resource
import org.json.JSONObject
import timber.log.Timber

class WalletStateObserver(
    private val activity: WalletAddMoneyActivity,
    private val flag: Int
) : Function1<Any, Unit> {

    override fun invoke(value: Any) {

        when (flag) {

            // ---------------- Payment result polling ----------------
            0 -> {
                // The cast throws for any value that is not a Resource.
                val resource = value as Resource<*>

                // status ordinals: 0 loading, 1 success, 2..4 failure states
                when (resource.status.ordinal) {

                    1 -> {
                        activity.paymentResultResponse.removeObservers(activity)

                        val data = resource.data
                        if (data != null) {
                            // The Gson JsonObject is re-serialised into an org.json JSONObject so
                            // getStringFromKeys can read status, which defaults to empty.
                            val json = JSONObject((data as JsonObject).toString())
                            val transactionStatus =
                                getStringFromKeys("status", "", json)

                            // Null data or an empty status leaves the countdown uncancelled and
                            // only clears isTimerRunning. Any non-empty status stops the timer and
                            // finishes, with isPaymentError true for everything except exactly
                            // SUCCESS; for example, PENDING counts as an error.
                            if (transactionStatus.isNotEmpty()) {
                                activity.countDownTimer?.cancel()

                                activity.isPaymentError =
                                    transactionStatus != "SUCCESS"

                                activity.finishWithResult(false)
                            }
                        }

                        activity.isTimerRunning = false
                    }

                    2, 3, 4 -> {
                        // Failure states need a non-null message, or the !! throws.
                        activity.onPaymentFailed(resource.message!!)
                    }
                }
            }

            // ---------------- Wallet recharge response ----------------
            else -> {
                val resource = value as Resource<*>

                // Ordinal 0 only turns loading on. Ordinal 1 shows the model's message and
                // finishes, while 2 to 4 keep the screen open and show the resource's message.
                when (resource.status.ordinal) {

                    0 -> {
                        activity.setLoading(true)
                        Timber.tag(activity.TAG)
                    }

                    1 -> {
                        activity.responseLiveData?.removeObservers(activity)

                        val model =
                            resource.data as WalletAddMoneyModel?

                        activity.showError(Exception(model?.message))
                        activity.finishWithResult(false)
                    }

                    2, 3, 4 -> {
                        activity.responseLiveData?.removeObservers(activity)
                        activity.showError(Exception(resource.message))
                    }
                }
            }
        }
    }
}
