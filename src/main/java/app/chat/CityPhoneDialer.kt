/*
 * Opens the phone dialer for a tapped phone-booking entry. Only PhoneBookingItemModel values get
 * an ACTION_DIAL intent with a tel: URI, which fills in the city number without placing the call.
 */
package app.chat

import android.content.Intent
import android.net.Uri
import logging.logException
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Chat.Model.PhoneBookingUIModel

class CityPhoneDialer(
    private val activity: CustomerServiceActivity,
) : (Any) -> Unit {

    override fun invoke(p1: Any) {

        val model = p1 as PhoneBookingUIModel

        if (model is PhoneBookingUIModel.PhoneBookingItemModel) {

            val cityPhoneNumber = model.cityPhoneNumber

            try {

                val intent = Intent(Intent.ACTION_DIAL).apply {
                    data = cityPhoneNumber.let { Uri.parse("tel:$it") }
                }

                activity.startActivity(intent)

            } catch (e: Exception) {
                // A failure to start the activity, such as no app handling the dial intent, is
                // logged instead of crashing.
                activity.TAG.logException(e)
            }
        }
    }
}
