/*
 * Filters one of several list adapters by a typed query; the mode number decides which adapter
 * type and which list are read. performFiltering lowercases the query and keeps each item whose
 * name contains it (for hubs also the address, for contacts also the number), or asks a
 * CursorAdapter for a new cursor. publishResults then writes that result into the field the
 * adapter binds from, refreshes the adapter and passes the same list to the owning dialog or
 * activity. Modes 0, 1 and any unlisted mode serve SelectionListAdapter, mode 2
 * ServiceLocationAdapter and mode 4 ContactListAdapter. Both phases share the one adapter
 * reference, so it must be set before filter runs.
 */
package app.ui.document

import android.database.Cursor
import android.widget.Filter
import android.widget.Filterable
import androidx.cursoradapter.widget.CursorAdapter
import androidx.recyclerview.widget.RecyclerView
import app.contact.ContactListAdapter
import app.data.service.DialogHolder
import logging.ErrorLogger
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationHubModel
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.BankAccount.model.FieldOptionsModel
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import java.util.Locale

// The mode selects the adapter being filtered; mode 3 serves a cursor adapter.
class ListFilter private constructor(val mode: Int, var adapter: Filterable?) :
    Filter() {

    /**
     * Cursor mode with no adapter yet; adapter must be assigned before filtering or
     * convertResultToString, since both dereference it with !!.
     */
    constructor() : this(3, null)

    /**
     * The cast to Filterable throws ClassCastException for a non-null adapter that does not
     * implement it; i becomes the mode.
     */
    constructor(dynamiclistadapter: RecyclerView.Adapter<*>?, i: Int) : this(
        i,
        dynamiclistadapter as Filterable?
    ) {
    }

    /**
     * Runs on the filter's worker thread. The adapter's visible list is assigned only in
     * publishResults, on the main thread, where the UI is notified.
     */
    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        // Each branch casts adapter to the type its mode expects, so a mismatched adapter throws
        // on the worker thread.
        when (this.mode) {
            0 -> {
                // Lowercasing both the query and each name with Locale.ROOT makes the match
                // case-insensitive on any device locale; a null query stays null.
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val listAdapter = this.adapter as SelectionListAdapter?
                val items = listAdapter!!.items
                // shown becomes either a new list of matches or, for a null or empty query, the
                // adapter's full items list itself rather than a copy.
                var shown: Any?
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<Any>()
                    val size = items!!.size
                    for (i in 0 until size) {
                        // Every entry must be a Dynamiclistmodel; the test is a plain substring
                        // match, so query "an" keeps both "Canada" and "Japan".
                        val next = items[i] as Dynamiclistmodel
                        val lowerCase2 = next.item_name.lowercase(Locale.ROOT)
                        if (lowerCase2.contains(lowerCase, false)) {
                            arrayList.add(next)
                        }
                    }
                    shown = arrayList
                } else {
                    shown = items
                }
                // The nullable cast lets a null items list through when the query is empty.
                filterResults.values = shown as List<*>?
                return filterResults
            }

            1 -> {
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val hubAdapter = this.adapter as SelectionListAdapter?
                val hubs = hubAdapter!!.items
                var shown: Any?
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<Any>()
                    val size = hubs!!.size
                    for (i in 0 until size) {
                        val hub = hubs[i] as RegistrationHubModel
                        val lowerName = hub.hubName.lowercase(Locale.ROOT)
                        val lowerAddress = hub.hubAddress.lowercase(Locale.ROOT)
                        // A hub matches on name or address: query "North" becomes "north", so a
                        // hub named "Lakeside" at "12 North Rd" is kept through its address.
                        if (lowerName.contains(lowerCase, false) || lowerAddress.contains(lowerCase, false)) {
                            arrayList.add(hub)
                        }
                    }
                    shown = arrayList
                } else {
                    shown = hubs
                }
                filterResults.values = shown as List<*>?
                return filterResults
            }

            2 -> {
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val serviceAdapter = this.adapter as ServiceLocationAdapter?
                val locations = serviceAdapter!!.items
                var shown: Any?
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<Any>()
                    val size = locations!!.size
                    for (i in 0 until size) {
                        val location = locations[i] as ServiceLocationModel
                        // A null serviceLocationName makes the safe-call chain yield null, and ==
                        // true turns that into no match instead of a crash.
                        if (location.serviceLocationName?.lowercase(Locale.ROOT)
                                ?.contains(lowerCase, false) == true
                        ) {
                            arrayList.add(location)
                        }
                    }
                    shown = arrayList
                } else {
                    shown = locations
                }
                filterResults.values = shown
                return filterResults
            }

            3 -> {
                // runQueryOnBackgroundThread passes the query to the adapter's filter query
                // provider, or returns the adapter's current cursor when no provider is set.
                val cursorAdapter = this.adapter as CursorAdapter?
                val cursor = cursorAdapter!!.runQueryOnBackgroundThread(charSequence)
                val filterResults = FilterResults()
                // A null cursor is reported as zero results with null values, which publishResults
                // ignores, so the old cursor stays shown.
                if (cursor != null) {
                    filterResults.count = cursor.count
                    filterResults.values = cursor
                } else {
                    filterResults.count = 0
                    filterResults.values = null
                }
                return filterResults
            }

            4 -> {
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val contactAdapter = this.adapter as ContactListAdapter?
                var shown: Any?
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<ContactModel>()
                    // Matching always starts from allContacts, the full set, so each query filters
                    // from scratch rather than narrowing the previous result.
                    val size = contactAdapter!!.allContacts!!.size
                    for (i in 0 until size) {
                        val contactModel = contactAdapter.allContacts!![i] as ContactModel
                        val lowerName = contactModel.contact_name.lowercase(Locale.ROOT)
                        val lowerNumber = contactModel.contact_number.lowercase(Locale.ROOT)
                        // Name or number may match: query "555" keeps a contact whose number
                        // contains 555 even when the name does not.
                        if (lowerName.contains(lowerCase, false) || lowerNumber.contains(lowerCase, false)) {
                            arrayList.add(contactModel)
                        }
                    }
                    shown = arrayList
                } else {
                    // An empty query hands back the full contact list reference.
                    shown = contactAdapter!!.allContacts
                }
                // The empty-list assignment is overwritten by the next line; only the filtered
                // list is returned.
                filterResults.values = emptyList<ContactModel>()
                filterResults.values = shown
                return filterResults
            }

            else -> {
                // Any mode not handled above, including the 5 that SelectionListAdapter passes for
                // field options, filters FieldOptionsModel entries.
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val fieldAdapter = this.adapter as SelectionListAdapter?
                var shown: Any?
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<FieldOptionsModel>()
                    // items must be an ArrayList here; its size is read once, then each entry is
                    // cast to FieldOptionsModel.
                    val size = (fieldAdapter!!.items as ArrayList<*>).size
                    var i = 0
                    while (i < size) {
                        val field = (fieldAdapter.items as ArrayList<*>)[i] as FieldOptionsModel
                        // A null displayName never matches.
                        if (field.displayName?.lowercase(Locale.ROOT)?.contains(lowerCase, false) == true) {
                            arrayList.add(field)
                        }
                        i++
                    }
                    shown = arrayList
                } else {
                    // An empty query publishes the adapter's items list itself.
                    val source = fieldAdapter!!.items as ArrayList<*>
                    shown = source
                }
                filterResults.values = emptyList<FieldOptionsModel>()
                filterResults.values = shown as ArrayList<*>?
                return filterResults
            }
        }
    }

    /**
     * Widgets such as AutoCompleteTextView call this to turn a chosen result into text; cursor
     * mode lets the adapter format the Cursor, and other modes use the base Filter, which gives
     * toString() or an empty string for null.
     */
    public override fun convertResultToString(resultValue: Any?): CharSequence? {
        return if (this.mode != 3) {
            super.convertResultToString(resultValue)
        } else {
            (this.adapter as CursorAdapter?)!!.convertToString(resultValue as Cursor?)
        }
    }

    /**
     * Each mode stores the result in the field its adapter binds from, refreshes the adapter, then
     * gives the same list to the owning screen so both stay in step. In every mode except the
     * cursor one, exceptions, cast failures included, are caught and printed or logged rather than
     * rethrown.
     */
    override fun publishResults(
        charSequence: CharSequence?,
        filterResults: FilterResults
    ) {
        when (this.mode) {
            0 -> {
                val listAdapter = this.adapter as SelectionListAdapter?

                try {
                    // The cast needs an ArrayList; the full-list case works only when items itself
                    // is one.
                    listAdapter!!.displayedItems = filterResults.values as ArrayList<Dynamiclistmodel>
                    listAdapter.notifyDataSetChanged()
                    // The callback must be a DialogHolder, which receives the shown list after the
                    // refresh.
                    val callback = listAdapter.callback as DialogHolder
                    val displayedItems = listAdapter.displayedItems as ArrayList<Dynamiclistmodel>
                    callback.updateCountries(displayedItems as ArrayList<Any>)

                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            1 -> {
                val hubAdapter = this.adapter as SelectionListAdapter?

                try {
                    hubAdapter!!.displayedItems = filterResults.values as ArrayList<RegistrationHubModel>
                    hubAdapter.notifyDataSetChanged()
                    (hubAdapter.callback as DialogHolder).updateHubs(
                        hubAdapter.displayedItems as ArrayList<Any>
                    )

                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            2 -> {
                val serviceAdapter = this.adapter as ServiceLocationAdapter?

                try {
                    // ServiceLocationAdapter reports through its updateListener rather than a
                    // callback field.
                    serviceAdapter!!.displayedItems = filterResults.values as ArrayList<ServiceLocationModel>
                    serviceAdapter.notifyDataSetChanged()
                    val callback = serviceAdapter.updateListener
                    val displayedItems =
                        serviceAdapter.displayedItems as ArrayList<ServiceLocationModel>
                    callback.updateList(displayedItems)

                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            3 -> {
                val cursorAdapter = this.adapter as CursorAdapter?
                val cursor = cursorAdapter!!.cursor
                val values = filterResults.values
                // The identity check skips the swap when the adapter already shows this cursor;
                // changeCursor closes the previous cursor, so swapping a cursor for itself would
                // close the one on screen.
                if (values != null && values !== cursor) {
                    cursorAdapter.changeCursor(values as Cursor?)
                }
            }

            4 -> {
                val contactListAdapter = this.adapter as ContactListAdapter?

                try {
                    // filteredContacts drives the list, while allContacts keeps the full set for
                    // later queries.
                    contactListAdapter!!.filteredContacts = filterResults.values as ArrayList<ContactModel>
                    contactListAdapter.notifyDataSetChanged()
                    val contactListActivity = contactListAdapter.chooserActivity as ContactListActivity?
                    val list = contactListAdapter.filteredContacts!!
                    // The activity gets the same list and then runs updateEmptyView, so a query
                    // with zero matches is reflected there too.
                    contactListActivity!!.contacts = list
                    contactListActivity.updateEmptyView()
                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            else -> {
                val fieldAdapter = this.adapter as SelectionListAdapter?

                try {
                    // Field options bind from source, so the result replaces source rather than
                    // displayedItems.
                    fieldAdapter!!.source = filterResults.values as ArrayList<FieldOptionsModel>
                    fieldAdapter.notifyDataSetChanged()
                    val callback = fieldAdapter.callback as BankDropDownValueCheckActivity
                    val source = fieldAdapter.source as ArrayList<FieldOptionsModel>
                    callback.setFieldList(source)
                } catch (e: Exception) {
                    // Unlike the other modes, failures here go to ErrorLogger rather than standard
                    // output.
                    ErrorLogger.log("ERROR", e)
                }
            }
        }
    }
}
