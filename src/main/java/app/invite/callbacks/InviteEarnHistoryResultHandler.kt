/*
 * Turns the status updates of one invite-history page request into screen changes on
 * InviteEarnHistoryActivity, and hands a successful page to the caller's onPage function. The
 * activity's resultLiveData carries Resource values, and this observer reacts to their status.
 * Once a request settles, as SUCCESS or any other non-loading state, it removes every observer the
 * activity registered on that LiveData. A later page request must therefore attach an observer
 * again.
 */
package app.invite.callbacks

import androidx.lifecycle.Observer
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.InviteEarn.Model.InviteEarnHistoryListModel

/** Paging state of one invite-history answer: whether a further page may exist. */
data class InviteEarnPagination(val hasMore: Boolean?)

/**
 * Observer of one invite-history page request: LOADING shows the loader; SUCCESS hands the page's
 * entries to [onPage] (the answer is a plain list, so a full page of [PAGE_SIZE] entries means a
 * further page may exist); any other state hides the loader and refreshes the empty state. Every
 * state after LOADING detaches the observers of the request.
 */
class InviteEarnHistoryResultHandler(
    private val activity: InviteEarnHistoryActivity,
    private val onPage: (List<InviteEarnHistoryListModel>, InviteEarnPagination) -> Unit,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Values that are not a Resource are ignored, and the loader stays as it was.
        val resource = value as? Resource<*> ?: return
        when (resource.status) {
            ResourceStatus.LOADING -> activity.showLoading(true)
            ResourceStatus.SUCCESS -> {
                // Observers are removed before onPage runs, so a request started from inside
                // onPage can attach its own observer without this one also receiving its updates.
                activity.resultLiveData.removeObservers(activity)
                activity.showLoading(false)
                // A null or non-list payload gives an empty page, and elements of other types are
                // dropped before counting. For example, 20 models give hasMore true, while 19
                // models plus one foreign element give false.
                val items = (resource.data as? List<*>)?.filterIsInstance<InviteEarnHistoryListModel>() ?: emptyList()
                onPage(items, InviteEarnPagination(items.size >= PAGE_SIZE))
            }
            else -> {
                activity.resultLiveData.removeObservers(activity)
                activity.showLoading(false)
                activity.updateEmptyState()
            }
        }
    }

    companion object {
        /** The page size InviteEarnHistoryActivity requests. */
        const val PAGE_SIZE = 20
    }
}
