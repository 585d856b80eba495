/*
 * Reacts to each status the receipt request emits. LOADING shows the loader. SUCCESS hides it and
 * builds a new adapter over the fare lines. ERROR, or any other status, hides it and toasts the
 * message if it is not empty. Any exception during handling is logged under the activity's tag
 * instead of being thrown on.
 */
package app.activity.callbacks

import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MixedItemAdapter
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.Repository.database.Model.Receipt.FareSummaryModel
import com.talrador.baseapp.View.activity.ReceiptActivity
import logging.ErrorLogger

/**
 * The receipt request's answer (ApiCallTask kind 28, a Resource of FareSummaryModel): the loader
 * follows LOADING; on success the fare-summary lines fill the receipt list (MixedItemAdapter's
 * receipt mode); a failure shows the server's message.
 */
class ReceiptResultHandler(private val activity: ReceiptActivity) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // Every value this handler receives must be a Resource.
        val res = p1 as Resource<*>
        try {
            when (res.status) {
                ResourceStatus.LOADING -> activity.showLoading(true)
                ResourceStatus.SUCCESS -> {
                    activity.showLoading(false)
                    // Null data or a null fareSummary gives an empty list, so the receipt list
                    // shows no rows instead of stale ones. The lines are copied into a new
                    // ArrayList.
                    val lines = ArrayList<Any>((res.data as FareSummaryModel?)?.fareSummary ?: emptyList())
                    // With no binding or list nothing is shown, though the loader has already been
                    // hidden.
                    activity.binding?.recyclerView?.let { list ->
                        if (list.layoutManager == null) list.layoutManager = LinearLayoutManager(activity)
                        list.adapter = MixedItemAdapter(activity, lines)
                    }
                }
                else -> {
                    activity.showLoading(false)
                    // A null or empty message hides the loader without any toast.
                    res.message?.takeIf { it.isNotEmpty() }?.let {
                        Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
                    }
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(activity.TAG, e)
        }
        // Returns Unit because the function type requires an Any? result.
        return Unit
    }
}
