/*
 * Finds the four views of a contact row once, when the row is created, so binding can set them
 * directly; each !! throws at once if the layout lacks that id.
 */
package app.contact

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talrador.baseapp.R

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val selectLayout = itemView.findViewById<LinearLayout>(R.id.contactItemSelectLayout)!!

    val nameText = itemView.findViewById<TextView>(R.id.contactItemNameTextView)!!

    val numberText = itemView.findViewById<TextView>(R.id.contactItemNumberTextView)!!

    val actionLayout = itemView.findViewById<LinearLayout>(R.id.contactItemSendInviteLayout)!!

}
