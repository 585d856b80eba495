/*
 * One class serves as both the recipient-type callback and the transfer-result observer of the
 * send-money screen. Kind 0 takes the first role; every other kind takes the second and treats the
 * value as a Resource.
 */
package app.wallet.listeners

import android.app.Activity
import android.widget.Toast
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity

/**
 * Callbacks of the send-money screen; [kind] selects the role.
 *
 * Kind 0: the receiver type picked in RecipientSelectionDialog ("USER" or "PROFESSIONAL"); the
 * dialog is closed and the transfer is sent with that type.
 * Kind 1: the send-money result. LOADING keeps the button busy; success returns RESULT_OK and
 * closes the screen; a failure clears loading and shows the message on the phone field.
 */
class WalletSendMoneyHandler(
    private val activity: WalletSendMoneyActivity,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A non-String value throws ClassCastException before the dialog is touched.
                val receiverType = value as String
                activity.recipientDialog?.dismiss()
                // The field is cleared after dismissing, so the activity holds no closed dialog;
                // when none is held, ?. skips the dismiss.
                activity.recipientDialog = null
                activity.submitTransfer(receiverType)
            }
            else -> {
                val resource = value as Resource<*>
                // Every status other than LOADING and SUCCESS is treated as a failure.
                when (resource.status) {
                    ResourceStatus.LOADING -> activity.setLoadingState(null, true)
                    ResourceStatus.SUCCESS -> {
                        activity.setLoadingState(null, false)
                        val message = resource.message
                        // A null or empty message shows no toast, but the screen still closes.
                        if (!message.isNullOrEmpty()) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        // No Intent is set, so the caller receives RESULT_OK with null data.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    else -> activity.setLoadingState(resource.message, false)
                }
            }
        }
    }
}
