/*
 * Holds seven TextViews of one row, looked up once when the holder is created so that binding code
 * reads fields instead of searching the view tree.
 */
package app.ui.adapter3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

class TextFieldsHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * requireViewById throws IllegalArgumentException if the row lacks any of these ids, so a
     * holder is never built with a missing view.
     */
    val textOne : TextView = itemView.requireViewById<TextView>(R.id.textOne)
    val textTwo : TextView = itemView.requireViewById<TextView>(R.id.textTwo)
    val textThree : TextView = itemView.requireViewById<TextView>(R.id.textEditTextLayout)
    val textFour : TextView = itemView.requireViewById<TextView>(R.id.currencyCode)
    val textFive : TextView = itemView.requireViewById<TextView>(R.id.quantityEditTextLayout)
    val textSix : TextView = itemView.requireViewById<TextView>(R.id.taxesTxt)
    val textSeven : TextView = itemView.requireViewById<TextView>(R.id.amount_txt)
}
