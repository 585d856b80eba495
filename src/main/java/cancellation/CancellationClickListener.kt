/*
 * Handles clicks on the cancellation screen: mode 0 closes the activity, and any other mode either
 * fetches the next page or reloads the whole cancellation list, depending on the activity's
 * isLoadingMore flag.
 */
package cancellation

import logging.ErrorLogger
import android.view.View
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity

/**
 * Click handler for the cancellation screen; [mode] 0 closes the screen, any other value runs the activity's action.
 */
class CancellationClickListener(val activity: CancellationActivity,val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {
            0 -> {
                val cl = activity
                cl.finish()
            }
            else -> {
                val cl = activity
                // Any exception from paging or reloading is logged against appContext instead of
                // crashing the click.
                try {
                    if (cl.isLoadingMore) {
                        cl.loadNextPage()
                    } else {
                        cl.reloadCancellations()
                    }
                } catch (e: Exception) {
                    ErrorLogger.logError(cl.appContext, e)
                }
            }
        }
    }
}
