/*
 * Holds the title TextView and container LinearLayout of an inflated row. Both are found by id
 * once, when the holder is built, so binding code can use them without repeated lookups.
 */
package app.bankaccount2

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.talrador.baseapp.R
import recycler.BaseViewHolder

class ItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val titleView: TextView
    val container: LinearLayout

    init {
        val rootLayout = itemView.findViewById<LinearLayout>(R.id.rootLayout)
        val icon = itemView.findViewById<ImageView>(R.id.icon)
        val valueText = itemView.findViewById<TextView>(R.id.valueText)
        // The !! makes construction throw if the inflated layout has no titleText or container
        // child.
        this.titleView = itemView.findViewById<TextView>(R.id.titleText)!!
        val arrow = itemView.findViewById<ImageView>(R.id.arrow)
        this.container = itemView.findViewById<LinearLayout>(R.id.container)!!
    }
}
