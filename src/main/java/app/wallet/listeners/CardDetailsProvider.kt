/*
 * Supplies a value on demand for the card screen. Mode 0 gives the white color resource as a hex
 * string, and any other mode sends a remove-card request for the activity's cardDetails. The
 * removal's LiveData is kept in pendingLiveData and observed through CardActionCallback mode 1,
 * which detaches it once it finishes.
 */
package app.wallet.listeners

import androidx.core.content.ContextCompat
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.model.ServerRequestModel.RemoveCardRequestModel
import app.scanner.ObserverAdapter
import logging.ErrorLogger

class CardDetailsProvider(
    private val activity: DebitCreditCardAddActivity,
    private val mode: Int
) : Function0<Any> {
    override fun invoke(): Any = when (mode) {
        // The mask drops the alpha byte, so an opaque 0xFFFFFFFF becomes "#ffffff".
        0 -> "#" + Integer.toHexString(
            0xFFFFFF and ContextCompat.getColor(
                activity,
                R.color.colorWhite
            )
        )

        else -> {
            val unused = DebitCreditCardAddActivity.ZERO_FLAG
            try {
                // With no cardDetails nothing is sent. Missing fields go out as empty strings, and
                // a missing expiry year or month goes out as "0".
                if (activity.cardDetails != null) {
                    val removeCardRequestModel = RemoveCardRequestModel(
                        activity.cardDetails?.cardId ?: "",
                        activity.cardDetails?.brandName ?: "",
                        activity.cardDetails?.cardNumber ?: "",
                        activity.cardDetails?.expiryYear ?: "0",
                        activity.cardDetails?.expiryMonth ?: "0",
                        activity.cardDetails?.holderName ?: ""
                    )
                    // pendingLiveData is assigned before observe because LiveData can deliver a
                    // held value during observe, and the callback then removes observers from that
                    // field.
                    activity.commonViewModel.removeCard(removeCardRequestModel)
                        .also { activity.pendingLiveData = it }.observe(
                        activity, ObserverAdapter(CardActionCallback(activity, 1), 8)
                    )
                }
            } catch (exception: Exception) {
                ErrorLogger.log(activity.TAG, exception)
            }
            Unit
        }
    }
}
