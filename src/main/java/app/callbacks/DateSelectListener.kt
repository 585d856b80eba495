/*
 * Callback contract for a date dialog; all three parts arrive as strings.
 */
package app.callbacks

/** Receives the day, month and year picked in a date dialog. */
interface DateSelectListener {
    fun onDatePickerDate(date: String, month: String, year: String)
}
