/*
 * Exposes four views of the last-priority layout as extension properties on the binding. Each read
 * looks the view up again through root.findViewById, and the !! makes a read throw
 * NullPointerException when the id is absent from the inflated root.
 */
package app.destination

import android.view.View
import android.widget.TextView
import app.binding.FormBinding2
import com.talrador.baseapp.R

/*
 * The last-priority screen's rows that FormBinding2 does not hold (layout fragment_last_priority):
 * the destinations title, the saved-address row and its text, and the empty-state layout.
 */
val FormBinding2.lastPriorityTitle: TextView get() = root.findViewById<TextView>(R.id.last_priority_title)!!
val FormBinding2.addressLayout: View get() = root.findViewById<View>(R.id.last_priority_address_layout)!!
val FormBinding2.addressText: TextView get() = root.findViewById<TextView>(R.id.last_priority_address_text)!!
val FormBinding2.emptyLayout: View get() = root.findViewById<View>(R.id.last_priority_empty_layout)!!
