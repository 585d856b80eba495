/*
 * Shows one of three selectable lists in a RecyclerView, with the mode fixed by the public
 * constructors: items with optional subtitles (mode 0), hubs with addresses (mode 1) and field
 * options (mode 2). Modes 0 and 1 draw rows from displayedItems, which starts as the full items
 * list and is replaced by ListFilter after each search; mode 2 draws from source. getFilter maps
 * each mode to its ListFilter branch, whose publishResults rewrites that field and refreshes the
 * adapter. Taps reach PositionClickListener, and selectedPosition decides which row gets the
 * selected background.
 */
package app.ui.document

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.PositionClickListener
import app.bankaccount2.FieldOptionsViewHolder
import app.binding.PanelRowBinding
import app.dispatch5.DispatchHandler
import app.data.service.DialogHolder
import app.hub.HubListOwner
import app.holder2.KeyPairHolder
import logging.ErrorLogger
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.BankAccount.model.FieldOptionsModel
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel

/**
 * The private constructor takes the mode and every field directly; the typed constructors below
 * fix the mode and the callback type each mode casts to later.
 */
class SelectionListAdapter private constructor(
    val mode: Int,
    context: Context, items: List<Any?>?,
    source: Any?, selectedPosition: Int,
    displayedItems: Any?, callback: Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    @JvmField
    val context: Context = context
    /**
     * The unfiltered list; ListFilter reads it as the base for every query, while binding only
     * checks it for null.
     */
    val items: List<Any?>? = items
    var source: Any? = source
    /**
     * An index into the list currently shown, not an item identity; the row at this position gets
     * the selected background.
     */
    @JvmField
    var selectedPosition: Int = selectedPosition
    /**
     * Rows for modes 0 and 1; it starts as items and is replaced by each filter result.
     */
    var displayedItems: Any? = displayedItems
    /**
     * Cast to DialogHolder in modes 0 and 1, and to BankDropDownValueCheckActivity when filtered
     * field options are published.
     */
    val callback: Any? = callback

    /**
     * displayedItems starts as items, so the whole list shows until a query is filtered.
     */
    constructor(context: Context, items: List<Any?>?, source: DispatchHandler?, callback: DialogHolder, selectedPosition: Int) : this(0, context, items, source, selectedPosition, items, callback)

    constructor(context: Context, items: List<Any?>?, source: HubListOwner?, callback: DialogHolder, selectedPosition: Int) : this(1, context, items, source, selectedPosition, items, callback) {}

    /**
     * Mode 2 stores items both as items and as source, the list this mode binds and counts.
     */
    constructor(
        context: BankDropDownValueCheckActivity,
        items: ArrayList<FieldOptionsModel>,
        source: KeyPairHolder?,
        callback: BankDropDownValueCheckActivity?,
        selectedPosition: Int
    ) : this(2, context, items, items, selectedPosition, source, callback)


    /**
     * A hub row was tapped (modes 0 and 1 list rows of DialogHolder): it becomes the highlighted
     * row and the dialog's current pick (index and name), and the dialog's Continue shows.
     */
    fun selectRow(position: Int) {
        selectedPosition = position
        // Rebinding every row clears the old highlight and draws the new one.
        notifyDataSetChanged()
        (callback as DialogHolder).selectedIndex = position
        // The name is read from the displayed list, so position must index the rows currently on
        // screen.
        callback.selectedName = (displayedItems as List<RegistrationHubModel>)[position].hubName
        callback.continue_layout.visibility = View.VISIBLE
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.mode) {
            0 -> {
                val textHolder = holder as SimpleTextViewHolder

                // The null check is on items, while the row itself is read from displayedItems at
                // the same position.
                if (items != null) {
                    val dynamiclistmodel =
                        (this.displayedItems as List<Dynamiclistmodel>?)!![position]
                    textHolder.titleText.setText(dynamiclistmodel.item_name)

                    // ⭐ HIGHLIGHT SELECTED ITEM
                    if (position == selectedPosition) {
                        // Both branches set a background because RecyclerView reuses holders;
                        // without the else a recycled row would keep a stale highlight.
                        textHolder.container.background =
                            ContextCompat.getDrawable(context, R.drawable.selected_bg)
                    } else {
                        textHolder.container.background =
                            ContextCompat.getDrawable(context, R.drawable.normal_bg)
                    }

                    // An empty item_info_name hides the subtitle, and the other branch makes it
                    // visible again for rows reused from a hidden state.
                    if (dynamiclistmodel.item_info_name == "") {
                        textHolder.subtitleText.visibility = View.GONE
                    } else {
                        textHolder.subtitleText.setText(dynamiclistmodel.item_info_name)
                        textHolder.subtitleText.visibility = View.VISIBLE
                    }

                    // The listener keeps the position from bind time; every selection and filter
                    // change calls notifyDataSetChanged, which rebinds rows so positions stay
                    // current.
                    textHolder.container.setOnClickListener(
                        PositionClickListener(this, position, 4)
                    )
                }
            }

            1 -> {
                val hubHolder = holder as HubViewHolder

                if (items != null) {
                    val model =
                        (this.displayedItems as List<RegistrationHubModel>?)!![position]

                    hubHolder.name.setText(model.hubName)

                    // An empty hubAddress hides the address line, with visibility reset both ways
                    // for reused rows.
                    if (model.hubAddress == "") {
                        hubHolder.address.visibility = View.GONE
                    } else {
                        hubHolder.address.setText(model.hubAddress)
                        hubHolder.address.visibility = View.VISIBLE
                    }

                    if (position == selectedPosition) {
                        hubHolder.layout.background =
                            ContextCompat.getDrawable(context, R.drawable.selected_bg)
                    } else {
                        hubHolder.layout.background =
                            ContextCompat.getDrawable(context, R.drawable.normal_bg)
                    }

                    hubHolder.layout.setOnClickListener(
                        PositionClickListener(this, position, 6)
                    )
                }
            }

            else -> {
                try {
                    // Field options bind from source; a cast or bind failure is logged and the row
                    // is left unbound instead of crashing.
                    val model = (source as ArrayList<*>)[position] as FieldOptionsModel
                    (holder as FieldOptionsViewHolder).bind(
                        model,
                        position
                    )
                } catch (e: Exception) {
                    ErrorLogger.log("ERROR", e)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        val size: Int
        // Each mode counts the same list its binding reads, and a null list counts as zero rows.
        when (mode) {
            0 -> {
                val list = this.displayedItems as List<*>?
                size = list?.size ?: 0
            }

            1 -> {
                val list = this.displayedItems as List<*>?
                size = list?.size ?: 0
            }

            else -> {
                val list = this.source as ArrayList<*>?
                size = list?.size ?: 0
            }
        }
        return size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.item_simple_text, viewGroup, false)
                return SimpleTextViewHolder(view)
            }

            1 -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_hub, viewGroup, false)
                return HubViewHolder(view)
            }

            else -> {
                // Unlike modes 0 and 1, this mode inflates with the parent's context instead of
                // the stored one.
                val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.panel_row, viewGroup, false)
                // Look up the row's required views; a missing one fails like a generated binding.
                var id = R.id.detail_layout
                val layout = ViewBindings.findChildViewById<LinearLayout>(view, id)
                if (layout != null) {
                    // id is updated before each lookup, so the error below names the first missing
                    // view: with detail_layout present and txt_name absent, it reports txt_name.
                    id = R.id.txt_name
                    val textView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (textView != null) {
                        // The row's root must be a LinearLayout or this cast throws.
                        val panelRowBinding = PanelRowBinding(view as LinearLayout, layout, textView, 2)
                        return FieldOptionsViewHolder(this, panelRowBinding)
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
            }
        }
    }

    /**
     * Each call makes a new ListFilter; mode 2 becomes filter mode 5, which lands in ListFilter's
     * field-options branch.
     */
    override fun getFilter(): Filter {
        return when (this.mode) {
            0 -> {
                ListFilter(this, 0)
            }
            1 -> {
                ListFilter(this, 1)
            }
            else -> {
                ListFilter(this, 5)
            }
        }
    }
}
