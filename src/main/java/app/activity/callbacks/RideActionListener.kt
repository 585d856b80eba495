/*
 * Dispatches clicks on the ride history details screen by the action code fixed at construction: 0
 * closes the screen, 1 opens package details, 2 opens the receipt, 3 starts cancellation, and any
 * other code opens support chat. Each branch reads the host activity's rideModel at click time, so
 * it reflects the ride loaded when the button is pressed. Exceptions in branches 2, 3 and the
 * default are logged under the host's logTag rather than propagated.
 */
package app.activity.callbacks

import app.browser.DependencyProviderLambda
import android.content.Intent
import android.view.View
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import com.talrador.baseapp.View.activity.ReceiptActivity
import app.data.service.OptionSheetFragment
import logging.ErrorLogger

class RideActionListener(
    val activity: OrderHistoryDetailsActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val host = activity
        when (action) {
            0 -> {
                val defaultValue = OrderHistoryDetailsActivity.defaultValue
                host.finish()
            }
            1 -> {
                val defaultValue = OrderHistoryDetailsActivity.defaultValue
                val rideModel = host.rideModel
                // Only rides whose serviceCategory is exactly "packages" open the details page;
                // for other categories the click does nothing.
                if (rideModel.serviceCategory == "packages") {
                    val intent = Intent(host, PackageDetailPageActivity::class.java)
                    intent.putExtra("rideId", host.rideModel.rideId)
                    host.startActivity(intent)
                }
            }
            2 -> {
                val defaultValue = OrderHistoryDetailsActivity.defaultValue
                try {
                    val gson = Gson()
                    val rideModel = host.rideModel
                    // The whole ride model is serialized with Gson and passed as a JSON string
                    // under the "data" extra, rather than as an id.
                    val jsonString = gson.toJson(rideModel)
                    val context = host.mContext
                    val intent = Intent(context, ReceiptActivity::class.java)
                    intent.putExtra("data", jsonString)
                    host.startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.logException(host.logTag, e)
                }
            }
            3 -> {
                val defaultValue = OrderHistoryDetailsActivity.defaultValue
                val tag = host.logTag
                try {
                    // While the host is not loading, a confirmation sheet is shown; while it is
                    // loading, the click instead calls blockUser with "UNBLOCKED".
                    if (!host.isLoading) {
                        val rideModel = host.rideModel
                        val title: String
                        val message: String
                        // Package bookings get their own title and message strings; the two button
                        // labels are the same in both cases.
                        if (rideModel.serviceCategory == "packages") {
                            title = host.resources.getString(R.string.title_cancel_booking_packages)
                            message = host.resources.getString(R.string.msg_cancel_booking_packages)
                        } else {
                            title = host.resources.getString(R.string.title_cancel_booking)
                            message = host.resources.getString(R.string.msg_cancel_booking)
                        }
                        // The sheet receives a DependencyProviderLambda built from the host with
                        // code 14 and is shown with the host's logTag as its fragment tag.
                        OptionSheetFragment(
                            DependencyProviderLambda(host, 14),
                            title,
                            message,
                            host.resources.getString(R.string.str_cancel),
                            host.resources.getString(R.string.txt_cancel_booking)
                        ).show(host.supportFragmentManager, tag)
                    } else {
                        val blockType = "UNBLOCKED"
                        host.blockUser(blockType)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(tag, e)
                }
            }
            else -> {
                val defaultValue = OrderHistoryDetailsActivity.defaultValue
                try {
                    val context = host.mContext
                    val intent = Intent(context, SupportChatActivity::class.java)
                    val rideModel = host.rideModel
                    // The booking id travels under the "rideId" key, the same key that action 1
                    // fills with rideModel.rideId.
                    intent.putExtra("rideId", rideModel.bookingId)
                    host.startActivity(intent)
                } catch (e: Exception) {
                    ErrorLogger.logException(host.logTag, e)
                }
            }
        }
    }
}
