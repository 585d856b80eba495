/*
 * Handles Resource results for the webview screen in one of two modes chosen by constructor:
 * watching a Pix payment status or a card registration status. Once a final status arrives, each
 * mode stops observing, and for the outcomes it acts on it sets a result on the activity and
 * finishes it. The liveData given must be the one this handler observes, since removeObservers is
 * called on it with the activity as owner.
 */
package app.activity.callbacks

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.talrador.baseapp.Repository.database.Model.WalletModel.ValidCardRegistrationStatusResModel
import com.talrador.baseapp.View.activity.WebviewActivity
import app.chart.Resource
import app.chart.Status
import logging.ErrorLogger

/**
 * The two public constructors differ only in argument order, and that order selects the mode: 0
 * for Pix, 1 for cards.
 */
class WebviewResultHandler private constructor(
    private val caseId: Int,
    private val liveData: MutableLiveData<*>,
    private val activity: WebviewActivity
) : (Any?) -> Unit {

    // Observes the Pix payment status
    constructor(liveData: MutableLiveData<*>, activity: WebviewActivity) : this(0, liveData, activity)

    // Observes the card registration status
    constructor(activity: WebviewActivity, liveData: MutableLiveData<*>) : this(1, liveData, activity)

    override fun invoke(p1: Any?) {
        // Unchecked cast, so any value that is not a Resource throws.
        val result = p1 as Resource<*>
        if (caseId == 0) {
            when (result.status) {
                Status.SUCCESS -> {
                    liveData.removeObservers(activity)
                    // Only the exact string approved finishes with isPixSuccess; any other success
                    // data just stops observing and leaves the screen open.
                    if (result.data == "approved") {
                        val returnIntent = Intent()
                        returnIntent.putExtra("isPixSuccess", true)
                        activity.setResult(Activity.RESULT_OK, returnIntent)
                        activity.finish()
                    }
                }
                // Pix failures stop observing without setting a result or finishing.
                Status.ERROR, Status.INVALIDTOKEN, Status.NOINTERNET -> {
                    liveData.removeObservers(activity)
                }
                else -> {}
            }
            return
        }
        when (result.status) {

            Status.LOADING -> {
                // Nothing here hides the progress view again; every later status finishes the
                // activity or schedules that.
                activity.binding?.progressContainer?.visibility = View.VISIBLE

            }
            Status.SUCCESS -> {
                liveData.removeObservers(activity)
                val data = result.data as ValidCardRegistrationStatusResModel?
                try {
                    // A webhook count of zero finishes with a plain RESULT_OK after 3000 ms on the
                    // main looper and returns early, skipping the status check; null data makes
                    // this false and ends in the plain branch below.
                    if (data?.webhookHitCount==0){
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            val returnIntent = Intent()
                            activity.setResult(Activity.RESULT_OK, returnIntent)
                            activity.finish()
                        }, 3000) // 3 seconds delay

                        return
                    }
                    if (data?.status == "SUCCESS") {

                        // The embedToken comes from the launching intent and is null if it was
                        // absent.
                        val embedToken = activity.intent.getStringExtra("embedToken")
                        val returnIntent = Intent()

                        returnIntent.putExtra("isSuccess", true)
                        returnIntent.putExtra("embedToken", embedToken)
                        activity.setResult(Activity.RESULT_OK, returnIntent)
                        activity.finish()
                    } else {
                        // Any other status also returns RESULT_OK, only without isSuccess, so
                        // callers must read the extras to tell the outcomes apart.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(activity.TAG, e)
                }

            }
            // ERROR, INVALIDTOKEN and NOINTERNET are handled alike: a non-empty message shows as a
            // long toast, then the activity finishes with a plain RESULT_OK.
            Status.ERROR -> {
                liveData.removeObservers(activity)

                val serverResponse = result.message

                if (!serverResponse.isNullOrEmpty()) {
                    Toast.makeText(activity, serverResponse, Toast.LENGTH_LONG).show()
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()


            }
            Status.INVALIDTOKEN -> {
                liveData.removeObservers(activity)

                val serverResponse = result.message

                if (!serverResponse.isNullOrEmpty()) {
                    Toast.makeText(activity, serverResponse, Toast.LENGTH_LONG).show()
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()



            }
             Status.NOINTERNET->{
                 liveData.removeObservers(activity)

                val serverResponse = result.message

                if (!serverResponse.isNullOrEmpty()) {
                    Toast.makeText(activity, serverResponse, Toast.LENGTH_LONG).show()
                }
                activity.setResult(Activity.RESULT_OK)
                activity.finish()


            }
            // SESSION_EXPIRED and UNKNOWN were added to the status enum later; they change nothing here.
            else -> {}
        }
    }
}
