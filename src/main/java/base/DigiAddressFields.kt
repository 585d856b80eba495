package base

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.base.BaseLocaleActivity
import com.google.gson.JsonObject
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel

/**
 * Base of the card billing-address screen: turns the filled address rows into the request's
 * address object and shows the server's error.
 */
abstract class DigiAddressFields : BaseLocaleActivity() {

    /** The rows' answers keyed by each row's key, e.g. {"city": "Lisbon", "zip": "1000"}. */
    fun getDigiCardAddressVerifyParameters(addressList: ArrayList<CardAddressModel>): JsonObject {
        val address = JsonObject()
        for (row in addressList) {
            val key = row.key ?: continue
            address.addProperty(key, row.userAnsweredValue)
        }
        return address
    }

    /** Shows message in a dialog closed with OK; an empty message shows nothing. */
    fun commonCustomErrorDialog(context: Context, message: String) {
        if (message.isEmpty()) return
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
