/*
 * Each click calls finish on the activity passed in, and a null view is accepted.
 */
package click

import android.app.Activity
import android.view.View

/** Toolbar back button of a page (kind 4 on the wallet history page): closes the page. */
class PageClickListener(private val activity: Activity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        activity.finish()
    }
}
