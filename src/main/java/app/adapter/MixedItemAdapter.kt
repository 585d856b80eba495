/*
 * Drives a RecyclerView list that shows one of several unrelated kinds of row. The kind is picked
 * once by the integer mode passed to a constructor: 0 saved locations, 1 trusted-contact reasons,
 * 2 saved cards, 3 receipt lines, 4 call and cancel buttons, 5 image URLs, and any other value
 * officer orders. The rows live in an untyped list, and the shared callback field holds a
 * different object in each mode. Each mode casts both to its own types in onBindViewHolder.
 * RecyclerView calls getItemViewType, then onCreateViewHolder, then onBindViewHolder, and all of
 * them branch on the same mode. Only mode 4 mixes row layouts within one list.
 */
package app.adapter

import app.binding.ConstraintRowBinding
import app.binding.ContentRowBinding
import app.binding.FooterRowBinding
import app.binding.MultiLayoutBinding
import app.binding.PanelRowBinding
import app.binding.ProgressBinding
import app.binding.ProgressRowBinding

import app.result.ResultCallback
import app.card.ConstraintHolder
import app.ui.components.ImageClickListener
import date.DateUtils
import app.errors.AppException
import formatting.CurrencyFormatter
import logging.ErrorLogger
import app.misc.MultiplexAdapter
import app.contact.ItemHolder
import app.officer.OfficerOrderHolder
import app.ride.alert.PrimaryLinearHolder
import app.tooltip.CallButtonHolder
import app.tooltip.PanelHolder
import app.ui.listeners2.DispatchClickListener
import app.ui.adapter3.ImageHolder
import app.ui.adapter3.PackageImageUrlCallback
import app.util2.CurrencySymbols

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.Receipt.ReceiptListModel
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import app.ui.model.CallButtonUiData
import app.ui.model.CancelButtonUiData
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Holds one mode for its whole life because the mode is a val. A different kind of list needs a
 * new adapter, not a reassignment.
 */
class MixedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The mode chosen at construction. It is separate from the per-row view type RecyclerView
     * passes into onCreateViewHolder, which only mode 4 uses.
     */
    val viewType: Int
    /**
     * Untyped rows. The element class must match the mode, or the casts in onBindViewHolder throw
     * ClassCastException.
     */
    var items : ArrayList<Any>? = null
    // Click listener or typeface, depending on the constructor used
    var callback : Any? = null
    // Listeners written against this adapter read the same value as payload
    val payload: Any? get() = callback

    /**
     * Sets only the mode and leaves items and callback null. Modes 0 to 3 then show no rows, and
     * every other mode throws from getItemCount until items is assigned.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    /**
     * The caller picks the mode here. Modes 1 and 2 use the ResultCallback, and in mode 1 a row
     * click casts the stored value back to ResultCallback.
     */
    constructor(items: ArrayList<Any>?,imageGlideListener: ResultCallback?,viewType : Int) {
        this.viewType = viewType
        this.items = items
        callback = imageGlideListener
    }

    /**
     * Fixes the mode at 5, image URLs. The callback receives the clicked URL string.
     */
    constructor(imageList: ArrayList<Any>,callback: PackageImageUrlCallback?): super() {
        viewType = 5
        this.items = imageList
        this.callback = callback
    }

    /**
     * Fixes the mode at 0, saved locations. The context is not used.
     */
    constructor(mContext: Context, items: ArrayList<Any>?, listener : MultiplexAdapter?) {
        this.viewType = 0
        this.items = items
        callback = listener
    }

    /**
     * Fixes the mode at 3, receipts. It loads the medium font once so that every row reuses the
     * same Typeface instead of resolving it on each bind.
     */
    constructor(mContext: Context, items: ArrayList<Any>?) {
        viewType = 3
        this.items = items
        callback = ResourcesCompat.getFont(mContext, R.font.tt_norms_pro_medium)
    }

    /**
     * For example, a null list gives 0 rows in mode 2, but throws in mode 5 or in the officer
     * mode.
     */
    override fun getItemCount(): Int {
        return when(viewType){
            // These modes treat a null list as empty.
            1, 2,0,3-> items?.size?:0
            // Mode 4 and the else branch require a non-null list, because !! throws otherwise.
            4-> return items!!.size
            else -> items!!.size
        }
    }

    /**
     * Only mode 4 returns a distinct type per row. It returns a layout resource id, which
     * onCreateViewHolder then receives to decide which layout to inflate. Every other mode returns
     * the default, which onCreateViewHolder ignores.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            // For example, a CallButtonUiData row maps to the call layout, and a
            // CancelButtonUiData row maps to the cancel layout.
            4 -> {
                val item = items!![position]
                if (item is CallButtonUiData) {
                    R.layout.item_dual_sim_call
                } else if (item is CancelButtonUiData) {
                    R.layout.item_dual_sim_sign_cancel
                } else {
                    // Any other element class in a mode 4 list stops the list with an exception
                    // before a holder is created.
                    throw AppException(0)
                }
            }

            else -> super.getItemViewType(position)
        }
    }

    /**
     * The holder class must match the holder that onCreateViewHolder built for the same mode,
     * since each branch casts it without checking.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(viewType) {
            // Each row is a URL string that Glide loads asynchronously into the bound image view.
            5-> {
                holder as ImageHolder
               val item = items!![position]
                val img = item as String
                with(holder.binding) {
                        Glide.with((contentView as ImageView).context).load(img)
                            .into(contentView as ImageView)
                    }
                // The URL is captured at bind time, so the callback receives that row's URL
                // string.
                holder.itemView.setOnClickListener {
                    (callback as PackageImageUrlCallback).invoke(img)
                }
            }
            // Renders a saved location, with the full address as title and the short address as
            // subtitle.
            0->(holder as RowViewHolder).binding.run {
                items?.let {
                    val data = it[position] as SavedLocationListModel
                    subtitle.text = data.short_address
                    title.text = data.full_address
                    icon.setImageResource(R.drawable.ic_location_tab)
                    // Only the footer area reacts to clicks. The listener gets this adapter, the
                    // bound position and the code 0, so it can reach the stored listener through
                    // payload.
                    footer.setOnClickListener(PositionClickListener(this@MixedItemAdapter,position, 0))
                }
            }
            // Renders a trusted-contact reason. Default reasons get a notes icon, and the others
            // get a removal icon.
            1-> (holder  as ItemHolder).binding.run {
                items?.let {
                    val data = it[position] as TrustedContactReasonModel
                    // The callback is cast only when the row is clicked, so a wrong callback type
                    // fails on the click, not on the bind.
                    val listener = { (callback as ResultCallback).onItemClick(position) }

                    title.text = data.reason
                    if (data.isDefaultReason) {
                        icon.setImageResource(R.drawable.ic_notes)
                    } else {
                        icon.setImageResource(R.drawable.ic_remove_rounded_bg)
                    }

                    content.setOnClickListener{listener()}
                }
            }
            // Renders a saved card with a masked number, a brand icon, and an active or expired
            // status.
            2 -> (holder as ConstraintHolder).binding.run {
                items?.let {
                    var isExpired: Boolean
                    val data = it[position] as CardDetailedListModel
                    val mDefaultIcon = R.drawable.ic_credit_card
                    // A missing expiry part becomes 0. That sends the card down the branch that
                    // shows no expiry check.
                    val month = data.expiryMonth?.toInt() ?: 0
                    val year = data.expiryYear?.toInt() ?: 0
                    // Without both parts the card is shown as active, in neutral colour, with its
                    // brand name instead of a number.
                    if (month == 0 || year == 0) {
                        title.text = data.brandName
                        subtitle.text = subtitle.resources.getString(R.string.on)
                        subtitle.setTextColor(ContextCompat.getColor(subtitle.context, R.color.color60))
                        icon.setImageResource(R.drawable.ic_credit_card)
                    } else {
                        // Only a two-digit year is widened by prefixing 20, so 27 becomes 2027.
                        // Four-digit years pass through unchanged.
                        val yearFinal = if (year.toString().length == 2) "20${year}".toInt() else year
                        // The card stays valid until the end of its expiry month
                        val calendar = Calendar.getInstance()
                        val currentMonth = calendar.get(Calendar.MONTH) + 1
                        val currentYear = calendar.get(Calendar.YEAR)
                        // Calendar months start at 0, hence the +1 above. An expiry month of 3
                        // counts as expired once the current month of that year is 4, but not
                        // while it is still 3.
                        isExpired = yearFinal < currentYear || (yearFinal == currentYear && month < currentMonth)
                        val iconsRes = if (isExpired) R.color.red_800 else R.color.green_light
                        val color = if (isExpired) R.color.red_light else  R.color.color60
                        // Keeps only the last four digits behind eight bullets, so 1234567890
                        // shows as eight bullets, a space and 7890. A number of four characters or
                        // fewer is shown as it is, and a null number leaves the title empty.
                        title.text =  data.cardNumber?.let { it ->
                            if (it.length <= 4) {
                                return@let it
                            } else {
                                return@let "\u2022"
                                    .repeat(8)
                                    .plus(" ")
                                    .plus(it.takeLast(4))
                            }
                        }
                        title.setTextColor(ContextCompat.getColor(title.context, iconsRes))
                        subtitle.text = if (isExpired) subtitle.resources
                            .getString(R.string.cardexpired) else subtitle.resources.getString(R.string.on)
                        subtitle.setTextColor(ContextCompat.getColor(subtitle.context, color))
                        // The brand name is compared in lowercase, so Visa, VISA and visa all
                        // match. PIX gets the generic card icon, and unknown or missing brands get
                        // the added-card icon.
                        icon.setImageResource(
                            when (data.brandName
                                .orEmpty()
                                .lowercase(Locale.ROOT)) {
                                "VISA".lowercase(Locale.ROOT) -> R.drawable.ic_visa
                                "MASTER".lowercase(Locale.ROOT),"MASTERCARD".lowercase(Locale.ROOT) -> R.drawable.ic_master
                                "AMEX".lowercase(Locale.ROOT),"AMERICANEXPRESS".lowercase(Locale.ROOT)-> R.drawable.ic_american
                                "DISCOVER".lowercase(Locale.ROOT) -> R.drawable.ic_discover
                                "DINERS".lowercase(Locale.ROOT) -> R.drawable.ic_dinners
                                "JCB".lowercase(Locale.ROOT) -> R.drawable.ic_jcb
                                "UNIONPAY".lowercase(Locale.ROOT) -> R.drawable.ic_union_pay
                                "PIX".lowercase(Locale.ROOT) -> mDefaultIcon
                                else -> R.drawable.ic_added_card
                            })
                }
                    // The whole row is clickable with code 11, even when the card has no expiry
                    // data.
                    holder.itemView.setOnClickListener(PositionClickListener(this@MixedItemAdapter,position, 11))

                }
            }
            // Renders a receipt line made of a label, an amount, an optional top divider and bold
            // or normal weight.
            3-> (holder as PrimaryLinearHolder).binding.run {
                items?.let {
                    // A wrong element type or an amount that cannot be parsed is logged instead of
                    // stopping the list. The row then keeps whatever text was bound before the
                    // failure.
                    try {
                        val data = it[position] as ReceiptListModel
                        (secondSlot as TextView).text = data.title

                        // With a currency code, the amount is parsed as a Double and shown as the
                        // currency symbol, a space and the formatted amount. Without one, the raw
                        // value string is shown.
                        if (data.currencyCode.isNotEmpty()) {
                            (slot as TextView).text = CurrencySymbols.getSymbol2(data.currencyCode) +" "+ CurrencyFormatter.format(data.value.toDouble())
                        } else {
                            (slot as TextView).text = data.value
                        }
                        // This is the font loaded by the receipt constructor. Both text views get
                        // the same family, and only the style differs.
                        val typeface = callback as Typeface?
                        if (data.isBold) {
                            (secondSlot as TextView).setTypeface(typeface, Typeface.BOLD)
                            (slot as TextView).setTypeface(typeface, Typeface.BOLD)
                        } else {
                            (secondSlot as TextView).setTypeface(typeface, Typeface.NORMAL)
                            (slot as TextView).setTypeface(typeface, Typeface.NORMAL)
                        }

                        (thirdSlot as View).visibility = if (data.isShowTopDivider) (View.VISIBLE) else (View.GONE)


                    } catch (e: Exception) {
                        // The error is logged and the row is left partly filled; the list keeps
                        // running.
                        ErrorLogger.log("Error",e)
                    }
                }

            }
            // Mixes call and cancel rows. The holder class chosen in onCreateViewHolder from the
            // row's layout id selects the branch here.
            4->{
                when (holder) {
                    is CallButtonHolder-> with(holder){
                        val adapter = this.adapter
                        // The row is read through the adapter reference stored in the holder,
                        // which onCreateViewHolder set to this adapter.
                        val item = adapter.items!![position]
                        val data = item as CallButtonUiData
                        binding.run {
                            title.text = data.callServiceType
                            val params = details.layoutParams as ViewGroup.MarginLayoutParams
                            // setMargins takes pixels, so this is a 30-pixel top gap, not 30dp.
                            params.setMargins(0, 30, 0, 0) // left, top, right, bottom
                            details.layoutParams  = params
                            // The listener gets the code 28, this adapter and the row data, so a
                            // click can tell which service it belongs to.
                            details.setOnClickListener(ImageClickListener(28,adapter,data))
                        }

                    }
                    is PanelHolder-> with(holder){
                        val adapter = this.adapter
                        val item = adapter.items!![position]
                        val data = item as CancelButtonUiData
                        binding.run {
                            // The label is upper-cased with the root locale, so the result does
                            // not depend on the device language.
                            title.text = data.label.uppercase(Locale.ROOT)
                               val params = root.layoutParams as ViewGroup.MarginLayoutParams
                            params.setMargins(0, 30, 0, 0) // left, top, right, bottom
                            root.layoutParams  = params
                                // The cancel click gets only the adapter and the code 22, with no
                                // row data.
                                content.setOnClickListener(
                                    DispatchClickListener(adapter, 22)
                                )
                            }
                        }

                    }
            }
            else->{
                (holder as OfficerOrderHolder).binding.run {
                    // Any mode not matched above is treated as an officer order list.
                    val item = items!![position]
                    val data = item as OfficerOrderResponseModel
                    (slot as TextView).text = DateUtils.formatIsoDateTime(14, data.security.alertDate,null)
                    (secondSlot as TextView).text =  data.security.securityServiceName.replace("_", " ")
                    (thirdSlot as RatingBar).rating = data.security.escortReview.userReview.rating.toFloat()
                    // The whole card is clickable with the code 14 and the bound position.
                    holder.itemView.setOnClickListener(PositionClickListener(this@MixedItemAdapter,position, 14))

                }
            }
        }
    }

    /**
     * The parameter viewType is the per-row type from getItemViewType, while this.viewType is the
     * adapter mode. Only mode 4 reads the parameter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every branch looks up its child views by id and throws NullPointerException naming the
        // missing id, so a layout change shows up on first inflation.
        return when(this.viewType) {
            5-> {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(R.layout.image_layout, parent, false)
                // The root is cast to CardView, so the image layout must keep a CardView as its
                // root.
                val imageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.image_view)))
                // The holder keeps this binding, and the mode 5 bind reads the image view back
                // from it.
                ImageHolder(ProgressBinding(view as CardView, imageView, 7))
            }
            0-> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_footer_row, parent, false)
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.address_full)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.address_full)))
                val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.address_short)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.address_short)))
                val footer = ViewBindings.findChildViewById<LinearLayout>(view, R.id.footer_layout)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.footer_layout)))
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.location_icon)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.location_icon)))
                // The field order here decides which view is title, subtitle, footer and icon in
                // the mode 0 bind.
                RowViewHolder(FooterRowBinding(view as LinearLayout, title, subtitle, footer, icon))
            }
            1-> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_row, parent, false)
                val layout = view as LinearLayout
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.reason_text)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.reason_text)))
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.reason_icon)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.reason_icon)))
                // The root LinearLayout is passed twice. It serves both as the root and as the
                // content view that receives the click.
                ItemHolder(ContentRowBinding(layout, layout, title, icon, 0))
            }
            2-> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_constraint_row, parent, false)
                val title = ViewBindings.findChildViewById<TextView>(view, R.id.card_number)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.card_number)))
                val subtitle = ViewBindings.findChildViewById<TextView>(view, R.id.card_status)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.card_status)))
                val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.card_icon)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.card_icon)))
                // The root must be a ConstraintLayout for this cast to succeed.
                ConstraintHolder(ConstraintRowBinding(view as ConstraintLayout, title, subtitle, icon, 0))
            }
            3-> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_mult_layout, parent, false)
                val secondSlot = ViewBindings.findChildViewById<TextView>(view, R.id.receipt_title)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.receipt_title)))
                // The receipt row is only checked for presence; the result is not kept in the
                // binding.
                ViewBindings.findChildViewById<LinearLayout>(view, R.id.receipt_row)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.receipt_row)))
                val slot = ViewBindings.findChildViewById<TextView>(view, R.id.receipt_value)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.receipt_value)))
                val thirdSlot = ViewBindings.findChildViewById<View>(view, R.id.top_divider)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.top_divider)))
                // In the binding, secondSlot holds the title, slot holds the value and thirdSlot
                // holds the divider, which matches how the mode 3 bind uses them.
                PrimaryLinearHolder(MultiLayoutBinding(view as LinearLayout, secondSlot, slot, thirdSlot, 23))
            }
            4-> {
                // This is the layout id from getItemViewType. It is inflated directly for the call
                // row and named again for the cancel row.
                return when (viewType) {
                    R.layout.item_dual_sim_call -> {
                        CallButtonHolder(
                            this@MixedItemAdapter,
                            ProgressRowBinding.bind(
                                LayoutInflater.from(parent.context).inflate(
                                    viewType,
                                    parent,
                                    false
                                )
                            )
                        )
                    }
                    R.layout.item_dual_sim_sign_cancel -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dual_sim_sign_cancel, parent, false)
                        val content = ViewBindings.findChildViewById<LinearLayout>(view, R.id.cancel_layout)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cancel_layout)))
                        val title = ViewBindings.findChildViewById<TextView>(view, R.id.cancel_text)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.cancel_text)))
                        // The progress bar is only checked for presence and is not kept in the
                        // binding.
                        ViewBindings.findChildViewById<ProgBar>(view, R.id.progress_bar)
                            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.progress_bar)))
                        // The holder gets this adapter so that the mode 4 bind can read the row
                        // and attach the cancel listener.
                        PanelHolder(
                            this,
                            PanelRowBinding(view as LinearLayout, content, title, 1)
                        )
                    }
                    else -> throw Exception("View not found, invalid view")
                }
            }
            else-> {
                // The same binding type as the receipt rows is reused, with a rating bar in
                // thirdSlot and a CardView root.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_officerlist_row, parent, false)
                val secondSlot = ViewBindings.findChildViewById<TextView>(view, R.id.service_name)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.service_name)))
                val slot = ViewBindings.findChildViewById<TextView>(view, R.id.alert_date)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.alert_date)))
                val thirdSlot = ViewBindings.findChildViewById<RatingBar>(view, R.id.rating_bar)
                    ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.rating_bar)))
                // Here slot holds the alert date and secondSlot holds the service name. The
                // officer bind replaces underscores with spaces, so NIGHT_PATROL shows as NIGHT
                // PATROL.
                OfficerOrderHolder(MultiLayoutBinding(view as CardView, secondSlot, slot, thirdSlot, 19))
            }
        }
    }

}
