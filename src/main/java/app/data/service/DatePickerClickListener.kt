/*
 * Closes the date sheet on every tap; index 0 also reports the picked date to the sheet's callback
 * as text.
 */
package app.data.service

import android.view.View
import logging.ErrorLogger

class DatePickerClickListener(private val holder: DatePickerFragment, private val index: Int):View.OnClickListener {
    override fun onClick(v: View?) {
        when(index) {
            0->{
                holder.dismiss()
                try {
                    val day = holder.binding!!.picker.dayOfMonth
                    // DatePicker months count from zero, so the picker's 11 is sent as "12"; day
                    // and month go out without padding, e.g. "5".
                    val month = holder.binding!!.picker.month + 1
                    val year = holder.binding!!.picker.year
                    holder.callback?.onDateSelected(day.toString(), month.toString(), year.toString())
                } catch (e: Exception) {
                    ErrorLogger.logException(holder.tag, e)
                }
            }
            else->{
                holder.dismiss()
            }
        }
    }
}
