/*
 * Opens an activity in response to a tapped inbox row, choosing the target by the row model's
 * subtype. Notification and incentive rows use the detailed data cached in the fragment's
 * inboxResult rather than the row itself. A notification row looks up its full record by id and
 * passes its fields as extras. An incentive row serialises the whole incentive model to JSON.
 * Invite rows open their activity unconditionally.
 */
package app.ride2

import android.content.Intent
import logging.ErrorLogger
import com.google.gson.Gson
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity
import com.talrador.baseapp.View.activity.PromotionActivity
import com.talrador.baseapp.View.activity.incentives.IncentiveDetailActivity
import com.talrador.baseapp.View.model.InboxNewUIModel

/** Opens the screen that belongs to a clicked inbox item. */
class InboxItemClickHandler(private val fragment: InboxFragment) : (InboxNewUIModel) -> Unit {
    override fun invoke(model: InboxNewUIModel) {
        val f = fragment
        when (model) {
            is InboxNewUIModel.NotificationItemModel -> {
                // The full record is found by matching _id to the row id. If there is no cached
                // result or no match, nothing opens.
                val notificationModel = f.inboxResult?.notificationModelList?.find { it._id == model.id }

                if (notificationModel != null) {

                    val intent = Intent(f.requireContext(), PromotionActivity::class.java)

                    // The four record fields are passed as separate extras under these keys.
                    intent.putExtra("subject", notificationModel.subject)
                    intent.putExtra("title", notificationModel.title)
                    intent.putExtra("content", notificationModel.content)
                    intent.putExtra("image", notificationModel.image)

                    f.startActivity(intent)
                }
            }

            is InboxNewUIModel.IncentiveMainCardModel -> {
                // Nothing opens unless an incentive model is cached.
                if (f.inboxResult?.incentiveResponseModel != null) {
                    try {
                        if (f.inboxResult != null) {
                            val gson = Gson()
                            // The model is serialised with Gson and passed as a single extra. Any
                            // exception during serialisation or launch is logged rather than
                            // rethrown.
                            val json = gson.toJson(f.inboxResult!!.incentiveResponseModel)

                            val intent = Intent(f.requireContext(), IncentiveDetailActivity::class.java)
                            intent.putExtra("incentiveDetail", json)
                            f.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        ErrorLogger.logError(f.logTag, e)
                    }
                }
            }

            is InboxNewUIModel.InboxTitleDescButtonModel -> {
                f.startActivity(Intent(f.requireContext(), InviteEarnActivity::class.java))
            }
            // Title rows and loading placeholders open nothing.
            else -> {}
        }
    }
}
