/*
 * A RecyclerView adapter that runs in one of nine fixed modes, chosen by which constructor built
 * it; each constructor sets the integer `type` (0–8) and stores a context, a list and a third
 * value (a listener, a currency code or nothing). getItemCount, getItemViewType,
 * onCreateViewHolder and onBindViewHolder all branch on `type` first, so one instance inflates one
 * family of row layouts and binds one model class. Modes 5 and 8 also branch per row: mode 5 on
 * the bank field's fieldType, mode 8 on the RideEstimationEditUIModel subclass, whose layout id is
 * reused as the view type. Row click listeners are given this adapter, and mode 6's
 * onCreateViewHolder overwrites forWhichFragment with the newest row binding.
 */
package app.adapter

import app.adapters.ProxyCallbackHandler
import app.bankaccount2.BankInputFieldViewHolder
import app.bankaccount2.BankInputTextViewHolder
import app.binding.DetailBinding
import app.binding.MultiLayoutBinding
import app.binding.MultiViewBinding
import app.binding.RecyclerListBinding
import app.binding.TextInputBinding
import app.binding.TitleRowBinding
import app.booking.TextWatcherDispatcher
import app.ui.components.ImageClickListener
import app.core2.CardSelectionContext
import app.country.CountryModel
import date.DateUtils
import logging.LoggerFactory
import formatting.CurrencyFormatter
import logging.ErrorLogger
import app.ui.adapter3.AmountFieldHolder
import app.ui.adapter3.CardBindingHolder
import app.ui.adapter3.EditTextHolder
import app.ui.adapter3.TextComponentHolder
import app.ui.adapter3.TextFieldsHolder
import app.ui.adapter3.amountText
import app.ui.adapter3.bookingDateText
import app.ui.adapter3.bookingIdText
import app.ui.adapter3.bookingTypeText
import app.ui.adapter3.paymentTypeText
import app.ui.adapter3.vehicleModelText
import app.ui.adapter3.confirmCard
import app.ui.adapter3.currencyText
import app.ui.adapter3.errorText
import app.ui.adapter3.priceInput
import app.ui.adapter3.priceLayout
import app.ui.adapter3.progressBar
import app.ui.adapter3.textView
import app.ui.adapter3.titleText
import registration.adapter.ClickHandler
import app.ui.document.CountryViewHolder
import app.ui.document.ItemViewHolder
import app.ui.document.VehicleViewHolder
import app.util2.CurrencySymbols
import app.util2.RideUiFactory
import app.util2.capitalizeWords
import app.util2.formatCurrencyAmount
import app.vehicle.VehicleClickListener
import app.wallet.listeners.CallbackDispatcher
import androidx.cardview.widget.CardView
import app.bankaccount.BankAccountSelectHandler
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.EarningsModel.EveryDayEarningsModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.CurrentEarningsModel
import com.talrador.baseapp.Repository.database.Model.Locationmodel.ChildLocationsearch
import com.talrador.baseapp.Utils.EnumClass.InputFieldType
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.model.RideEstimationEditUIModel
import com.talrador.baseapp.View.model.VehicleTypeModel

/**
 * Kotlin picks the constructor from the static argument types, so whether the caller passes a
 * Context or a specific activity, a List or an ArrayList, and which listener type decides the mode
 * for the adapter's whole life.
 */
class MultiTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed Any? because its meaning depends on the mode: modes 0–7 store a Context here, while
     * mode 8 stores its row list here.
     */
    val activity: Any?
    val list: Any?
    var forWhichFragment: Any? = null
    /**
     * Fixed at construction and never reassigned, so every callback takes the same `when (type)`
     * branch for the life of the instance.
     */
    val type: Int

    /** The text typed into the amount row's price field (set by TextWatcherDispatcher kind 24). */
    var value: String = ""

    /**
     * Mode 0: ChildLocationsearch rows shown in CategoryViewHolder; the CardSelectionContext is
     * kept in forWhichFragment.
     */
    constructor(mContext: Context, list: List<*>?, forWhichFragment: CardSelectionContext?) {
        this.activity = mContext
        this.list = list
        this.forWhichFragment = forWhichFragment
        type = 0
    }

    /**
     * Mode 3: GenderChooseModel rows. A call whose list argument is statically an ArrayList
     * resolves to the more specific mode 5 constructor below, so callers need a List-typed
     * argument to get this mode.
     */
    constructor(activity: Context?, list: List<*>?, forWhichFragment: ProxyCallbackHandler?) {
        this.activity = activity
        this.list = list
        this.forWhichFragment = forWhichFragment
        type = 3
    }

    /**
     * Mode 1: VehicleTypeModel rows. The context must be a VehicleDetailsPageActivity, because
     * inflation and binding cast `activity` to that class.
     */
    constructor(mContext: VehicleDetailsPageActivity, vehicleTypeList: ArrayList<*>?, vehicleClick: VehicleClickListener?) {
        activity = mContext
        list = vehicleTypeList
        forWhichFragment = vehicleClick
        type = 1
    }

    /**
     * Mode 7: CurrentEarningsModel rows. The String argument is a currency code that is later
     * passed to CurrencySymbols.getSymbol2 for every row.
     */
    constructor(mContext: Context, mDataList: ArrayList<*>?, symbol: String?) {
        activity = mContext
        list = mDataList
        forWhichFragment = symbol
        type = 7
    }

    /**
     * Mode 2: CountryModel rows; the CallbackDispatcher is the target that onCountryClick invokes.
     */
    constructor(mContext: Context, list: List<*>?, forWhichFragment: CallbackDispatcher?) {
        this.activity = mContext
        this.list = list
        this.forWhichFragment = forWhichFragment
        type = 2
    }

    /**
     * Mode 4: BankAccountListModel rows; binding casts `activity` back to BankAccountListActivity
     * to load the selection drawables.
     */
    constructor(mContext: BankAccountListActivity, list: ArrayList<*>?, forWhichFragment: BankAccountSelectHandler?) {
        this.activity = mContext
        this.list = list
        this.forWhichFragment = forWhichFragment
        type = 4
    }

    /**
     * Mode 6: daily earnings rows. There is no third argument, so forWhichFragment starts as null
     * until onCreateViewHolder assigns a binding to it.
     */
    constructor(mContext: DaysEarningListActivity, list: ArrayList<*>?) {
        this.activity = mContext
        this.list = list
        type = 6
    }

    /**
     * Mode 5: BankInputFieldResponseModel rows. The list is non-null here, and getItemCount relies
     * on this because it casts without a null check.
     */
    constructor(activity: Context?, mData: ArrayList<*>, forWhichFragment: ProxyCallbackHandler?) {
        this.activity = activity
        this.list = mData
        this.forWhichFragment = forWhichFragment
        type = 5
    }

    /**
     * Mode 8: the fields swap roles, so the RideEstimationEditUIModel rows are stored in
     * `activity` and the dispatcher in `list`. Every mode 8 path reads its rows from `activity`.
     */
    constructor(data: ArrayList<*>?, listener: CallbackDispatcher?) {
        type = 8
        this.activity = data
        this.list = listener
        this.forWhichFragment = ""
    }

    /** The third constructor argument, under the name the row click listeners read. */
    val extra: Any? get() = forWhichFragment

    /** Type 2: a tapped country row goes to the picker's dispatcher. */
    fun onCountryClick(item: CountryModel) {
        (forWhichFragment as CallbackDispatcher).invoke(item)
    }

    /**
     * Modes 5 and 8 cast their list without a null check. Every other mode reports 0 rows when
     * `list` is null, so those bind branches never run in that case.
     */
    override fun getItemCount(): Int {
        return when (type) {
            5 -> (list as ArrayList<*>).size
            8 -> (activity as ArrayList<*>).size
            else -> (list as List<*>?)?.size ?: 0
        }
    }

    /**
     * Only modes 5 and 8 have more than one row layout. All other modes fall through to the base
     * class, which returns 0 for every position.
     */
    override fun getItemViewType(position: Int): Int {
        when (type) {
            5 -> {
                val item = (list as ArrayList<*>)[position]
                // The comparison is case-sensitive (ignoreCase false). A fieldType equal to the
                // TEXT enum string gives 0, one equal to DROPDOWN gives 1, and any other value,
                // including a different letter case, falls back to 0, the plain text layout.
                return if ((item as BankInputFieldResponseModel).fieldType.equals(InputFieldType.TEXT.toString(), false)) 0 else if ((item).fieldType.equals(InputFieldType.DROPDOWN.toString(), false)) 1 else 0
            }
            8 -> {
                // The `when` has no else branch, so it is exhaustive over the three subclasses.
                // Each layout resource id is returned as the view type, and onCreateViewHolder
                // matches on those same ids.
                return when ((activity as ArrayList<RideEstimationEditUIModel>)[position]) {
                    is RideEstimationEditUIModel.EnterAmountFieldUI -> R.layout.enter_amount_component_ui
                    is RideEstimationEditUIModel.ConfirmButtonUI -> R.layout.confirm_cta_component_ui
                    is RideEstimationEditUIModel.TextViewUI -> R.layout.textview_component_ui
                }
            }
            else -> return super.getItemViewType(position)
        }
    }

    /**
     * The parameter `it` is the view type from getItemViewType. It matters only for modes 5 and 8;
     * other modes ignore it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, it: Int): RecyclerView.ViewHolder {
        when (type) {
            0 -> {
                // Mode 0 inflates the location row layout without attaching it to the parent
                // (false). RecyclerView attaches rows itself.
                var v = LayoutInflater.from(activity as Context).inflate(R.layout.component_location_list, parent, false)
                return CategoryViewHolder(v)
            }
            // The cast makes mode 1 fail at inflation if the adapter was built with any other
            // context type.
            1 -> {   //for vehicle ui adapter data
                var vehicleCategoryView = LayoutInflater.from(activity as VehicleDetailsPageActivity).inflate(R.layout.component_category, parent, false)
                return VehicleViewHolder(vehicleCategoryView)
            }
            2 -> {
                var v = LayoutInflater.from(activity as Context).inflate(R.layout.list_item_countries, parent, false)
                return CountryViewHolder(v)
            }
            3 -> {
                var v = LayoutInflater.from(activity as Context).inflate(R.layout.gender_serve_list, parent, false)
                return ItemViewHolder(v)
            }
            4 -> {
                var v = LayoutInflater.from(activity as BankAccountListActivity).inflate(R.layout.list_bankaccount_item, parent, false)
                // Fully qualified, because the unqualified ItemViewHolder imported above is the
                // gender-row holder used by mode 3.
                return app.bankaccount2.ItemViewHolder(v)
            }
            5 -> {
                // Mode 5's constructor accepts a nullable Context, so the inflater comes from the
                // parent view, which always has one.
                val inflater = LayoutInflater.from(parent.context)
                return when (it) {
                    0->{
                        val binding= TextInputBinding.bindInput(inflater.inflate(R.layout.layout_input_field_text,parent,false))
                        BankInputTextViewHolder(binding)
                    }
                    else -> {
                        // dropdown row: every child view must be present, otherwise the missing id is reported
                        val view = inflater.inflate(2131558601, parent, false)
                        // missingId is set to each child id just before that child is looked up.
                        // If a lookup returns null, the nesting falls through to the throw with
                        // the id of the first absent child.
                        var missingId = 2131361951
                        val editText = ViewBindings.findChildViewById<TextInputEditText>(view, 2131361951)
                        if (editText != null) {
                            missingId = 2131361965
                            val firstImage = ViewBindings.findChildViewById<ImageView>(view, 2131361965)
                            if (firstImage != null) {
                                missingId = 2131362801
                                val secondImage = ViewBindings.findChildViewById<ImageView>(view, 2131362801)
                                if (secondImage != null) {
                                    missingId = 2131362802
                                    val labelText = ViewBindings.findChildViewById<TextView>(view, 2131362802)
                                    if (labelText != null) {
                                        // The root is cast only after the first four children are
                                        // found. The same LinearLayout fills both the root slot
                                        // and a second slot of DetailBinding.
                                        val rootLayout = view as LinearLayout
                                        missingId = 2131363255
                                        val textInputLayout = ViewBindings.findChildViewById<TextInputLayout>(view, 2131363255)
                                        if (textInputLayout != null) {
                                            missingId = 2131363439
                                            val innerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363439)
                                            if (innerLayout != null) {
                                                missingId = 2131363636
                                                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131363636)
                                                if (firstText != null) {
                                                    missingId = 2131363839
                                                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131363839)
                                                    if (secondText != null) {
                                                        val binding = DetailBinding(rootLayout, editText, firstImage, secondImage, labelText,
                                                                rootLayout, textInputLayout, innerLayout, firstText, secondText)
                                                        // The dropdown holder is given the adapter as well
                                                        // as the binding, unlike the text holder built for
                                                        // view type 0.
                                                        return BankInputFieldViewHolder(this, binding)
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // This is reached only when some findChildViewById returned null.
                        // getResourceName turns the numeric id into its resource name for the
                        // message.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                }

            }
            // Each call replaces forWhichFragment with the binding just built, so after several
            // rows are created only the newest row's binding stays there.
            6 -> {   // the row binding is kept on the adapter and handed to the holder
                val view = LayoutInflater.from(activity as DaysEarningListActivity).inflate(2131558573, parent, false)
                var missingId = 2131361941
                val firstText = ViewBindings.findChildViewById<TextView>(view, 2131361941)
                if (firstText != null) {
                    missingId = 2131362051
                    val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362051)
                    if (secondText != null) {
                        missingId = 2131362052
                        val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131362052)
                        if (thirdText != null) {
                            missingId = 2131362154
                            val fourthText = ViewBindings.findChildViewById<TextView>(view, 2131362154)
                            if (fourthText != null) {
                                missingId = 2131362360
                                val fifthText = ViewBindings.findChildViewById<TextView>(view, 2131362360)
                                if (fifthText != null) {
                                    missingId = 2131363148
                                    val sixthText = ViewBindings.findChildViewById<TextView>(view, 2131363148)
                                    if (sixthText != null) {
                                        // All six lookups succeeded at this point, and the root
                                        // view is expected to be a CardView. The cast throws
                                        // ClassCastException if it is not.
                                        val earnings_binding = MultiViewBinding(view as CardView, firstText as View, secondText, thirdText,
                                                fourthText, fifthText, sixthText, 5)
                                        forWhichFragment = earnings_binding

                                        var v = earnings_binding
                                        // onBindViewHolder reads the views back through this
                                        // holder's binding, not through forWhichFragment.
                                        return CardBindingHolder(v)
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> {  // current earnings details
                // Mode 7 inflates a plain view; the TextFieldsHolder supplies the text fields that
                // binding fills.
                val v = LayoutInflater.from(activity as Context).inflate(R.layout.item_current_earnings, parent, false)
                return TextFieldsHolder(v)
            }
            else -> {           //for create dynamic views.
                // Reached by mode 8, and by any mode number without its own branch. Here `it`
                // holds one of the layout ids returned by getItemViewType.
                val inflater = LayoutInflater.from(parent.context)
                return when (it) {
                    R.layout.enter_amount_component_ui -> {
                        val view = inflater.inflate(R.layout.enter_amount_component_ui, parent, false)
                        // Same first-missing-child pattern as mode 5. Only the amount layout is
                        // checked by hand; the other two layouts use their binding's inflate.
                        var missingId = 2131362321
                        val firstText = ViewBindings.findChildViewById<TextView>(view, 2131362321)
                        if (firstText != null) {
                            missingId = 2131362521
                            val rowLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362521)
                            if (rowLayout != null) {
                                missingId = 2131362558
                                val secondText = ViewBindings.findChildViewById<TextView>(view, 2131362558)
                                if (secondText != null) {
                                    missingId = 2131363192
                                    val thirdText = ViewBindings.findChildViewById<TextView>(view, 2131363192)
                                    if (thirdText != null) {
                                        missingId = 2131363652
                                        val amountInput = ViewBindings.findChildViewById<EditText>(view, 2131363652)
                                        if (amountInput != null) {
                                            // The root must be a LinearLayout. The second TextView
                                            // is passed as Any to match the binding's constructor
                                            // signature.
                                            val binding = RecyclerListBinding(view as LinearLayout, firstText, rowLayout,
                                                    secondText as Any, thirdText, amountInput, 9)
                                            // The holder keeps a reference to this adapter, and
                                            // binding reads mode 8's row list back through
                                            // holder.adapter.activity.
                                            return AmountFieldHolder(this, binding)
                                        }
                                    }
                                }
                            }
                        }
                        // Thrown only if one of the five lookups above found nothing.
                        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
                    }
                    R.layout.confirm_cta_component_ui -> {
                        // The confirm-button row. Holder names here do not match their content, so
                        // follow the layout id, not the class name.
                        EditTextHolder(this, MultiLayoutBinding.inflate(inflater, parent))
                    }
                    R.layout.textview_component_ui -> {
                        TextComponentHolder(this, TitleRowBinding.inflate(inflater, parent))
                    }
                    else -> throw Exception("View not found, invalid view")
                }
            }
        }
    }

    /**
     * Same mode switch as creation. Each branch casts `holder` to the class its mode created, so
     * the type and holder pairing must stay in step with onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, it: Int) {

        when (type) {

            0 -> {

                // Mode 0 binds location rows. A null entry in the list throws at the `!!` below.
                val categoryHolder = holder as CategoryViewHolder
                if (list != null) {

                    val locationModel = (list as List<ChildLocationsearch?>)[it]

                    // The address is set and made VISIBLE first. Then it is hidden again when null
                    // or empty, so a recycled row that hid its address for an earlier item shows
                    // it again when rebound.
                    val address = locationModel!!.address
                    categoryHolder.addressText.setText(address)
                    categoryHolder.addressText.setVisibility(View.VISIBLE)

                    val title = locationModel.title

                    categoryHolder.titleText.setText(title)

                    // Two cases hide the address: a null address (else branch) and an empty one
                    // (length 0). A non-empty address keeps the VISIBLE set above.
                    if (locationModel.address != null) {

                        val JString = locationModel.address
                        if (JString != null) {
                            val isEmpty = JString.length == 0
                            if (isEmpty) {
                                val gone = View.GONE
                                categoryHolder.addressText.setVisibility(gone)
                            }
                        }
                    } else {
                        val gone = View.GONE
                        categoryHolder.addressText.setVisibility(gone)
                    }

                    // Four listeners, each with a different integer (0–3) and the same holder, so
                    // one listener class can tell which of the four views was tapped.
                    categoryHolder.itemLayout.setOnClickListener(ActionClickListener(this, categoryHolder, 0))

                    categoryHolder.actionView.setOnClickListener(ActionClickListener(this, categoryHolder, 1))

                    categoryHolder.titleText.setOnClickListener(ActionClickListener(this, categoryHolder, 2))

                    categoryHolder.addressText.setOnClickListener(ActionClickListener(this, categoryHolder, 3))

                }
            }

            /*customvehiclelistItem*/

            1-> {

//for vehicle adapters data.

                var viewHolder = holder as VehicleViewHolder

                // Mode 1 binds vehicle type rows. A null list leaves the row as inflated.
                if (list != null) {

                    var vehicleData = list as ArrayList<VehicleTypeModel>?

                    try {
                        // Any exception in this block, such as an index or cast failure, is
                        // logged, and the row keeps whatever it already showed.
                        viewHolder.nameText.setText(vehicleData!![it].vehicleTypeName)
                        var selected = vehicleData[it].isSelected
                        val selectedActivity = activity as VehicleDetailsPageActivity
                        // Both branches set a background, so a recycled row never keeps the radio
                        // state of the item it showed before.
                        if (selected){
                            viewHolder.itemLayout.setBackground(ContextCompat.getDrawable(selectedActivity, R.drawable.ic_radio_button_checked))
                        } else {
                            viewHolder.itemLayout.setBackground(ContextCompat.getDrawable(selectedActivity, R.drawable.ic_radio_button_unchecked))
                        }
                        // The position is captured when the row is bound; the trailing 1
                        // distinguishes this use of PositionClickListener from modes 3 (5) and 4
                        // (8).
                        viewHolder.itemLayout.setOnClickListener(PositionClickListener(this, it, 1))
                    } catch (e: Exception) {
                        ErrorLogger.log("Error", e)
                    }

                }
            }

            /*country_item*/
            2 -> {
                // Mode 2 binds country rows: the name, a checked or unchecked radio background,
                // and a click listener.
                val viewHolder = holder as CountryViewHolder
                if (list != null) {

                    var ccodetxtObj = list as List<CountryModel>
                    val item = ccodetxtObj[it]
                    val currencyIcon = viewHolder.iconView
                    val gone = View.GONE
                    // The icon is hidden for every country row, whatever the item.
                    currencyIcon.visibility = gone
                    var mcountryName = item.countryName
                    var status = item.isSelected
                    val mContext = activity as Context
                    val itemCcodeTxt = viewHolder.nameText
                    itemCcodeTxt.text = mcountryName
                    val itemBg = viewHolder.itemLayout
                    if (status) {
                        val checkedDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_radio_button_checked)
                        itemBg.background = checkedDrawable
                    } else {
                        val uncheckedDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_radio_button_unchecked)
                        itemBg.background = uncheckedDrawable
                    }
                    // Unlike the position-based listeners, this one captures the CountryModel
                    // itself, so a tap refers to the item that was bound.
                    val clickListener = ImageClickListener(3, this, item)
                    itemBg.setOnClickListener(clickListener)
                }
            }

            /*gender_list*/
            3 -> {
                // Mode 3 binds gender rows; a null entry throws at the `!!` below.
                val viewHolder = holder as ItemViewHolder
                if (list != null) {
                    val genderModel = (list as List<GenderChooseModel?>)[it]
                    val gendername = genderModel!!.gender_name
                    viewHolder.title.setText(gendername)
                    val isselect = genderModel.is_gender_select
                    // The icon doubles as the selection mark: it is visible only for the selected
                    // gender, and GONE otherwise so an unselected row takes no space for it.
                    if (isselect){
                        viewHolder.icon.setVisibility(View.VISIBLE)
                    }else{
                        viewHolder.icon.setVisibility(View.GONE)
                    }

                    // The trailing 5 marks this as the gender-list use of PositionClickListener.
                    viewHolder.container.setOnClickListener(PositionClickListener(this, it, 5))
                }
            }

            /*banklistItem*/
            4 -> {
                // Mode 4 binds bank account rows, showing a masked account key and a selection
                // background.
                val viewHolder = holder as app.bankaccount2.ItemViewHolder

                if (list != null) {
                    var model = list as ArrayList<BankAccountListModel>
                    val label = model[it].key
                    // Keys longer than 4 characters are masked to eight X's, a space and the last
                    // four characters: "1234567890" becomes "XXXXXXXX 7890". A key of 4 or fewer
                    // characters is shown unchanged, and a null key leaves the TextView empty.
                    val masked = if (label != null && label.length > 4) {
                        val prefix = "X".repeat(8)
                        "$prefix ${label.takeLast(4)}"
                    } else label
                    viewHolder.titleView.text = masked

                    // Both states set a drawable, so recycled rows never keep the previous item's
                    // selection look.
                    val selected = model[it].isSelected
                    var selectedActivity = activity as BankAccountListActivity
                    if (selected) {
                        viewHolder.container.setBackground(ContextCompat.getDrawable(selectedActivity, R.drawable.ic_select_bankaccount))
                    } else {
                        viewHolder.container.setBackground(ContextCompat.getDrawable(selectedActivity, R.drawable.ic_selected_unknown))
                    }

                    // The trailing 8 marks the bank-list use of PositionClickListener.
                    viewHolder.container.setOnClickListener(PositionClickListener(this, it, 8))

                }
            }

            // Mode 5 binds bank input field rows. The holder was created from the same fieldType
            // test in getItemViewType.
            5 -> { // bank input field rows
                try {
                    // The TEXT and DROPDOWN checks repeat getItemViewType's test, so each cast
                    // matches the holder created for that row. A fieldType matching neither got
                    // the text holder (view type 0), but neither bind call runs for it.
                    var inputField =( (list as ArrayList<*>).get(it)) as BankInputFieldResponseModel
                    if (inputField.fieldType.equals(InputFieldType.TEXT.toString(), false)) {
                        (holder as BankInputTextViewHolder).bind(inputField,it)

                    } else if (inputField.fieldType.equals(InputFieldType.DROPDOWN.toString(), false)) {

                        (holder as BankInputFieldViewHolder).bind(inputField,it)

                    }
                }catch (e:Exception){

                    // Any failure, such as a cast or index error, is logged and the row is left as
                    // it was.
                    ErrorLogger.log("ERROR",e)

                }

            }

            // Mode 6 binds daily earnings rows. Each field reads the same list entry again, and a
            // null entry throws inside the try.
            6 -> {  // adapter to send data to the holder to show and bind it on the view items
                if (list != null) {
                    val binding = (holder as CardBindingHolder).binding
                    try {
                        // The row's currency code is turned into a symbol, and the total is
                        // formatted with it before any view is touched.
                        val priceCurrencySymbol = CurrencySymbols.getSymbol2((list!! as ArrayList<EveryDayEarningsModel?>).get(it)!!.currencyCode)
                        val totalAmount = (list!! as ArrayList<EveryDayEarningsModel?>).get(it)!!.totalAmount
                        val afterAmount = formatCurrencyAmount(totalAmount.toString(), priceCurrencySymbol)
                        val paymentOption = (list!! as ArrayList<EveryDayEarningsModel?>).get(it)!!.paymentOption
                        // Only the exact strings CASH, POS and PIX count; the comparison is
                        // case-sensitive. Those rows get the app colour, and every other payment
                        // option is drawn in rejectedRed.
                        val isMoneyPayment = paymentOption == "CASH" || paymentOption == "POS" || paymentOption == "PIX"
                        (binding.bookingIdText as TextView).setText((list as ArrayList<EveryDayEarningsModel?>).get(it)!!.bookingId)
                        (binding.bookingDateText as TextView).setText(DateUtils.formatIsoDateTime(12, (list as ArrayList<EveryDayEarningsModel?>).get(it)!!.bookingDate, null))
                        (binding.vehicleModelText as TextView).setText(((list as ArrayList<EveryDayEarningsModel?>).get(it)!!.vehicleModel.capitalizeWords()))
                        // The label text comes from RideUiFactory.paymentLabel, while the colour
                        // is decided from the raw paymentOption string.
                        val paymentTypeView = binding.paymentTypeText as TextView
                        val context = paymentTypeView.context
                        paymentTypeView.setText(RideUiFactory.paymentLabel(context, (list as ArrayList<EveryDayEarningsModel?>).get(it)!!.paymentOption))
                        if (isMoneyPayment) {
                            val colorPrimary = ContextCompat.getColor(paymentTypeView.context, R.color.app_color)
                            paymentTypeView.setTextColor(colorPrimary)
                        } else {
                            val rejectedRed = ContextCompat.getColor(paymentTypeView.context, R.color.rejectedRed)
                            paymentTypeView.setTextColor(rejectedRed)
                        }
                        (binding.bookingTypeText as TextView).setText((list as ArrayList<EveryDayEarningsModel?>).get(it)!!.bookingType)
                        (binding.amountText as TextView).text =afterAmount
                    } catch (e: Exception) {
                        // Any exception stops the remaining setText calls for this row, and the
                        // message is logged, so a row can be left partly filled.
                        LoggerFactory.logError(e.toString())
                    }

                }
            }

            // Mode 7 binds current earnings rows. A null entry throws at the `!!` below.
            7 -> {
                val earningsHolder = holder as TextFieldsHolder
                if (list != null) {
                    val model = (list as ArrayList<CurrentEarningsModel?>).get(it)
                    // forWhichFragment holds the currency code passed to the mode 7 constructor.
                    // It is cast to String and turned into the symbol that prefixes every amount
                    // in the row.
                    val currencySymbol = CurrencySymbols.getSymbol2(forWhichFragment as String)
                    val allEarningsMinus = CurrencyFormatter.formatAmount(model!!.driverEarnings)
                    val allCashMisc = CurrencyFormatter.formatAmount(model.driverEarningsCash)
                    // Each amount is shown as symbol, space, formatted number, built from
                    // CurrencyFormatter's output.
                    val earningsAfterCommission = "$currencySymbol $allEarningsMinus"
                    val earningCash = "$currencySymbol $allCashMisc"
                    earningsHolder.textOne.text = model.totalRide
                    earningsHolder.textThree.text = earningsAfterCommission
                    earningsHolder.textFour.text = earningCash
                    val invisible = View.INVISIBLE
                    // textFour and textSeven are set INVISIBLE rather than GONE, so they still
                    // take up layout space.
                    earningsHolder.textFour.visibility = invisible
                    val hidden = View.INVISIBLE
                    earningsHolder.textSeven.visibility = hidden
                    val earningsTime = model.workedMins
                    var earningWorkedMinsDisplay = ""
                    // workedMins is a string of whole minutes. An empty string takes the else
                    // branch and shows "0" followed by the localized minutes label.
                    if ((earningsTime != "")) {
                        val workedMins = model.workedMins
                        // Minutes are split into hours and the remainder. 135 gives hours 2 and
                        // mins 15, shown as "2 Hr 15 Mins". 45 gives "45 Mins". 60 gives "1 Hr 0
                        // Mins".
                        val totalMins = Integer.parseInt(workedMins)
                        try {
                            val hours = totalMins / 60
                            val temp = totalMins - 60 * hours
                            val mins = temp
                            earningWorkedMinsDisplay = if (hours > 0) {
                                "$hours Hr $mins Mins"
                            } else {
                                "$mins Mins"
                            }
                        } catch (e: Exception) {
                            ErrorLogger.log("b", e)
                        }
                        earningsHolder.textTwo.text = earningWorkedMinsDisplay
                    } else {
                        earningsHolder.textTwo.text = "0 " + (activity as Context).resources.getString(R.string.min)
                    }
                    // An empty tip is shown as 0.0, so the row reads symbol plus "0.0" rather than
                    // a bare symbol.
                    var tip = model.tipAmount
                    if (tip.length == 0) {
                        tip = "0.0"
                    }
                    val driverTip = "$currencySymbol $tip"
                    earningsHolder.textFive.text = driverTip
                    var date = ""
                    // Only the first row (position 0) gets the "today" string; every later row
                    // gets the connection_time string.
                    if (it == 0) {
                        date = (activity as Context).resources.getString(R.string.today)
                        earningsHolder.textSix.text = date
                    } else {
                        date = (activity as Context).resources.getString(R.string.connection_time)
                        earningsHolder.textSix.text = date
                    }

                }
            }

            else -> {
                // Mode 8 binds by holder class. Each branch reads its row from
                // holder.adapter.activity, where mode 8 keeps its list, and casts it to the
                // subclass that matches the holder.
                if (holder is AmountFieldHolder) {

                    // The cast matches because AmountFieldHolder is created only for the
                    // enter-amount layout id, which getItemViewType returns only for
                    // EnterAmountFieldUI rows.
                    val locationAddObj = ((holder as AmountFieldHolder).adapter.activity as ArrayList<*>)[it] as RideEstimationEditUIModel.EnterAmountFieldUI

                    // The margin params are taken before any change. setMargins below edits these
                    // objects in place, changing only the bottom margin.
                    val mlPriceTextView = (holder as AmountFieldHolder).binding.titleText.layoutParams as ViewGroup.MarginLayoutParams
                    val mlLinearLayoutMainClass = (holder as AmountFieldHolder).binding.priceLayout.layoutParams as ViewGroup.MarginLayoutParams
                    val mlValidationErrorMessage = (holder as AmountFieldHolder).binding.errorText.layoutParams as ViewGroup.MarginLayoutParams

                    (holder as AmountFieldHolder).binding.titleText.text = locationAddObj.title
                    (holder as AmountFieldHolder).binding.titleText.textSize = 20F

                    (holder as AmountFieldHolder).binding.currencyText.text = locationAddObj.currencySymbol

                    // The stored amount goes into the hint, not the text. An empty priceAmount
                    // leaves the hint the layout already has.
                    if (locationAddObj.priceAmount.length > 0) {
                        (holder as AmountFieldHolder).binding.priceInput.setHint(locationAddObj.priceAmount)
                    }

                    (holder as AmountFieldHolder).binding.priceInput.addTextChangedListener(TextWatcherDispatcher((holder as AmountFieldHolder).adapter, 24))

                    ((holder as AmountFieldHolder).binding.errorText).setTextAppearance(locationAddObj.errorTextStyle)  // styling

                    // Each bottom margin comes from the model, so spacing between title, price row
                    // and error text is set per row.
                    mlPriceTextView.setMargins(0, 0, 0, locationAddObj.titleBottomMargin)
                    mlLinearLayoutMainClass.setMargins(0, 0, 0, locationAddObj.priceAmountBottomMargin)
                    mlValidationErrorMessage.setMargins(0, 0, 0, locationAddObj.validationErrorMessageBottomMargin)

                    // A non-empty validation message is shown. An empty one sets the error view
                    // GONE, so it takes no space and a recycled row drops any earlier message.
                    if (locationAddObj.validationErrorMessage.length > 0) {
                        (holder as AmountFieldHolder).binding.errorText.visibility = View.VISIBLE
                        ((holder as AmountFieldHolder).binding.errorText).text = (locationAddObj.validationErrorMessage)
                    } else {
                        (holder as AmountFieldHolder).binding.errorText.visibility = View.GONE
                    }

                } else if (holder is EditTextHolder) {

                    // The holder class used for the confirm-button layout. The row model is a
                    // ConfirmButtonUI.
                    val btnObj = ((holder as EditTextHolder).adapter.activity as ArrayList<*>)[it] as RideEstimationEditUIModel.ConfirmButtonUI

                    val mlCardViewBtn = (holder as EditTextHolder).binding.confirmCard.layoutParams as ViewGroup.MarginLayoutParams
                    (holder as EditTextHolder).binding.titleText.text = btnObj.title
                    mlCardViewBtn.setMargins(0, 0, 0, btnObj.bottomMargin)

                    // Loader state checks
                    val loadingStatus = btnObj.loaderStatus
                    // While loaderStatus is true the title is GONE and the progress bar VISIBLE;
                    // otherwise the reverse. Only one of the two is shown at a time.
                    if (loadingStatus) {
                        (holder as EditTextHolder).binding.titleText.visibility = View.GONE
                        (holder as EditTextHolder).binding.progressBar.visibility = View.VISIBLE
                    } else {
                        (holder as EditTextHolder).binding.titleText.visibility = View.VISIBLE
                        (holder as EditTextHolder).binding.progressBar.visibility = View.GONE
                    }

                    // The handler captures the row model, the holder and the adapter. The trailing
                    // 8 is passed unchanged to ClickHandler.
                    val clickListener = ClickHandler(btnObj, holder as EditTextHolder, (holder as EditTextHolder).adapter, 8)
                    (holder as EditTextHolder).binding.confirmCard.setOnClickListener(clickListener)

                } else if (holder is TextComponentHolder) {

                    // The plain text row takes its text, bottom margin, colour and text style from
                    // the TextViewUI model.
                    val titleObj = ((holder as TextComponentHolder).adapter.activity as ArrayList<*>)[it] as RideEstimationEditUIModel.TextViewUI

                    val textViewMl = (holder as TextComponentHolder).binding.textView.layoutParams as ViewGroup.MarginLayoutParams
                    // Only the bottom margin comes from the model; the other three are set to 0.
                    textViewMl.setMargins(0, 0, 0, titleObj.bottomMargin)

                    val subTitle = titleObj.text
                    (holder as TextComponentHolder).binding.textView.text = subTitle

                    (holder as TextComponentHolder).binding.textView.gravity = Gravity.CENTER

                    // Width and height are set to MATCH_PARENT and the params are assigned back,
                    // so the view applies the new size together with the centred gravity set
                    // above.
                    val textViewLP = (holder as TextComponentHolder).binding.textView.layoutParams as ViewGroup.MarginLayoutParams
                    textViewLP.width = LinearLayout.LayoutParams.MATCH_PARENT
                    textViewLP.height = LinearLayout.LayoutParams.MATCH_PARENT
                    (holder as TextComponentHolder).binding.textView.layoutParams = textViewLP

                    (holder as TextComponentHolder).binding.textView.setTextColor(ContextCompat.getColor((holder as TextComponentHolder).itemView.context, titleObj.textColor))
                    (holder as TextComponentHolder).binding.textView.setTextAppearance(titleObj.textStyle)     // styling

                }
            }
        }
    }
}
