/*
 * Passes the MireVikListModel captured when the listener was made straight to
 * adapter.compositionHost on every tap.
 */
package listeners

import android.view.View
import com.talrador.baseapp.Repository.database.Model.MireVikModel.MireVikListModel
import schedule.MireVikAdapter

/**
 * Click on a scheduled ride row's wish icon (kind 7): hands the row's ride to the adapter's host
 * callback.
 */
class ScheduleClickListener(
    val kind: Int,
    val adapter: MireVikAdapter,
    val item: MireVikListModel
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.compositionHost.invoke(item)
    }
}
