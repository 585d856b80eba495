/*
 * Labels chart values for MPAndroidChart by joining the prefix, one space and the amount text from
 * CurrencyFormatter.
 */
package app.chart.format

import com.github.mikephil.charting.formatter.ValueFormatter
import formatting.CurrencyFormatter

/**
 * Labels a chart value as an amount behind a prefix, usually the currency symbol: prefix "$" and
 * value 12.5 give "$ 12.50".
 */
class PrefixValueFormatter(val prefix: String?) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String =
        "$prefix ${CurrencyFormatter.formatAmount(value)}"
}
