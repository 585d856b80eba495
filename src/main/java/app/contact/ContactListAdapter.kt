/*
 * Shows contacts as RecyclerView rows and offers a Filter built on this adapter. Row count and
 * each bound row both read filteredContacts, so whatever list it holds is what appears. Binding
 * fills the texts, picks a selected or unselected background, sets the action area's visibility
 * and attaches two ClickListener objects, with 0 for the row area and 1 for the action area.
 */
package app.contact

import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import app.core3.MultiplexedHandler
import app.dispatch5.DispatchHandler
import app.ui.document.ListFilter
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import java.util.ArrayList

class ContactListAdapter(
    val mContext: ContactListActivity,
    val allContacts: ArrayList<ContactModel>?,
    @JvmField
    val itemCallback: MultiplexedHandler?,
    @JvmField
    val selectionListener: DispatchHandler?,
    val chooserActivity: ContactListActivity,
    val coming_page: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows are counted and read from this list, not from allContacts; until it is replaced it
     * refers to the same list object as allContacts.
     */
    var filteredContacts: ArrayList<ContactModel>? = null

    init {
        filteredContacts = allContacts;
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val view =
            LayoutInflater.from(mContext).inflate(R.layout.contact_list_item_view, parent, false)

        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentHolder = holder as ContactViewHolder
        if (allContacts != null) {
            try {
                // A position past the end, or a null filteredContacts, throws here, and the catch
                // below leaves the row as it was.
                val currentItem = filteredContacts?.get(position) as ContactModel

                currentHolder.nameText.text = currentItem.contact_name

                // Code and number are joined with no separator, so code "+44" and number "123456"
                // show as "+44123456".
                currentHolder.numberText.text = currentItem.contact_code + currentItem.contact_number

                val contactLayout = currentHolder.selectLayout

                if (currentItem.is_contact_selected) {
                    contactLayout.background = ContextCompat.getDrawable(mContext, R.drawable.contact_item_selected_background)
                } else {
                    contactLayout.background = ContextCompat.getDrawable(mContext, R.drawable.contact_item_not_selected_background)
                }

                val actionLayout = currentHolder.actionLayout
                // The action area shows only for a contact that is not available when coming_page
                // is anything other than "TrustedContact"; every other case hides it.
                if (currentItem.is_contact_available) {
                    actionLayout.visibility = View.GONE
                } else {
                    if (coming_page.equals("TrustedContact")) {
                        actionLayout.visibility = View.GONE
                    } else {
                        actionLayout.visibility = View.VISIBLE
                    }
                }

                // Each listener keeps the position as it was when this row was bound.
                val handleClick = ClickListener(this, position, 0)

                contactLayout.setOnClickListener(handleClick)

                val sendOnClickListener = ClickListener(this, position, 1)

                actionLayout.setOnClickListener(sendOnClickListener)
            } catch (e: Exception) {
                // A row that fails to bind is left as it is.
            }
        }

    }

    override fun getItemCount(): Int {
        // A null list gives zero rows, so nothing is bound.
        return if (filteredContacts != null) filteredContacts?.size as Int else 0
    }

    override fun getFilter(): Filter {
        return ListFilter(this, 4)
    }

}
