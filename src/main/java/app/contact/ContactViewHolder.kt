package app.contact

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.talrador.baseapp.R

class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * All four views are looked up once per holder so binding a row needs no further lookups.
     */
    val selectLayout = itemView.findViewById(R.id.contactItemSelectLayout) as LinearLayout

    val nameText = itemView.findViewById(R.id.contactItemNameTextView) as TextView

    val numberText = itemView.findViewById(R.id.contactItemNumberTextView) as TextView

    val actionLayout = itemView.findViewById(R.id.contactItemSendInviteLayout) as LinearLayout

}
