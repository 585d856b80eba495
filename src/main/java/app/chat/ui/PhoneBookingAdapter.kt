/*
 * Shows a mixed list of phone-booking entries and title text rows, using layout resource ids as
 * view types. getItemViewType casts each item to PhoneBookingUIModel and picks card_text or
 * title_row, and onCreateViewHolder inflates the binding for that type. onBindViewHolder turns the
 * model's dimension resource ids into margins or padding and styles each TextView through
 * bindText. Tapping a booking row sends its model to the listener, and list changes are diffed
 * with PhoneBookingDiffCallback.
 */
package app.chat.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.TitleRowBinding
import app.listener.PhoneBookingClickListener
import logging.ErrorLogger
import app.util2.alignTextViewLtr
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Chat.Model.PhoneBookingUIModel

class PhoneBookingAdapter(private val listener: PhoneBookingClickListener) : ListAdapter<Any, RecyclerView.ViewHolder>(PhoneBookingDiffCallback()) {
    /**
     * The when has no else, so it must cover every subtype of PhoneBookingUIModel. Any item that
     * is not a PhoneBookingUIModel throws ClassCastException here.
     */
    override fun getItemViewType(position: Int): Int = when(getItem(position) as PhoneBookingUIModel) {
        is PhoneBookingUIModel.PhoneBookingItemModel -> R.layout.card_text
        is PhoneBookingUIModel.TextItemModel -> R.layout.title_row
    }
    
    /**
     * Each view type from getItemViewType needs a branch here, because an unmatched layout id
     * throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) : RecyclerView.ViewHolder = when (viewType) {
        R.layout.card_text -> PhoneBookingViewHolder(CardTextBinding.inflateTexts(LayoutInflater.from(parent.context), parent))
        R.layout.title_row -> TextItemViewHolder(TitleRowBinding.inflate(LayoutInflater.from(parent.context), parent))
        else -> throw IllegalArgumentException("Invalid UI")
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhoneBookingViewHolder -> {
                val model = getItem(position) as PhoneBookingUIModel.PhoneBookingItemModel
                with(holder.binding) {
                    // The four model fields are dimension resource ids, not pixels. Each is
                    // converted to pixels and applied as outer margins, so the root's layoutParams
                    // must be MarginLayoutParams or the cast throws.
                    val params = (root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                        setMargins(
                            root.context.resources.getDimensionPixelSize(model.paddingStart),
                            root.context.resources.getDimensionPixelSize(model.paddingTop),
                            root.context.resources.getDimensionPixelSize(model.paddingEnd),
                            root.context.resources.getDimensionPixelSize(model.paddingBottom)
                        )
                    }
                    // Setting the params back on the view requests a new layout so the margins
                    // take effect.
                    root.layoutParams = params
                    (subtitleView as TextView).let {
                        bindText(it, model.cityName, model.titleTextStyle, model.titleTextColor)
                        it.alignTextViewLtr()
                    }
                    (actionView as TextView).let {
                        val phone = model.cityPhoneNumber
                        bindText(it, phone, model.phoneNumberTextStyle, model.phoneNumberTextColor)
                        it.alignTextViewLtr()
                    }
                    (titleView as TextView).also {
                        // titleView always shows the localized call label; only its style and
                        // colour come from the model.
                        val call = it.context.resources.getString(R.string.call)
                        bindText(it, call, model.callButtonTextStyle, model.callButtonTextColor)
                    }
                    // The whole row is the click target. The listener is set again on every bind,
                    // so a recycled holder reports the model it currently shows.
                    holder.itemView.setOnClickListener { listener(model) }
                }
            }
            
            is TextItemViewHolder -> {
                val model = getItem(position) as PhoneBookingUIModel.TextItemModel
                with(holder.binding) {
                    // Text rows use the same kind of dimension ids as booking rows, but apply them
                    // as inner padding on the root instead of margins.
                    root.setPadding(root.context.resources.getDimensionPixelSize(model.paddingStart), root.context.resources.getDimensionPixelSize(model.paddingTop), root.context.resources.getDimensionPixelSize(model.paddingEnd), root.context.resources.getDimensionPixelSize(model.paddingBottom))
                    title.let {
                        bindText(it, model.textValue, model.textStyle, model.textColor)
                        // Title rows are forced to left, left-to-right alignment whatever the
                        // locale. If any of these setters throws, the exception is logged and the
                        // text already bound stays in place.
                        try {
                            it.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                            it.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                            it.layoutDirection = View.LAYOUT_DIRECTION_LTR
                        } catch (e: Exception) {
                            ErrorLogger.logError("ERROR_MESSAGE", e)
                        }
                    }
                }
            }
        }
    }
    
    companion object {
        /**
         * A null text leaves the view empty. setTextAppearance runs after setTextColor, so a text
         * colour defined in the style takes precedence over colorRes.
         */
        fun bindText(view: TextView, text: String?, styleRes: Int, colorRes: Int) { view.text = text; view.setTextColor(ContextCompat.getColor(view.context, colorRes)); view.setTextAppearance(styleRes) }
    }
}
