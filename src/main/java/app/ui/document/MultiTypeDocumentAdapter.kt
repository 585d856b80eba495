/*
 * Renders one of six kinds of RecyclerView list, and the constructor that built the adapter fixes
 * which one for its whole life: driver documents (0), vehicle documents (1), verification
 * documents (2), wallet transactions (3), order-history addresses (4) and weekly earnings (5,
 * reached through the else branches). getItemCount, onCreateViewHolder and onBindViewHolder all
 * switch on the stored viewType field, so one adapter produces only one holder type. The untyped
 * listener and comingPage fields carry different data in each mode and are cast back when rows
 * bind. Row clicks go to PositionClickListener, ClickHandler or ItemClickListener, together with
 * the adapter and the row position or model.
 */
package app.ui.document

import app.adapter.PositionClickListener
import app.binding.CardTextBinding
import app.binding.DetailRowBinding
import app.binding.MultiViewBinding
import app.result.ResultCallback
import app.click.ItemClickListener
import date.DateUtils
import app.dispatch.TaggedDelegate
import logging.ErrorLogger
import logging.LogFlusher
import app.ride.alert.ConstraintDataHolder
import app.ui.click.ClickHandler
import app.ui.adapter3.ProfileViewHolder
import app.util2.RideUiFactory
import app.util2.alignTextViewLtr
import app.wallet.WalletTransactionViewHolder
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.AddressResModel
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerificationDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.OrderHistoryDetailsActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import java.util.Locale

class MultiTypeDocumentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Modes 0, 1 and 2 cast this back to the activity type their constructor required. Mode 4
     * casts the context it reads through its holder the same way. The other modes use it only as a
     * plain Context for colors, drawables and inflation.
     */
    val context: Context
    /**
     * May be null in every mode except 4, where getItemCount and onBindViewHolder apply !!. Modes
     * 0, 1, 3 and 5 cast it to ArrayList. Mode 2 reads its rows from comingPage instead.
     */
    val items: List<Any>?
    private lateinit var binding: DetailRowBinding
    /**
     * Holds a ResultCallback in modes 0, 1 and 5, the wallet lambda in mode 3 and a LogFlusher in
     * mode 2. In mode 4 it holds the direction string, which is formatted as the destination time.
     */
    val listener: Any?

    // Selects which kind of list this adapter renders
    val viewType: Int
    /**
     * Holds the page flag compared with "Home" in modes 0 and 1, the verification list in mode 2
     * and the text printed before each wallet amount in mode 3. In mode 4 it holds the bookingId
     * string, formatted as the origin time. It stays null in mode 5.
     */
    var comingPage: Any? = null

    /**
     * Order-history address list (mode 4). items must be non-null here, and bookingId and
     * direction wait in comingPage and listener until the ORIGIN and DESTINATION rows format them.
     */
    constructor(
        context: OrderHistoryDetailsActivity,
        items: List<Any>,
        bookingId: String?,
        direction: String?
    ) {
        this.context = context
        this.items = items
        this.comingPage = bookingId
        this.listener = direction
        this.viewType = 4
    }

    /**
     * Weekly-earnings list; viewType 5 is handled by the else branches and comingPage is left
     * null.
     */
    constructor(
        context: Context,
        items: ArrayList<Any>?,
        listener: ResultCallback?
    ) {
        this.context = context
        this.items = items
        this.listener = listener
        this.viewType = 5
    }

    /**
     * Wallet-transaction list (mode 3); comingFlag must be non-null, which keeps the String cast
     * and the amount prefix valid when rows bind.
     */
    constructor(
        context: Context,
        items: ArrayList<Any>?,
        comingFlag: String,
        listener: ((WalletTransactionListModel) -> Unit)?
    ) {
        this.context = context
        this.items = items
        this.comingPage = comingFlag
        this.listener = listener
        this.viewType = 3
    }

    /**
     * Driver-document list (mode 0); comingPage must be non-null because binding casts it to
     * String before comparing it with "Home".
     */
    constructor(
        context: DriverDocumentPageActivity,
        items: ArrayList<Any>?,
        listener: ResultCallback?,
        comingPage: String
    ) {
        this.context = context
        this.items = items
        this.listener = listener
        this.comingPage = comingPage
        viewType = 0
    }

    /**
     * Vehicle-document list (mode 1), with the same row layout and holder as mode 0 and the same
     * non-null comingPage rule.
     */
    constructor(
        context: VehicleDocumentPageActivity,
        items: ArrayList<Any>?,
        listener: ResultCallback?,
        comingPage: String
    ) {
        this.context = context
        this.items = items
        this.listener = listener
        this.comingPage = comingPage
        viewType = 1
    }

    /**
     * Verification list (mode 2). The list is stored in both items and comingPage; counting and
     * binding read it from comingPage, while items serves only as a null check.
     */
    constructor(
        context: DocumentVerificationPageActivity,
        items: List<Any>?,
        listener: LogFlusher?
    ) {
        this.context = context
        this.items = items
        this.listener = listener
        this.comingPage = items
        viewType = 2
    }

    // -----------------------------------------------------------------------------------
    // BASIC OVERRIDES
    // -----------------------------------------------------------------------------------
    override fun getItemCount(): Int {
        // Returns 0 for a null list in every mode except 4, where a null items throws. Mode 2
        // counts comingPage, which its constructor set to the same list as items.
        return when (viewType) {
            0 -> (items as ArrayList<*>?)?.size ?: 0
            1 -> (items as ArrayList<*>?)?.size ?: 0
            2 -> (comingPage as List<*>?)?.size ?: 0
            3 -> (items as ArrayList<*>?)?.size ?: 0
            4 -> items!!.size
            else -> (items as ArrayList<*>?)?.size ?: 0
        }
    }

    /**
     * Switches on the adapter's own viewType, so each holder cast below matches what
     * onCreateViewHolder returned for that mode. Visibility, icons and backgrounds are written in
     * both branches of each condition because a recycled holder keeps whatever the previous row
     * set.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val list = items as ArrayList<*>?
                if (list != null) {
                    // A null element passes this cast but throws at the !! on the next statement.
                    val driverDocumentModel =
                        list[position] as DriverDocumentModel?
                    val docDetails = driverDocumentModel!!.documentDetails

                    val driverViewHolder: VehicleDocumentViewHolder =
                        holder as VehicleDocumentViewHolder

                    // ✅ SET DESCRIPTION
                    driverViewHolder.detailText.text = docDetails

                    // Forces the status text left-to-right and left-aligned whatever the device
                    // locale; if this fails, the error is logged and the rest of the row still
                    // binds.
                    try {
                        driverViewHolder.statusText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        driverViewHolder.statusText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                        driverViewHolder.statusText.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.log("ERROR_MESSAGE", e)
                    }

                    // ✅ DYNAMIC STATUS + ICON LOGIC
                    if (driverDocumentModel.isDocumentUploadStatus) {

                        // Uploaded document: approved icon, arrow and green background, with the
                        // description hidden.
                        driverViewHolder.iconView.setImageResource(
                            R.drawable.ic_status_approved
                        )


                        driverViewHolder.actionIcon.setImageResource(
                            R.drawable.ic_arrow_right2
                        )

                        driverViewHolder.nameText.text = driverDocumentModel.documentName
                        driverViewHolder.detailText.visibility = View.GONE

                        driverViewHolder.container.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_green_label
                        )

                        // Only the "Home" page tells review states apart. A status other than
                        // UPLOADED shows purple_sub_menu_text2 and hides the arrow; UPLOADED shows
                        // pending_approval with the arrow. Any other page shows approved_status.
                        // For example, comingPage "Home" with status UPLOADED gives
                        // pending_approval and a visible arrow.
                        if ((comingPage as String).equals("Home")) {
                            if (!driverDocumentModel.documentCurrentStatus
                                    .equals(ProfessionRegistrationStatus.UPLOADED.toString())
                            ) {
                                driverViewHolder.statusText.text =
                                    (context as DriverDocumentPageActivity).resources.getString(
                                        R.string.purple_sub_menu_text2
                                    )

                                driverViewHolder.actionIcon.visibility = View.GONE
                            } else {
                                driverViewHolder.statusText.text =
                                    (context as DriverDocumentPageActivity).resources.getString(R.string.pending_approval)
                                driverViewHolder.actionIcon.visibility = View.VISIBLE
                            }
                        } else {
                            driverViewHolder.statusText.text =
                                (context as DriverDocumentPageActivity).resources.getString(
                                    R.string.approved_status
                                )
                            driverViewHolder.actionIcon.visibility = View.VISIBLE
                        }

                    } else {

                        // Not uploaded: upload prompt, orange styling and cloud icon. The
                        // description and action icon are both shown again in case this holder
                        // last displayed an uploaded row.
                        driverViewHolder.statusText.text =
                            (context as DriverDocumentPageActivity).resources.getString(
                                R.string.upload_status
                            )

                        driverViewHolder.iconView.setImageResource(
                            R.drawable.ic_status_orange
                        )


                        driverViewHolder.actionIcon.setImageResource(
                            R.drawable.ic_cloud_upload
                        )

                        driverViewHolder.nameText.text = driverDocumentModel.documentName
                        driverViewHolder.detailText.visibility = View.VISIBLE
                        driverViewHolder.actionIcon.visibility = View.VISIBLE

                        driverViewHolder.container.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_orange_label
                        )
                    }

                    // ✅ MANDATORY ICON
                    if (driverDocumentModel.documentMandatoryStatus) {
                        driverViewHolder.mandatoryIcon.visibility = View.VISIBLE
                    } else {
                        driverViewHolder.mandatoryIcon.visibility = View.GONE
                    }

                    // ✅ CLICK
                    driverViewHolder.container.setOnClickListener(
                        PositionClickListener(this, position, 2)
                    )
                }
            }

            // Mirrors mode 0 for DriverVehicleDocumentModel rows, reading currentDocumentStatus
            // and passing 3 instead of 2 to PositionClickListener.
            1 -> {
                val list = items as ArrayList<*>?
                if (list != null) {
                    val vehicleData =
                        list[position] as DriverVehicleDocumentModel?
                    val docDetails = vehicleData!!.documentDetails

                    val vehicleViewHolder: VehicleDocumentViewHolder =
                        holder as VehicleDocumentViewHolder

                    // ✅ SET DESCRIPTION
                    vehicleViewHolder.detailText.text = docDetails

                    try {
                        vehicleViewHolder.statusText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        vehicleViewHolder.statusText.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                        vehicleViewHolder.statusText.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    } catch (e: Exception) {
                        ErrorLogger.log("ERROR_MESSAGE", e)
                    }

                    // ✅ DYNAMIC STATUS + ICON LOGIC
                    if (vehicleData.isDocumentUploadStatus) {

                        vehicleViewHolder.iconView.setImageResource(
                            R.drawable.ic_status_approved
                        )

                        vehicleViewHolder.actionIcon.setImageResource(
                            R.drawable.ic_arrow_right2
                        )

                        vehicleViewHolder.nameText.text = vehicleData.documentName
                        vehicleViewHolder.detailText.visibility = View.GONE

                        vehicleViewHolder.container.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_green_label
                        )

                        // Same mapping as mode 0 with the test inverted. On "Home", UPLOADED shows
                        // pending_approval with the arrow and any other status shows
                        // purple_sub_menu_text2 without it; other pages show approved_status.
                        if ((comingPage as String).equals("Home")) {
                            if (vehicleData.currentDocumentStatus
                                    .equals(ProfessionRegistrationStatus.UPLOADED.toString())
                            ) {
                                vehicleViewHolder.actionIcon.visibility = View.VISIBLE
                                vehicleViewHolder.statusText.text =
                                    (context as VehicleDocumentPageActivity).resources
                                        .getString(R.string.pending_approval)
                            } else {
                                vehicleViewHolder.statusText.text =
                                    (context as VehicleDocumentPageActivity).resources
                                        .getString(R.string.purple_sub_menu_text2)
                                vehicleViewHolder.actionIcon.visibility = View.GONE
                            }
                        } else {
                            vehicleViewHolder.actionIcon.visibility = View.VISIBLE
                            vehicleViewHolder.statusText.text =
                                (context as VehicleDocumentPageActivity).resources
                                    .getString(R.string.approved_status)
                        }

                    } else {

                        vehicleViewHolder.statusText.text =
                            (context as VehicleDocumentPageActivity).resources
                                .getString(R.string.upload_status)

                        vehicleViewHolder.iconView.setImageResource(
                            R.drawable.ic_status_orange
                        )

                        vehicleViewHolder.actionIcon.setImageResource(
                            R.drawable.ic_cloud_upload
                        )

                        vehicleViewHolder.nameText.text = vehicleData.documentName
                        vehicleViewHolder.detailText.visibility = View.VISIBLE
                        vehicleViewHolder.actionIcon.visibility = View.VISIBLE

                        vehicleViewHolder.container.background = ContextCompat.getDrawable(
                            context,
                            R.drawable.bg_orange_label
                        )
                    }

                    // ✅ MANDATORY ICON
                    if (vehicleData.documentMandatoryStatus) {
                        vehicleViewHolder.mandatoryIcon.visibility = View.VISIBLE
                    } else {
                        vehicleViewHolder.mandatoryIcon.visibility = View.GONE
                    }

                    // ✅ CLICK
                    vehicleViewHolder.container.setOnClickListener(
                        PositionClickListener(this, position, 3)
                    )
                }
            }

            // Rows come from comingPage, the same list the mode-2 constructor stored in items; a
            // null element leaves the title null rather than throwing.
            2 -> {
                val textHolder: SimpleTextViewHolder =
                    holder as SimpleTextViewHolder

                if (items != null) {
                    val verificationDocumentModel =
                        (this@MultiTypeDocumentAdapter.comingPage as List<*>?)?.get(
                            position
                        ) as VerificationDocumentModel?
                    val title = verificationDocumentModel?.documentName

                    // ✅ FORCE LTR
                    textHolder.titleText.text = title
                    alignTextViewLtr(textHolder.titleText)
                    alignTextViewLtr(textHolder.subtitleText)

                    // Only an exactly empty description hides the subtitle. A null one compares
                    // unequal to "" under Kotlin's nullable equals, so it takes the else branch
                    // and shows an empty but visible subtitle.
                    if (verificationDocumentModel?.documentDescription.equals(
                            "",
                            false
                        )
                    ) {
                        textHolder.subtitleText.visibility = View.GONE
                    } else {
                        textHolder.subtitleText.text = verificationDocumentModel?.documentDescription
                        textHolder.subtitleText.visibility = View.VISIBLE
                    }

                    // ✅ CLICK LISTENER
                    textHolder.container.setOnClickListener(ClickHandler(this@MultiTypeDocumentAdapter, position))
                }
            }

            // Wallet transactions: the status decides the status color, and the payment type
            // decides the amount's sign and color.
            3 -> {
                val walletTransactionViewHolder: WalletTransactionViewHolder =
                    holder as WalletTransactionViewHolder
                val list = items as ArrayList<*>?
                if (list != null) {
                    // A non-null cast, so a null element throws here.
                    val earningsModel: WalletTransactionListModel =
                        list[position] as WalletTransactionListModel
                    val transactionDate =
                        DateUtils.formatDate(14, earningsModel.transaction_date, null)
                    // Uppercased with Locale.ROOT so the comparison does not depend on the device
                    // language. For example, "success" becomes SUCCESS and is green, "Pending" is
                    // amber, and any other value, including an empty one, is red.
                    val status = earningsModel.transaction_status.uppercase(Locale.ROOT)
                    val statusColor = if (status == "SUCCESS") {
                        ContextCompat.getColor(context, R.color.green)
                    } else if (status == "PENDING") {
                        ContextCompat.getColor(context, R.color.amber)
                    } else {
                        ContextCompat.getColor(context, R.color.red)
                    }
                    // The card views come through the untyped aliases at the end of this file,
                    // hence the TextView casts.
                    val cardBinding = walletTransactionViewHolder.binding
                    (cardBinding.dateView as TextView).text = transactionDate
                    (cardBinding.typeView as TextView).text = earningsModel.transactionType
                    val statusView = cardBinding.statusView as TextView
                    // The label is built from the raw status, not from the uppercased copy used
                    // for the color.
                    statusView.text =
                        RideUiFactory.rideStatusLabel(statusView.context, earningsModel.transaction_status)
                    statusView.setTextColor(statusColor)
                    val amountView = cardBinding.amountView as TextView
                    // Mode 3's comingPage is the prefix text. With prefix "$" and amount 12.5, a
                    // CREDIT row shows "+$ 12.5" in green, and any other payment_type shows "-$
                    // 12.5" in red.
                    val currencySymbol = comingPage as String?
                    if (earningsModel.payment_type == "CREDIT") {
                        amountView.setTextColor(ContextCompat.getColor(context, R.color.green))
                        amountView.text =
                            "+" + currencySymbol + " " + earningsModel.transaction_amount
                    } else {
                        amountView.setTextColor(ContextCompat.getColor(context, R.color.red))
                        amountView.text =
                            "-" + currencySymbol + " " + earningsModel.transaction_amount
                    }
                    // The click passes the whole transaction model rather than the position.
                    walletTransactionViewHolder.itemView.setOnClickListener(
                        ItemClickListener(15, this, earningsModel)
                    )
                }
            }

            4 -> {
                // Non-null cast on a list that must itself be non-null in this mode.
                val addressResModel: AddressResModel = items!![position] as AddressResModel

                // The address views and an adapter are read back through the holder; that
                // adapter's context and fields supply the activity and the stored time strings.
                val h = holder as ConstraintDataHolder
                val addressBinding = h.binding
                (addressBinding.addressText as TextView).text = addressResModel.fullAddress

                val addressType = addressResModel.addressType
                // A null addressType sets only the address text, and so does any value other than
                // the three below, leaving the marker color and time as they were.
                if (addressType != null) {
                    val adapter = h.dataSource
                    val timeText = addressBinding.timeText as TextView
                    val markerImage = addressBinding.markerImage as ShapeableImageView
                    val activity = adapter.context as OrderHistoryDetailsActivity
                    when (addressType) {
                        "ORIGIN" -> {
                            markerImage.strokeColor =
                                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.green))
                            // The mode-4 bookingId string is formatted as this row's time; a null
                            // input or an empty formatted result hides the time view.
                            val bookingId = adapter.comingPage as String?
                            val formatted =
                                if (bookingId != null) DateUtils.formatDate(14, bookingId, null) else null
                            timeText.text = formatted
                            timeText.visibility =
                                if (formatted.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }

                        "STOP" -> {
                            markerImage.strokeColor = ColorStateList.valueOf(
                                ContextCompat.getColor(activity, android.R.color.holo_orange_light)
                            )
                            // Stops never show a time.
                            timeText.visibility = View.GONE
                        }

                        "DESTINATION" -> {
                            markerImage.strokeColor =
                                ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.red))
                            // The mode-4 direction string, kept in listener, is formatted the same
                            // way as the origin time.
                            val direction = adapter.listener as String?
                            val formatted =
                                if (direction != null) DateUtils.formatDate(14, direction, null) else null
                            timeText.text = formatted
                            timeText.visibility =
                                if (formatted.isNullOrEmpty()) View.GONE else View.VISIBLE
                        }
                    }
                }
            }

            else -> {
                // Any mode not listed above, which the constructors only produce as 5: weekly
                // earnings.
                val list = items as ArrayList<*>?
                if (list != null) {
                    val earningsModel: ProfessionalEarningsModel =
                        list[position] as ProfessionalEarningsModel
                    val profileViewHolder: ProfileViewHolder =
                        holder as ProfileViewHolder
                    val rowBinding = profileViewHolder.binding
                    // Any exception while binding this row is logged, and the remaining steps,
                    // including the click listener, are skipped.
                    try {
                        // Null dates become empty strings before DateUtils formats the month range
                        // and the day range.
                        val fromDate = earningsModel.fromDate ?: ""
                        val toDate = earningsModel.toDate ?: ""
                        rowBinding.dateRangeText.text = DateUtils.formatMonthRange(fromDate, toDate)
                        rowBinding.weekText.text = DateUtils.formatDayRange(
                            earningsModel.fromDate ?: "",
                            earningsModel.toDate ?: ""
                        )
                        // The click target and the context for drawables come from the holder's
                        // listener rather than from this adapter directly.
                        val adapter = profileViewHolder.listener
                        val adapterContext = adapter.context
                        // A selected week gets the filled background with white text, otherwise
                        // the outline with black text. Both are set so a recycled row does not
                        // keep the selected look.
                        if (earningsModel.isSelected) {
                            rowBinding.weekText.background =
                                ContextCompat.getDrawable(adapterContext, R.drawable.bg_selected_week)
                            rowBinding.weekText.setTextColor(
                                ContextCompat.getColor(adapterContext, R.color.white)
                            )
                        } else {
                            rowBinding.weekText.background =
                                ContextCompat.getDrawable(adapterContext, R.drawable.bg_chip_outline)
                            rowBinding.weekText.setTextColor(
                                ContextCompat.getColor(adapterContext, R.color.text_black)
                            )
                        }
                        rowBinding.container.setOnClickListener(
                            PositionClickListener(adapter, position, 12)
                        )
                    } catch (e: Exception) {
                        ErrorLogger.log("Error", e)
                    }
                }
            }
        }
    }

    /**
     * Ignores the viewType argument RecyclerView passes and switches on the adapter's mode field,
     * so every row in one adapter gets the same holder type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            // Modes 0 and 1 inflate the same document layout into VehicleDocumentViewHolder, each
            // through the activity its constructor required.
            0 -> {
                val inflated: View =
                    LayoutInflater.from(context as DriverDocumentPageActivity).inflate(
                        R.layout.row_driver_document_item,
                        parent,
                        false
                    )
                return VehicleDocumentViewHolder(inflated)
            }

            1 -> {
                val inflated2: View =
                    LayoutInflater.from(context as VehicleDocumentPageActivity).inflate(
                        R.layout.row_driver_document_item,
                        parent,
                        false
                    )
                return VehicleDocumentViewHolder(inflated2)
            }

            2 -> {
                val inflated3: View =
                    LayoutInflater.from(context as DocumentVerificationPageActivity).inflate(
                        R.layout.row_text_box,
                        parent,
                        false
                    )
                return SimpleTextViewHolder(inflated3)
            }

            3 -> {
                // Inflated from the parent's context. The five views are checked one by one, and
                // missingId moves forward before each lookup so the exception names the first
                // absent id. For example, if tv_wallet_type is missing, the chain stops there and
                // the message names tv_wallet_type.
                val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.row_profile_item, parent, false)
                // Resolve the row's views; report the first one that is missing
                var missingId = R.id.ll_transaction_details
                if (ViewBindings.findChildViewById<LinearLayout>(itemView, R.id.ll_transaction_details) != null) {
                    missingId = R.id.tv_wallet_status
                    val statusView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_status)
                    if (statusView != null) {
                        missingId = R.id.tv_wallet_type
                        val typeView = ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_type)
                        if (typeView != null) {
                            missingId = R.id.tv_wallet_amount
                            val amountView =
                                ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_amount)
                            if (amountView != null) {
                                missingId = R.id.tv_wallet_date
                                val dateView =
                                    ViewBindings.findChildViewById<TextView>(itemView, R.id.tv_wallet_date)
                                if (dateView != null) {
                                    // The root must be a LinearLayout; any other root type throws
                                    // a ClassCastException here.
                                    val layout = itemView as LinearLayout
                                    val bind = CardTextBinding(layout, statusView, typeView, amountView, dateView, 26)
                                    return WalletTransactionViewHolder(bind)
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup above returned null.
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }

            // The holder receives this adapter and a footer binding inflated by MultiViewBinding.
            4 -> return ConstraintDataHolder(this, MultiViewBinding.inflateFooter(LayoutInflater.from(parent.context), parent))
            else -> {
                val inflate: View =
                    LayoutInflater.from(context).inflate(R.layout.detail_row, parent, false)
                // Resolve the row's views; report the first one that is missing
                var missingId = R.id.tv_date_range
                // Same first-missing-id reporting as mode 3, for the two text views of detail_row.
                val dateRangeText = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_date_range)
                if (dateRangeText != null) {
                    missingId = R.id.tv_week_label
                    val weekText = ViewBindings.findChildViewById<TextView>(inflate, R.id.tv_week_label)
                    if (weekText != null) {
                        val layout = inflate as LinearLayout
                        // The root layout is both the binding root and the clickable container, so
                        // the week click covers the whole row. Storing the binding in the field
                        // replaces the previous row's binding.
                        binding = DetailRowBinding(layout, dateRangeText, weekText, layout)
                        return ProfileViewHolder(this, binding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                )
            }
        }
    }

}

// The order-history address row (mode 4, MultiViewBinding.inflateFooter, variant 16).
private val MultiViewBinding.addressText: Any get() = actionView
/**
 * These aliases return the binding's generic slots untyped, so onBindViewHolder casts them to
 * TextView or ShapeableImageView, and a mismatched view fails at that cast.
 */
private val MultiViewBinding.timeText: Any get() = subtitleView
private val MultiViewBinding.markerImage: Any? get() = detailView

// The weekly-earnings row (DetailRowBinding variant 1: date range, week label, row layout).
private val DetailRowBinding.dateRangeText: TextView get() = title
private val DetailRowBinding.weekText: TextView get() = subtitle
/**
 * container resolves to content, which onCreateViewHolder fills with the row's root LinearLayout.
 */
private val DetailRowBinding.container: LinearLayout get() = content

// The wallet transaction row (mode 3, CardTextBinding kind 26 built in onCreateViewHolder).
private val CardTextBinding.statusView: Any? get() = titleView
/**
 * Typed Any?, so the mode-3 bind casts each one to TextView before use.
 */
private val CardTextBinding.typeView: Any? get() = labelView
private val CardTextBinding.amountView: Any? get() = subtitleView
private val CardTextBinding.dateView: Any? get() = actionView
