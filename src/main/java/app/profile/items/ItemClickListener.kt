package app.profile.items

import android.view.View
import app.ui.adapter2.MultiViewAdapter

/**
 * Row click of MultiViewAdapter's lists: hands the row's item to the adapter's listener. The
 * adapter and the item come in either order; a profile menu entry (kind 2) sends its id, the
 * action name the profile screen expects.
 */
class ItemClickListener(val kind: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        val adapter = (if (first is MultiViewAdapter) first else second) as MultiViewAdapter
        val item = if (first is MultiViewAdapter) second else first
        val payload = if (kind == 2) (item as ProfileItemsUIModel.MyAccountItemViewModel).id else item
        adapter.listener?.invoke(payload)
    }
}
