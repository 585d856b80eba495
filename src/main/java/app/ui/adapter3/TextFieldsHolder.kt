package app.ui.adapter3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

/**
 * All seven views are looked up once at creation; an id missing from the inflated layout fails
 * here, on the non-null TextView types, rather than at bind time.
 */
class TextFieldsHolder(view: View) : RecyclerView.ViewHolder(view) {
    val textOne : TextView = itemView.findViewById(R.id.textOne)
    val textTwo : TextView = itemView.findViewById(R.id.textTwo)
    val textThree : TextView = itemView.findViewById(R.id.textEditTextLayout)
    val textFour : TextView = itemView.findViewById(R.id.currencyCode)
    val textFive : TextView = itemView.findViewById(R.id.quantityEditTextLayout)
    val textSix : TextView = itemView.findViewById(R.id.taxesTxt)
    val textSeven : TextView = itemView.findViewById(R.id.amount_txt)
}
