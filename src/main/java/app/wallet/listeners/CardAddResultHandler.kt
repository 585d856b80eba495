/*
 * Turns the LiveData results of the card screen's API calls into UI steps on
 * DebitCreditCardAddNewActivity, acting as the observer function that receives each Resource. The
 * mode fixed at construction picks the flow. Mode 0 reacts to the card-add response: it shows
 * loading, then routes to OTP, PIN, address or web verification, or finishes with a success
 * result. Mode 1 closes the screen with RESULT_OK once its call succeeds. On each success or error
 * status the handler first detaches every observer the activity holds on that LiveData, so later
 * values of that LiveData reach none of them.
 */
package app.wallet.listeners

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.Status
import logging.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel
import com.talrador.baseapp.Utils.EnumClass.PaymentAuthType
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity

/**
 * Handles API results in DebitCreditCardAddNewActivity.
 * Mode 0: result of the card add call, opens OTP / Pin / CVV / Redirect / Address verification.
 * Mode 1: closes the screen with RESULT_OK on success.
 */
class CardAddResultHandler private constructor(
    private val liveData: MutableLiveData<*>,
    private val activity: DebitCreditCardAddNewActivity,
    private val mode: Int
) : (Resource<*>) -> Unit {

    /**
     * Parameter order alone picks the mode: (activity, liveData) builds the mode 0 card-add
     * handler, while the swapped order below builds mode 1.
     */
    constructor(
        activity: DebitCreditCardAddNewActivity,
        liveData: MutableLiveData<*>
    ) : this(liveData, activity, 0)

    constructor(
        liveData: MutableLiveData<*>,
        activity: DebitCreditCardAddNewActivity
    ) : this(liveData, activity, 1)

    override fun invoke(resource: Resource<*>) {
        if (mode == 0) {
            when (resource.status) {
                Status.LOADING -> {
                    // Only mode 0 reacts to LOADING; mode 1 has no LOADING branch, so it never
                    // turns the indicator on.
                    activity.setLoading(true)
                }
                Status.SUCCESS -> {
                    liveData.removeObservers(activity)
                    activity.setLoading(false)
                    // Null data gives a null model; every authType test below then compares null
                    // with a non-null string, none matches, and the else branch does nothing after
                    // loading was already cleared.
                    val model = resource.data as CardAddResModel?
                    try {
                        // Branches are tested in order against the string form of PaymentAuthType,
                        // so the model!! calls run only when authType, and so model, is non-null.
                        // CVV and PIN share the PIN screen, and NOAUTH and None both finish with
                        // "200" and "Success".
                        when {
                            model?.authType == PaymentAuthType.OTP.toString() ->
                                activity.openOtpVerification(model!!)
                            model?.authType == PaymentAuthType.REDIRECT.toString() -> {
                                if (model != null) {
                                    // Failures while building or launching the web verification
                                    // Intent are only logged, because this inner catch keeps them
                                    // from reaching showError.
                                    try {
                                        val redirectIntent = Intent(
                                            activity,
                                            CardVerificationWebview::class.java
                                        ).putExtra(
                                            "auth_url",
                                            model.authUrl
                                        ).putExtra(
                                            "redirect_url",
                                            model.redirectUrl
                                        )
                                        activity.verificationLauncher.launch(redirectIntent, null)
                                    } catch (ex: Exception) {
                                        ErrorLogger.log(activity.logTag, ex)
                                    }
                                }
                            }
                            model?.authType == PaymentAuthType.CVV.toString() ->
                                activity.openPinVerification(model!!)
                            model?.authType == PaymentAuthType.PIN.toString() ->
                                activity.openPinVerification(model!!)
                            model?.authType == PaymentAuthType.NOAUTH.toString() ->
                                activity.finishWithResult("200", "Success")
                            model?.authType == PaymentAuthType.ADDRESS.toString() ->
                                activity.openAddressVerification(model!!)
                            model?.authType == PaymentAuthType.None.toString() ->
                                activity.finishWithResult("200", "Success")
                            else -> Unit
                        }
                    } catch (ex: Exception) {
                        // An exception thrown by the open or finish calls in the other branches is
                        // passed to showError.
                        activity.showError(ex)
                    }
                }
                // Error, no-internet and session-expired statuses all end the request the same
                // way: observers detached, loading cleared, and a long toast only when the message
                // is neither null nor empty.
                Status.ERROR, Status.NOINTERNET, Status.SESSION_EXPIRED -> {
                    liveData.removeObservers(activity)
                    activity.setLoading(false)
                    val msg = resource.message
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }
                }
                else -> Unit
            }
        } else {
            when (resource.status) {
                Status.SUCCESS -> {
                    liveData.removeObservers(activity)
                    activity.setLoading(false)
                    // Success in mode 1 reports RESULT_OK with no data Intent before the screen
                    // closes.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                Status.ERROR, Status.NOINTERNET, Status.SESSION_EXPIRED -> {
                    liveData.removeObservers(activity)
                    activity.setLoading(false)
                    val msg = resource.message
                    if (!msg.isNullOrEmpty()) {
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
                    }
                }
                else -> Unit
            }
        }
    }
}
