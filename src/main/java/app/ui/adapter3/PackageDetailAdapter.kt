/*
 * Shows a package's details as a RecyclerView list built from several PackageDetailUIModel
 * subtypes. getItemViewType maps each item's runtime type to a layout resource id.
 * onCreateViewHolder inflates that id and looks up its child views into a binding object.
 * onBindViewHolder casts the item back to the matching model and fills those views. The three
 * methods must agree on which model type goes with which view type and holder, because binding
 * casts getItem without checking. Items come in through ListAdapter, which diffs each new list
 * with PackageDetailDiffCallback.
 */
package app.ui.adapter3

import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.MixedItemAdapter
import app.binding.CardTextBinding
import app.binding.ConstraintTextBinding
import app.binding.MultiLayoutBinding
import app.binding.PackageImageUploadBinding
import app.binding.RecipientInfoBinding
import app.binding.TitleRowBinding
import app.chart.ItemAdapterContract
import date.DateUtils
import logging.ErrorLogger
import app.tooltip.TaggedClickListener
import app.ui.callbacks2.PackageDetailCallback
import app.util2.alignTextViewLtr
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.View.activity.Dashboard.PackageDetailPageActivity
import com.talrador.baseapp.View.model.PackageDetailUIModel
import com.talrador.baseapp.View.model.PackageDetailUIModel.PackageImageUploadModel
import com.talrador.baseapp.View.model.PackageDetailUIModel.PackageInfoItemModel
import com.talrador.baseapp.View.model.PackageDetailUIModel.PackageInfoTitleText
import com.talrador.baseapp.View.model.PackageDetailUIModel.PackageUITopModel
import com.talrador.baseapp.View.model.PackageDetailUIModel.RecipientOrDeliveryPersonInfoModel

/**
 * Adapter for the package detail list; activity supplies the resources and colours used while
 * binding, and the adapter passes itself to the row click and image callbacks through
 * ItemAdapterContract.
 */
class PackageDetailAdapter(val activity: PackageDetailPageActivity?, val listener: PackageDetailCallback?) :
    ListAdapter<PackageDetailUIModel, RecyclerView.ViewHolder>(
        PackageDetailDiffCallback()
    ),
    ItemAdapterContract {


    /**
     * Picks the row layout from the item's class, so two items of the same model type always share
     * one holder type and can be recycled into each other's views.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // Any PackageDetailUIModel subtype not listed here throws, so a new model type needs a
        // branch here, in onCreateViewHolder and in onBindViewHolder.
        return when (item) {
            is PackageUITopModel -> VIEW_TYPE_PACKAGE_ID
            is PackageInfoItemModel -> VIEW_TYPE_PACKAGE_INFO_ITEM
            is PackageImageUploadModel -> VIEW_TYPE_PACKAGE_IMAGE_UPLOAD
            is PackageInfoTitleText -> VIEW_TYPE_PACKAGE_INFO_TITLE
            is RecipientOrDeliveryPersonInfoModel -> VIEW_TYPE_RECIPIENT_DELIVERY_PERSON_INFO
            else -> throw IllegalArgumentException(INVALID_UI)
        }
    }

    /**
     * Dispatches on the holder's class; each branch casts getItem(position) to the model that
     * getItemViewType paired with that holder, which is only valid while the two mappings match.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PackageUITopViewHolder) {
            val item = getItem(position) as PackageUITopModel

            // Maps the raw status code to display text; EXPIRED and both cancelled codes share one
            // string, and an unrecognised status leaves the secondary line empty rather than
            // failing.
            val statusDesc = when (item.packageStatus){
                "AWAITING" -> activity!!.resources.getString(2131951920)
                "ACCEPTED" -> activity!!.resources.getString(2131951918)
                "ARRIVED" -> activity!!.resources.getString(2131951919)
                "STARTED" -> activity!!.resources.getString(2131951928)
                "ENDED" -> activity!!.resources.getString(2131951926)
                "EXPIRED" -> activity!!.resources.getString(2131951921)
                "USERCANCELLED" -> activity!!.resources.getString(2131951921)
                "PROFESSIONALCANCELLED" -> activity!!.resources.getString(2131951921)
                else -> ""
            }

            holder.binding.primaryText.text = item.packageId
            holder.binding.secondaryText.text = statusDesc
        } else if (holder is PackageImageUploadViewHolder) {
            val item = getItem(position) as PackageImageUploadModel

            var title = ""
            // Starts from a default stroke colour and an empty title; if imageUploadType matches
            // none of the four codes below, the row keeps these defaults.
            var strokeColor = ContextCompat.getColor(activity!!, 2131100582)

            when (item.imageUploadType) {
                "PROFESSIONAL" -> {
                    strokeColor = ContextCompat.getColor(activity, 2131099700)
                    title = activity.resources.getString(2131952479)
                }
                "PACKAGERECEIVER" -> {
                    strokeColor = ContextCompat.getColor(activity, 2131100486)
                    title = activity.resources.getString(2131952565)
                }
                "PACKAGEDELIVERY" -> {
                    strokeColor = ContextCompat.getColor(activity, 2131099787)
                    title = activity.resources.getString(2131951917)
                }
                "USER" -> {
                    strokeColor = ContextCompat.getColor(activity, 2131099728)
                    title = activity.resources.getString(2131953316)
                }
            }
            // Formats the upload timestamp with DateUtils, passing the format code and null as
            // they stand; the result becomes the label text.
            val timeStr = DateUtils.formatIsoDateTime(14, item.imageUploadedDate, null)

            // A fresh MixedItemAdapter is built on every bind, so a recycled row's image strip
            // always shows the current item's images; the callback receives both the item and this
            // adapter.
            MixedItemAdapter(item.imageList as ArrayList<Any>, PackageImageUrlCallback(item, this)).apply {
                holder.binding.subtitleView.strokeColor = ColorStateList.valueOf(strokeColor)
                holder.binding.labelView.text = timeStr
                holder.binding.labelView.alignTextViewLtr()
                holder.binding.titleView.text = title
                holder.binding.titleView.alignTextViewLtr()

                // Inside run, this@apply refers to the new MixedItemAdapter rather than the outer
                // adapter, giving the nested RecyclerView a horizontal strip of the item's images.
                holder.binding.actionView.run {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    adapter = this@apply
                }
            }
        } else if (holder is PackageInfoItemViewHolder) {
            val item = getItem(position) as PackageInfoItemModel
            // In this row, secondaryText carries the info title and primaryText the description,
            // the reverse of the top row's use of the same binding class.
            holder.binding.secondaryText.text = item.infoTitle
            holder.binding.secondaryText.alignTextViewLtr()
            holder.binding.primaryText.text = item.infoDesc
            holder.binding.primaryText.alignTextViewLtr()
        }
        else if (holder is PackageInfoTitleViewHolder) {
            val item = getItem(position) as PackageInfoTitleText
            holder.binding.title.text = item.titleText
            // Forces left-to-right start alignment on the section title; any exception here is
            // logged and swallowed, so the text already set stays visible.
            try {
                holder.binding.title.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                holder.binding.title.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                holder.binding.title.layoutDirection = View.LAYOUT_DIRECTION_LTR
            } catch (e: Exception) {
                ErrorLogger.logException("ERROR_MESSAGE", e)
            }

        }

        else if (holder is RecipientInfoViewHolder){
            val item = getItem(position) as RecipientOrDeliveryPersonInfoModel
            // The listener is set again on each bind, replacing the one from the row's previous
            // item, so a click always reports the item now shown.
            holder.binding.thirdSlot.setOnClickListener(TaggedClickListener(8, item, this))
            holder.binding.secondSlot.text = item.descText
            holder.binding.secondSlot.alignTextViewLtr()
            holder.binding.slot.text = item.buttonText
            holder.binding.slot.alignTextViewLtr()
        }
    }

    /**
     * Builds the holder for a view type by inflating that type as a layout id and collecting its
     * required child views; a missing view throws with the resource name of the first id not
     * found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_PACKAGE_ID -> {
                // attachToRoot is false because RecyclerView attaches the row itself; parent is
                // still passed so the root's layout params are resolved against it.
                val view = LayoutInflater.from(parent.context).inflate(VIEW_TYPE_PACKAGE_ID, parent, false)
                // missingId always holds the id currently being looked up, so the throw below
                // names the first view that was missing; for example, if the card is found but
                // primaryText is not, missingId has already moved to primaryText's id.
                var missingId = 2131362733
                // The CardView must exist in the layout but is not kept in the binding; only the
                // two text views are passed on.
                if (ViewBindings.findChildViewById<CardView>(view, 2131362733) != null) {
                    missingId = 2131363120
                    val primaryText = ViewBindings.findChildViewById<TextView>(view, 2131363120)
                    if (primaryText != null) {
                        missingId = 2131363121
                        val secondaryText = ViewBindings.findChildViewById<TextView>(view, 2131363121)
                        if (secondaryText != null) {
                            val binding = ConstraintTextBinding(view as ConstraintLayout, primaryText, secondaryText, 0)
                            return PackageUITopViewHolder(binding)
                        }
                    }
                }
                // getResourceName turns the numeric id into its resource name, so the exception
                // message identifies the view by name.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            VIEW_TYPE_PACKAGE_IMAGE_UPLOAD -> {
                val view = LayoutInflater.from(parent.context).inflate(VIEW_TYPE_PACKAGE_IMAGE_UPLOAD, parent, false)
                var missingId = 2131363123
                val actionView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363123)
                if (actionView != null) {
                    missingId = 2131363801
                    val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363801)
                    if (firstText != null) {
                        missingId = 2131363806
                        val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363806)
                        if (secondText != null) {
                            missingId = 2131363866
                            val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363866)
                            if (imageView != null) {
                                // The layout's root must be a ConstraintLayout; the cast throws a
                                // ClassCastException for any other root type.
                                val binding = PackageImageUploadBinding(view as ConstraintLayout, actionView, firstText, secondText, imageView)
                                return PackageImageUploadViewHolder(binding)
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            VIEW_TYPE_PACKAGE_INFO_ITEM -> {
                val view = LayoutInflater.from(parent.context).inflate(VIEW_TYPE_PACKAGE_INFO_ITEM, parent, false)
                var missingId = 2131362759
                val primaryText = ViewBindings.findChildViewById<TextView>(view, 2131362759)
                if (primaryText != null) {
                    missingId = 2131362761
                    val secondaryText = ViewBindings.findChildViewById<TextView>(view, 2131362761)
                    if (secondaryText != null) {
                        val binding = ConstraintTextBinding(view as ConstraintLayout, primaryText, secondaryText, 1)
                        return PackageInfoItemViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            VIEW_TYPE_PACKAGE_INFO_TITLE -> {
                val view = LayoutInflater.from(parent.context).inflate(VIEW_TYPE_PACKAGE_INFO_TITLE, parent, false)
                // The same missing-view check written with an elvis throw, since this layout needs
                // only one child view.
                val title = ViewBindings.findChildViewById<TextView>(view, 2131362669)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362669))
                val binding = TitleRowBinding(view as LinearLayout, title, 1)
                // This branch produces the holder as the value of the when expression, while the
                // other branches return from inside their nested checks.
                PackageInfoTitleViewHolder(binding)
            }
            VIEW_TYPE_RECIPIENT_DELIVERY_PERSON_INFO -> {
                val view = LayoutInflater.from(parent.context).inflate(VIEW_TYPE_RECIPIENT_DELIVERY_PERSON_INFO, parent, false)
                var missingId = 2131362097
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362097)
                if (firstText != null) {
                    missingId = 2131362389
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362389)
                    if (secondText != null) {
                        missingId = 2131363633
                        val clickLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363633)
                        if (clickLayout != null) {
                            val binding = RecipientInfoBinding(view as ConstraintLayout, firstText, secondText, clickLayout, 12)
                            return RecipientInfoViewHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            else -> {
                // Reached only if getItemViewType returns a value not handled here, which cannot
                // happen while both use the same constants.
                throw IllegalArgumentException(INVALID_UI)
            }
        }

    }

    companion object {
        // View types are the layout resource ids of the rows
        private const val VIEW_TYPE_PACKAGE_ID = 2131558769
        private const val VIEW_TYPE_PACKAGE_INFO_ITEM = 2131558770
        private const val VIEW_TYPE_PACKAGE_IMAGE_UPLOAD = 2131558773
        private const val VIEW_TYPE_PACKAGE_INFO_TITLE = 2131558772
        private const val VIEW_TYPE_RECIPIENT_DELIVERY_PERSON_INFO = 2131558574
        private const val INVALID_UI = "Invalid UI"
    }
}
