package app.ui.callbacks2

import android.app.Activity
import android.content.Intent
import android.view.View
import logging.ErrorLogger
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity

/**
 * Click handlers for AssistedMeterActivity.
 * kind encodes which behaviour to execute:
 *  0 = back (finish)
 *  1 = showCareMinutesDialog(false)
 *  2 = showCareMinutesDialog(true)
 *  else = return the category model as JSON result and finish
 */
class AssistedMeterClickListener(
    val activity: AssistedMeterActivity,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Any kind other than 0, 1 or 2 falls to the result branch, so an unexpected value returns the
     * category model instead of doing nothing.
     */
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> activity.showCareMinutesDialog(false)
            2 -> activity.showCareMinutesDialog(true)
            else -> try {
                val returnIntent = Intent()
                returnIntent.putExtra(
                    "categoryListModel",
                    com.google.gson.Gson().toJson(activity.categoryModel)
                )
                // The result is set before finish so the caller receives it; a serialization
                // failure skips both and leaves the activity open.
                activity.setResult(Activity.RESULT_OK, returnIntent)
                activity.finish()
            } catch (e: Exception) {
                ErrorLogger.log(activity.logTag, e)
            }
        }
    }
}
