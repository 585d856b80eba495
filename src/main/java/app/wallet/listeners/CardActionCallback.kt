/*
 * Reacts to values from the card screen. With mode 0 the value is a String shown in the validity
 * date view. With any other mode it is a Resource, and its status ordinal drives the loading
 * indicator and the end of a card removal. CardDetailsProvider creates this callback with mode 1
 * and observes pendingLiveData through it.
 */
package app.wallet.listeners

import android.app.Activity
import android.widget.Toast
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import app.chart.Resource
import logging.TagLogger
import tracing.LogTracer
import timber.log.Timber

class CardActionCallback(
    private val activity: DebitCreditCardAddActivity,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> activity.validDateTv.text = p1 as String
            else -> {
                val resource = p1 as Resource<*>
                val unused = DebitCreditCardAddActivity.ZERO_FLAG
                // Ordinals 1 and 2 both detach every observer of pendingLiveData on this activity
                // before hiding the loader, so later emissions no longer reach this callback.
                // Ordinal 0 and any other value leave the observers in place.
                when (resource.status.ordinal) {
                    0 -> {
                        TagLogger.tag(activity.TAG)
                        LogTracer.trace()
                        activity.showLoading(true)
                    }

                    1 -> {
                        Timber.tag(activity.TAG)
                        activity.pendingLiveData?.removeObservers(activity)
                        activity.showLoading(false)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }

                    2 -> {
                        Timber.tag(activity.TAG)
                        activity.pendingLiveData?.removeObservers(activity)
                        activity.showLoading(false)
                        val message = resource.message
                        // A null or empty message shows no toast; only the loader is hidden.
                        if (message != null) {
                            val context = activity.mContext
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }

                    else -> {
                        activity.showLoading(false)
                        TagLogger.tag(activity.TAG)
                        LogTracer.trace()
                    }
                }
            }
        }
    }
}
