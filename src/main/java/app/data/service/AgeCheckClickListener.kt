/*
 * Handles the two buttons of a date dialog. Action 0 reads the picked date, turns away anyone
 * younger than 18 with a toast, and otherwise reports the date to the dialog's callback and closes
 * it; any other action just closes the dialog.
 */
package app.data.service

import android.view.View
import android.widget.Toast
import logging.ErrorLogger
import com.talrador.baseapp.R
import java.util.Calendar
import java.util.GregorianCalendar

class AgeCheckClickListener(private val fragment: DateSelectDialog, private val action: Int) : View.OnClickListener{
    override fun onClick(v: View?) {
            when(action){
                0-> {
                   try{
                        val dateDialog = fragment
                        val day = dateDialog.binding!!.picker.dayOfMonth
                        // The picker's month is zero-based, so it is shifted to 1 to 12 for the
                        // callback; for example, picker month 2 becomes 3.
                        val month = dateDialog.binding!!.picker.month+1
                        val year = dateDialog.binding!!.picker.year
                        // GregorianCalendar expects a zero-based month
                        val userEnteredDate = GregorianCalendar(year, month - 1, day)
                        val minAllowedDate = GregorianCalendar()
                        minAllowedDate.add(Calendar.YEAR, -18)
                        // minAllowedDate is now minus 18 years at the current time of day, and the
                        // entered date is at midnight, so someone whose 18th birthday is today
                        // passes while a date one day later is refused.
                        if (minAllowedDate.before(userEnteredDate)) {
                            val activity = dateDialog.requireContext()
                            val text = dateDialog.resources.getString(R.string.kh_copa_under_age)
                            if(!text.isNullOrEmpty()){
                                Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                            }
                            return
                        }
                        // The strings are not zero-padded; for example, day 5 and month 3 are
                        // passed as "5" and "3".
                        dateDialog.callback?.onDateSelected("$day","$month","$year")
                        dateDialog.dismiss()
                    } catch (e: Exception) {
                    // Any failure, such as a null binding, is only logged and the dialog stays
                    // open.
                    ErrorLogger.log(
                        "Error",
                        e
                    )
                }
                }

                else -> {
                    fragment.dismiss()

                }

            }

    }
}
