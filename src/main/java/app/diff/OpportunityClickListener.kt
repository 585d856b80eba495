/*
 * Routes a tap on an opportunity row to one adapter callback by kind: 0 to the nullable
 * onPrimaryClick, 1 to onIconClick, and anything else to onItemClick.
 */
package app.diff

import android.view.View

class OpportunityClickListener(
    val adapter: OpportunitiesAdapter,
    val item: OpportunitiesItemUIModel,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                adapter.onPrimaryClick?.invoke(item)
            }
            1 -> {
                adapter.onIconClick(item)
            }
            else -> {
                adapter.onItemClick(item)
            }
        }
    }
}
