/*
 * Turns a chart axis value into the label at that index, whatever the type.
 */
package app.ui.adapter3

import com.github.mikephil.charting.formatter.ValueFormatter

public class LabelAxisFormatter(val type : Int ,  val labels: ArrayList<String>) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return when(type) {
            0  -> {
                // toInt truncates toward zero, so 2.7 picks labels[2] and -0.5 picks labels[0]; an
                // index outside the list gives an empty label.
                val i = value.toInt()
                if (labels.size> i && i >=0) labels[i] else ""
            }
            else -> {
                val i = value.toInt()
                if (labels.size> i && i >=0) labels[i] else ""
            }
        }
    }

}
