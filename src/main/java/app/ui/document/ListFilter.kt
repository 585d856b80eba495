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
     * The no-argument form fixes mode 3, so the adapter must be assigned before filtering; every
     * branch unwraps it with !!.
     */
    constructor() : this(3, null)

    /**
     * The cast to Filterable throws ClassCastException here if the adapter does not implement it,
     * rather than later during filtering.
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
        when (this.mode) {
            0 -> {
                // Lowercasing both sides with Locale.ROOT makes the match case-insensitive
                // regardless of device locale, so the ignoreCase flag of false on contains is
                // redundant but harmless.
                val lowerCase = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults = FilterResults()
                val listAdapter = this.adapter as SelectionListAdapter?
                val items = listAdapter!!.items
                var shown: Any?
                // A null or empty query restores the full list by reference, not a copy, so later
                // edits to displayedItems alias items.
                if (!lowerCase.isNullOrEmpty()) {
                    val arrayList = ArrayList<Any>()
                    val size = items!!.size
                    for (i in 0 until size) {
                        // Every element must be a Dynamiclistmodel; any other type throws
                        // ClassCastException on the worker thread, which nothing here catches.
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
                filterResults.values = shown as List<*>?
                return filterResults
            }

            // Mode 1 matches on either hub name or hub address, so "north" finds a hub whose
            // address alone contains it.
            1 -> {
                val lowerCase3 = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults2 = FilterResults()
                val hubAdapter = this.adapter as SelectionListAdapter?
                val hubs = hubAdapter!!.items
                var shown: Any?
                if (!lowerCase3.isNullOrEmpty()) {
                    val arrayList2 = ArrayList<Any>()
                    val size2 = hubs!!.size
                    for (i2 in 0 until size2) {
                        val next2 = hubs[i2] as RegistrationHubModel
                        val lowerName = next2.hubName.lowercase(Locale.ROOT)
                        val lowerAddress = next2.hubAddress.lowercase(Locale.ROOT)
                        // Both hubName and hubAddress are lowercased unconditionally, so neither
                        // may be null.
                        if (lowerName.contains(lowerCase3, false) || lowerAddress.contains(lowerCase3, false)) {
                            arrayList2.add(next2)
                        }
                    }
                    shown = arrayList2
                } else {
                    shown = hubs
                }
                filterResults2.values = shown as List<*>?
                return filterResults2
            }

            // A location with a null serviceLocationName never matches a non-empty query but is
            // still kept when the query is empty.
            2 -> {
                val lowerCase4 = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults3 = FilterResults()
                val serviceAdapter = this.adapter as ServiceLocationAdapter?
                val locations = serviceAdapter!!.items
                var shown: Any?
                if (!lowerCase4.isNullOrEmpty()) {
                    val arrayList3 = ArrayList<Any>()
                    val size3 = locations!!.size
                    for (i3 in 0 until size3) {
                        val next3 = locations[i3] as ServiceLocationModel
                        if (next3.serviceLocationName?.lowercase(Locale.ROOT)
                                ?.contains(lowerCase4, false) == true
                        ) {
                            arrayList3.add(next3)
                        }
                    }
                    shown = arrayList3
                } else {
                    shown = locations
                }
                filterResults3.values = shown
                return filterResults3
            }

            // Mode 3 delegates the query to the CursorAdapter; the cursor itself travels as the
            // result value and is swapped in by publishResults.
            3 -> {
                val cursorAdapter = this.adapter as CursorAdapter?
                val cursor = cursorAdapter!!.runQueryOnBackgroundThread(charSequence)
                val filterResults4 = FilterResults()
                if (cursor != null) {
                    filterResults4.count = cursor.count
                    filterResults4.values = cursor
                } else {
                    // A null cursor reports zero results and publishResults then leaves the
                    // current cursor in place.
                    filterResults4.count = 0
                    filterResults4.values = null
                }
                return filterResults4
            }

            // Mode 4 searches contact name and number as text, so a query of "98" matches any
            // number containing those digits.
            4 -> {
                val lowerCase5 = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults5 = FilterResults()
                val contactAdapter = this.adapter as ContactListAdapter?
                var shown: Any?
                if (!lowerCase5.isNullOrEmpty()) {
                    val arrayList4 = ArrayList<ContactModel>()
                    val size4 = contactAdapter!!.allContacts!!.size
                    for (i4 in 0 until size4) {
                        val contactModel = contactAdapter.allContacts!![i4] as ContactModel
                        val lowerName = contactModel.contact_name.lowercase(Locale.ROOT)
                        val lowerNumber = contactModel.contact_number.lowercase(Locale.ROOT)
                        if (lowerName.contains(lowerCase5, false) || lowerNumber.contains(lowerCase5, false)) {
                            arrayList4.add(contactModel)
                        }
                    }
                    shown = arrayList4
                } else {
                    shown = contactAdapter!!.allContacts
                }
                // The empty-list assignment is overwritten by the next line; only the filtered
                // list is returned.
                filterResults5.values = emptyList<ContactModel>()
                filterResults5.values = shown
                return filterResults5
            }

            else -> {
                // The else branch serves mode 5, which getFilter in SelectionListAdapter requests
                // for its field-option mode; the list lives in source rather than displayedItems.
                val lowerCase6 = charSequence?.toString()?.lowercase(Locale.ROOT)
                val filterResults6 = FilterResults()
                val fieldAdapter = this.adapter as SelectionListAdapter?
                var shown: Any?
                if (!lowerCase6.isNullOrEmpty()) {
                    val arrayList5 = ArrayList<FieldOptionsModel>()
                    // items must be an ArrayList here; another List implementation fails the cast.
                    val size5 = (fieldAdapter!!.items as ArrayList<*>).size
                    var i5 = 0
                    while (i5 < size5) {
                        val next4 = (fieldAdapter.items as ArrayList<*>)[i5] as FieldOptionsModel
                        if (next4.displayName?.lowercase(Locale.ROOT)?.contains(lowerCase6, false) == true) {
                            arrayList5.add(next4)
                        }
                        i5++
                    }
                    shown = arrayList5
                } else {
                    val source = fieldAdapter!!.items as ArrayList<*>
                    shown = source
                }
                filterResults6.values = emptyList<FieldOptionsModel>()
                filterResults6.values = shown as ArrayList<*>?
                return filterResults6
            }
        }
    }

    /**
     * Only cursor mode converts a result through the adapter; the other modes use the default
     * conversion.
     */
    public override fun convertResultToString(obj: Any?): CharSequence? {
        return if (this.mode != 3) {
            super.convertResultToString(obj)
        } else {
            (this.adapter as CursorAdapter?)!!.convertToString(obj as Cursor?)
        }
    }

    /**
     * Runs on the main thread. Each list mode reassigns the adapter list, notifies, then forwards
     * the same list to its owner so the owner's copy matches the rows shown.
     */
    override fun publishResults(
        charSequence: CharSequence?,
        filterResults: FilterResults
    ) {
        when (this.mode) {
            0 -> {
                val listAdapter = this.adapter as SelectionListAdapter?

                try {
                    // The result must be an ArrayList; the unfiltered items passed through on an
                    // empty query fail this cast if they are another List type, and the catch then
                    // skips notify and callback.
                    listAdapter!!.displayedItems = filterResults.values as ArrayList<Dynamiclistmodel>
                    listAdapter.notifyDataSetChanged()
                    // The callback must be a DialogHolder; anything else lands in the catch and
                    // the owner is not told about the new list.
                    val callback = listAdapter.callback as DialogHolder
                    val displayedItems = listAdapter.displayedItems as ArrayList<Dynamiclistmodel>
                    callback.updateCountries(displayedItems as ArrayList<Any>)

                } catch (e: Exception) {
                    // Failures are only printed, so a bad cast here leaves the list shown without
                    // any crash.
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
                    serviceAdapter!!.displayedItems = filterResults.values as ArrayList<ServiceLocationModel>
                    serviceAdapter.notifyDataSetChanged()
                    val callback2 = serviceAdapter.updateListener
                    val displayedItems2 =
                        serviceAdapter.displayedItems as ArrayList<ServiceLocationModel>
                    callback2.updateList(displayedItems2)

                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            3 -> {
                val cursorAdapter = this.adapter as CursorAdapter?
                val cursor = cursorAdapter!!.cursor
                val values = filterResults.values
                // The cursor is changed only when it differs from the current one; changeCursor
                // closes the old cursor, so swapping in the same instance would close the one in
                // use.
                if (values != null && values !== cursor) {
                    cursorAdapter.changeCursor(values as Cursor?)
                }
            }

            4 -> {
                val contactListAdapter = this.adapter as ContactListAdapter?

                try {
                    contactListAdapter!!.filteredContacts = filterResults.values as ArrayList<ContactModel>
                    contactListAdapter.notifyDataSetChanged()
                    // chooserActivity must be a ContactListActivity; the empty view is refreshed
                    // from the list just published.
                    val contactListActivity = contactListAdapter.chooserActivity as ContactListActivity?
                    val list = contactListAdapter.filteredContacts!!
                    contactListActivity!!.contacts = list
                    contactListActivity.updateEmptyView()
                } catch (e: Exception) {
                    println("Error--$e")
                }
            }

            else -> {
                val fieldAdapter = this.adapter as SelectionListAdapter?

                try {
                    fieldAdapter!!.source = filterResults.values as ArrayList<FieldOptionsModel>
                    fieldAdapter.notifyDataSetChanged()
                    // The owner must be a BankDropDownValueCheckActivity; unlike the other modes,
                    // failures here go to ErrorLogger.
                    val callback3 = fieldAdapter.callback as BankDropDownValueCheckActivity
                    val source = fieldAdapter.source as ArrayList<FieldOptionsModel>
                    callback3.setFieldList(source)
                } catch (e: Exception) {
                    ErrorLogger.log("ERROR", e)
                }
            }
        }
    }
}
