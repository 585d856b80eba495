/*
 * Drives a RecyclerView whose rows all use one layout, chosen by the viewType fixed when the
 * adapter is built. That field, not the per-position view type RecyclerView passes in, decides
 * both the holder onCreateViewHolder builds and the branch onBindViewHolder takes. The two methods
 * must therefore agree case by case. Items is an untyped list that each branch casts to its own
 * model class before filling the holder. Image rows also query the content resolver through
 * getFileSize for the size text they show.
 */
package app.bankaccount2

import date.DateUtils
import logging.ErrorLogger
import app.binding.BankVerifyBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.RowBinding
import app.binding.TextInputBinding
import app.ui.adapter3.ApiResponse
import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.provider.OpenableColumns
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideStopsListModel
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel
import com.talrador.baseapp.View.activity.CardVerification.AddressModel.CardAddressModel
import com.talrador.baseapp.View.activity.CardVerification.DynamicAddressFieldActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.OfficerRatingResponseModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import com.talrador.baseapp.R
import java.util.Locale
import address.AddressBindingHolder
import holders.ImageUploadViewHolder
import holders.OfficerRatingViewHolder
import recycler.BaseViewHolder
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

class MultiTypeAdapter : RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Untyped so one adapter class can hold any of the model lists; each branch of getItemCount
     * and onBindViewHolder casts it to the type its viewType expects. Assigning a new list does
     * not notify RecyclerView by itself.
     */
    var items: List<*>? = null
    /**
     * Fixed per instance: 0 bank verification, 1 card address, 2 image upload, 3 officer rating,
     * any other value a list of ride stops.
     */
    val viewType: Int


    /**
     * Called directly for image (2) and rating (3) adapters, which then need items assigned before
     * the list is shown; the other constructors delegate here with their own code.
     */
    constructor(viewType: Int) {
        this.viewType = viewType
    }

    /**
     * Bank verification rows, viewType 0.
     */
    constructor(
        mContext: BankAccountVerificationActivity,
        mData: ArrayList<BankVerifyServerResponseModel>
    ) : this(0) {
        this.items = mData
    }

    /**
     * Card address rows, viewType 1.
     */
    constructor(
        mContext: DynamicAddressFieldActivity,
        mData: ArrayList<CardAddressModel>
    ) : this(1) {
        this.items = mData
    }


    /**
     * Ride stop rows; 4 falls into the else branches of every method, and a null list gives zero
     * rows.
     */
    constructor(
        stopsList: List<*>?
    ) : this(4) {
        this.items = stopsList
    }

    /**
     * Case 1 and the stop case return 0 for a null list. Cases 0, 2 and 3 cast items directly, so
     * they need a list assigned before RecyclerView asks for the count.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as ArrayList<BankVerifyServerResponseModel>).size
            1 -> if (items != null) (items as ArrayList<CardAddressModel>?)!!.size else 0
            2 -> (items as ArrayList<SendImageRoomModel>).size
            3 -> (items as ArrayList<OfficerRatingResponseModel>).size
            else -> if (items != null) (items as List<*>?)!!.size else 0
        }
    }


    /**
     * Holder must be the class onCreateViewHolder built for the same viewType. Cases 0 and 1 run
     * entirely inside try, so a failed cast or index is reported through ErrorLogger instead of
     * crashing. Case 2 catches only after its holder cast. Case 3 and the stop case catch nothing,
     * so their exceptions propagate.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (viewType) {
            // Bank row: BankVerifyViewHolder.bind fills the row from the model; failures are
            // reported under the tag ERROR.
            0 -> try {
                val bankAccountModel = (items as ArrayList<BankVerifyServerResponseModel>)[position]
                val bankBindHolder = holder as BankVerifyViewHolder
                bankBindHolder.bind(bankAccountModel)
            } catch (e: Exception) {
                ErrorLogger.report("ERROR", e)
            }

            // Address row: AddressBindingHolder.bind does all the filling; failures are reported
            // under the tag Error.
            1 -> try {
                val cardAddressModel = (items as ArrayList<CardAddressModel>)[position]
                (holder as AddressBindingHolder).bind(cardAddressModel)
            } catch (e: Exception) {
                ErrorLogger.report("Error", e)
            }

            2 -> {
                // The cast happens before the try, so a holder of the wrong type throws instead of
                // being reported.
                val imageHolder = holder as ImageUploadViewHolder
                val binding = imageHolder.binding
                try {
                    val item = (items as ArrayList<SendImageRoomModel>)[position]
                    // The shown name comes from the position, not from the Uri: position 3 shows
                    // Image3.jpg. The description shows the raw size string from getFileSize, or
                    // empty text when no size is known.
                    val imageUri  = item.uri

                    // The same image drawable is the placeholder and the error image while the Uri loads.
                    Glide.with((binding.imageView as ShapeableImageView).getContext())
                        .`as`(Drawable::class.java)
                        .load(imageUri)
                        .placeholder(R.drawable.ic_baseline_image_24)
                        .error(R.drawable.ic_baseline_image_24)
                        .into(binding.imageView as ShapeableImageView)

                    (binding.textView as TextView).text = ("Image" + position + ".jpg")
                    val path = imageUri.getLastPathSegment()

                    (binding.descriptionText as TextView).text =
                        getFileSize(imageUri, (binding.descriptionText as TextView).getContext())
                } catch (e: Exception) {
                    ErrorLogger.report("IMAGE_UPLOAD_ERROR",e)
                }
            }

            3 -> {
                // No try here: a wrong holder, a bad index or a failing field read propagates to
                // RecyclerView.
                val ratingHolder: OfficerRatingViewHolder = holder as OfficerRatingViewHolder
                val responseModel: OfficerRatingResponseModel = (items as ArrayList<OfficerRatingResponseModel>).get(position)
                // Names get their first character titlecased in the default locale, so jane and
                // doe show as Jane Doe; the date text comes from DateUtils.formatIsoDateUtc on
                // alertDate.
                val binding = ratingHolder.binding
                (binding.tertiary as TextView).text = (responseModel.escortReview.userReview.rating.toString())
                (binding.detail as TextView).text = (responseModel.user.firstName.replaceFirstChar { it.titlecase(Locale.getDefault()) } + " " +
                    responseModel.user.lastName.replaceFirstChar { it.titlecase(Locale.getDefault()) })
                (binding.secondary as TextView).text =
                    (DateUtils.formatIsoDateUtc(responseModel.alertDate))
                // Badge text is a string resource, a space, then the security thread id. The label
                // and extra views are hidden on every rating row.
                val threadIdView = binding.badge as TextView
                threadIdView.text = threadIdView.getContext().getResources().getString(2131952421) +
                    " " + responseModel.securityThreadId
                (binding.label as TextView).visibility = View.GONE
                (binding.extra as TextView).visibility = View.GONE
                // The user's avatar path is appended to a fixed base address to form the URL
                // loaded below.
                val imageUrl: String = "https://api.service.example" + responseModel.user.avatar
                val reviewImage = binding.icon as ShapeableImageView
                // Load the reviewer's avatar with a placeholder
                Glide.with(reviewImage.getContext())
                    .load(imageUrl)
                    .placeholder(R.drawable.ic_baseline_image_24)
                    .error(R.drawable.ic_baseline_image_24)
                    .into(reviewImage)
            }

            else -> {
                // Stop row. With a null list or a null element nothing is set, so a recycled
                // holder keeps whatever an earlier bind left in its views.
                val footerHolder: ApiResponse = holder as ApiResponse
                var item: NewRideStopsListModel? = null

                val localItems = items
                if (localItems != null) {
                    // Elements are cast to NewRideStopsListModel; an element of another type
                    // throws here.
                    item = localItems[position] as NewRideStopsListModel?
                }

                if (item != null) {
                    val binding = footerHolder.binding
                    val context: Context = (binding.container as ConstraintLayout).getContext()

                    // One style resource for ORIGIN rows and another for all other types; it feeds
                    // the ShapeAppearanceModel built below.
                    val onPrimaryTextAppearance = if (item.type == "ORIGIN") 2132018404 else 2132018406

                    // Ended stops draw their address in blue, every other status in grey.
                    val primaryColor = if ((item.status == "ENDED")) R.color.blue else R.color.grey

                    // Only STOP rows get a number, the adapter position itself: a STOP at position
                    // 2 shows 2. Other types clear the label with null.
                    val labelText: String? = if ((item.type == "STOP")) position.toString() else null

                    val addressView = binding.tvAddress as TextView
                    addressView.setText(item.full_address)
                    addressView.setTextColor(ContextCompat.getColor(context, primaryColor))

                    (binding.tvLabel as TextView).setText(labelText)

                    // Shape attributes come from the chosen style resource, resolved against a
                    // themed wrapper of the row's context, with no default style attribute (0).
                    val shapeModel = ShapeAppearanceModel.builder(
                        ContextThemeWrapper(context, onPrimaryTextAppearance), 0, onPrimaryTextAppearance
                    ).build()

                    val types = item.type == "ORIGIN"
                    val labelBackground: ShapeableImageView = binding.imageView as ShapeableImageView
                    val line2: View = binding.line2
                    val line1: View = binding.line1 as View

                    // ORIGIN makes line1 transparent and keeps line2 grey, DESTINATION does the
                    // reverse, and any other type keeps both grey. Only ORIGIN leaves the label
                    // background transparent.
                    if (types) {
                        line1.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        labelBackground.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        labelBackground.setShapeAppearanceModel(shapeModel)
                    } else if ((item.type == "DESTINATION")) {
                        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        line2.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
                        labelBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        labelBackground.setShapeAppearanceModel(shapeModel)
                    } else {
                        labelBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        labelBackground.setShapeAppearanceModel(shapeModel)
                        line1.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                        line2.setBackgroundColor(ContextCompat.getColor(context, R.color.grey))
                    }
                }
            }
        }
    }

    /**
     * Ignores the viewType parameter and switches on this.viewType, so each adapter builds one
     * kind of holder. Any value outside 0 to 3 gets the footer binding used by stop rows. The
     * manual bindings look up their required children in a fixed order. missingId is updated
     * before each lookup, so the exception names the first child that was not found.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        return when (this.viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.bank_details, parent, false)
                // Tracks the child id reported when a required view is missing
                var missingId = 2131363707
                // Bank row: two TextViews must be found, and the root is cast to LinearLayout.
                val titleText = ViewBindings.findChildViewById<TextView>(view, 2131363707)
                if (titleText != null) {
                    missingId = 2131363839
                    val valueText = ViewBindings.findChildViewById<TextView>(view, 2131363839)
                    if (valueText != null) {
                        val binding = BankVerifyBinding(view as LinearLayout, titleText, valueText, 0)
                        return BankVerifyViewHolder(binding)
                    }
                }
                // Reached only after a lookup returned null; missingId then holds that child's id,
                // turned into a resource name for the message.
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view = inflater.inflate(R.layout.address_item, parent, false)
                // Address row lookups are left to TextInputBinding.bindInput.
                val binding = TextInputBinding.bindInput(view)
                AddressBindingHolder(binding)
            }
            2 -> {
                val view = inflater.inflate(R.layout.image_upload_item, parent, false)
                // Image row: two TextViews and a ShapeableImageView are required, and the root is
                // cast to CardView.
                var missingId = 2131362741
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362741)
                if (firstText != null) {
                    missingId = 2131362743
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362743)
                    if (secondText != null) {
                        missingId = 2131363803
                        val previewImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363803)
                        if (previewImage != null) {
                            val binding = MultiLayoutBinding(view as CardView, firstText, secondText, previewImage, 16)
                            return ImageUploadViewHolder(binding)
                        }
                    }
                }
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            3 -> {
                val view = inflater.inflate(R.layout.item_review, parent, false)
                // Rating row: six TextViews and one ShapeableImageView must all be found. The
                // nesting stops at the first one missing, and the root is cast to LinearLayout.
                var missingId = 2131362050
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362050)
                if (firstText != null) {
                    missingId = 2131362186
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362186)
                    if (secondText != null) {
                        missingId = 2131362595
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131362595)
                        if (thirdText != null) {
                            missingId = 2131363092
                            val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131363092)
                            if (fourthText != null) {
                                missingId = 2131363236
                                val avatarImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363236)
                                if (avatarImage != null) {
                                    missingId = 2131363263
                                    val fifthText = ViewBindings.findChildViewById<TextView>(view, 2131363263)
                                    if (fifthText != null) {
                                        missingId = 2131363834
                                        val sixthText = ViewBindings.findChildViewById<TextView>(view, 2131363834)
                                        if (sixthText != null) {
                                            val binding = RowBinding(view as LinearLayout, firstText, secondText,
                                                thirdText, fourthText, avatarImage, fifthText, sixthText)
                                            return OfficerRatingViewHolder(binding)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                val resourceName = view.getResources().getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> ApiResponse(MultiViewBinding.inflateFooter(inflater, parent))
        }
    }

    /**
     * Returns the OpenableColumns.SIZE value of the Uri's row as its raw string, with no unit
     * formatting, so a 20 KiB file shows 20480. Returns an empty string when the query gives no
     * cursor, no row or a null size.
     */
    @SuppressLint("StringFormatMatches")
    private fun getFileSize(uri: Uri, context: Context): String {
        val cursor: Cursor? = context.getContentResolver().query(uri, null, null, null, null, null)
        try {
            if (cursor != null && cursor.moveToFirst()) {
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (!cursor.isNull(sizeIndex)) {
                    return cursor.getString(sizeIndex)
                }
            }
        } finally {
            // Closing in finally releases the cursor both on the return inside try and when an
            // exception leaves the method.
            cursor?.close()
        }
        return ""
    }
}
