/*
 * Shows a list of schedule items as cards, with each row's views held in a
 * ScheduleRideItemBinding. onCreateViewHolder inflates the card layout and looks up its six child
 * views one after another, then wraps them in a binding and a MireVikViewHolder. If any view is
 * absent, it throws instead. onBindViewHolder reads the item at the position and fills those
 * views: label-prefixed pick-up and drop addresses, the date, and the wish icon with its progress
 * bar. The item's loading, force-assign and wished flags decide what shows. Diffing between
 * submitted lists is left to the ListAdapter base and its ItemDiffCallback.
 */
package schedule

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.DiffUtil
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import app.binding.ScheduleRideItemBinding
import app.diff.ItemDiffCallback
import app.util2.alignTextViewLtr
import listeners.ScheduleClickListener
import logging.Logger
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import date.DateUtils

class MireVikAdapter(
    val context: Context,
    val compositionHost: (MireVikListModel) -> Unit,
) : ListAdapter<MireVikListModel, MireVikViewHolder>(ItemDiffCallback(13) as DiffUtil.ItemCallback<MireVikListModel>) {

    override fun onBindViewHolder(holder: MireVikViewHolder, position: Int) {
        // The whole bind sits in one try, so if any step throws, the error is logged and the later
        // steps for that row are skipped.
        try {
            val currentItem = getItem(position)

            val startWord = context.resources.getString(2131952066)
            val startWord2 = context.resources.getString(2131953250)
            // Each address line is the label, a space, then the address. Only the label is
            // coloured later, so a 6-character label gets a span over 0..6 and the address keeps
            // the default colour.
            val pickAddress = startWord + " " + currentItem.pickUpFullAddress
            val dropAddress = startWord2 + " " + currentItem.dropFullAddress
            val color = android.graphics.Color.BLUE
            val color2 = android.graphics.Color.RED
            // The date is formatted before any view is touched, so a failure here leaves the row's
            // views as they were.
            val scheduleDateTime = DateUtils.formatIsoDateTime(
                14,
                currentItem.bookingDate, null
            )

            val binding = holder.binding
            val pickAddressText = binding.pickAddressText
            val wishIcon = binding.wishIcon

            val spannableString = SpannableString(pickAddress)
            val foregroundColorSpan = ForegroundColorSpan(color)
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label out of the
            // coloured span.
            spannableString.setSpan(
                foregroundColorSpan,
                0,
                startWord.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            pickAddressText.text = spannableString
            alignTextViewLtr(pickAddressText)

            val dropAddressText = binding.dropAddressText
            val spannableString2 = SpannableString(dropAddress)
            val foregroundColorSpan2 = ForegroundColorSpan(color2)
            spannableString2.setSpan(
                foregroundColorSpan2,
                0,
                startWord2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            dropAddressText.text = spannableString2
            alignTextViewLtr(dropAddressText)

            // The icon and the progress bar are set from the same flag in opposite ways, so a
            // loading row shows only the bar.
            wishIcon.visibility = if (!currentItem.isLoadingStatus) View.VISIBLE else View.GONE

            // A new listener is made on every bind with the current item, so a recycled row never
            // acts on the item it showed before.
            wishIcon.setOnClickListener(ScheduleClickListener(7, this, currentItem))

            binding.progressBar.visibility =
                if (currentItem.isLoadingStatus) View.VISIBLE else View.GONE

            // A force-assigned item hides the whole container, whatever the icon and bar
            // visibility above.
            binding.wishContainer.visibility =
                if (currentItem.isAdminForceAssign) View.GONE else View.VISIBLE

            // Both branches set an image, so a recycled holder never keeps the previous item's
            // icon.
            if (currentItem.isWished) {
                wishIcon.setImageResource(2131231154)
            } else {

                wishIcon.setImageResource(2131231155)
            }

            binding.dateText.setText(scheduleDateTime)

        } catch (ex: Exception) {
            Logger.error("ERROR", ex)
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MireVikViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(2131558828, parent, false)
        // missingId is updated before each lookup, so on failure it names the first view that
        // could not be found.
        var missingId = 2131362358
        val dropAddressText = ViewBindings.findChildViewById<TextView>(view, 2131362358)
        if (dropAddressText != null) {
            missingId = 2131362491
            val dateText = ViewBindings.findChildViewById<TextView>(view, 2131362491)
            if (dateText != null) {
                missingId = 2131362685
                val wishIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362685)
                if (wishIcon != null) {
                    missingId = 2131362895
                    val wishContainer = ViewBindings.findChildViewById<FrameLayout>(view, 2131362895)
                    if (wishContainer != null) {
                        missingId = 2131362999
                        val progressBar = ViewBindings.findChildViewById<ProgBar>(view, 2131362999)
                        if (progressBar != null) {
                            missingId = 2131363185
                            val pickAddressText = ViewBindings.findChildViewById<TextView>(view, 2131363185)
                            if (pickAddressText != null) {
                                val itemBinding = ScheduleRideItemBinding(
                                    view as CardView,
                                    dropAddressText,
                                    dateText,
                                    wishIcon,
                                    wishContainer,
                                    progressBar,
                                    pickAddressText
                                )
                                return MireVikViewHolder(itemBinding)
                            }
                        }
                    }
                }
            }
        }
        // The exception message uses the full resource name of the missing id, so the absent view
        // can be identified in the layout.
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
