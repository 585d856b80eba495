/*
 * Holds several unrelated callback and helper roles in one class. The kind field, set by each
 * constructor, selects the role, and first and second carry that role's two objects. The future
 * callbacks (onSuccess and onFailure) branch on kind: they either hand a surface back to a
 * consumer or deliver a list and then cancel a scheduled future. onDataReady and onLoadFailed
 * report a fetch into an AnalyzerSession only while the request is still that session's active
 * one. The kind-15 role maps the absolute rows of a BoundingBox onto an array of slots, which
 * findNearestEntry searches and toString prints; the remaining members wrap a call with an
 * executor, apply card padding or schedule a queued task.
 */
package app.support

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.cardview.widget.CardView
import backfill.ApiCallRunnable
import backfill.BackfillSettings
import barcode.BoundingBox
import camera.RequestCancelledException
import app.maps.WrappedException
import cards.Bin
import checks.ResultDispatcher
import com.bumptech.glide.load.data.DataFetcher
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.register_model.cpf.CPFApiResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusResponseModel
import com.stripe.android.view.J_2
import com.stripe.android.view.d1_2
import common.CommonUtils
import consumers.SurfaceConsumer
import coroutines.ExecutorProvider
import app.db.query.ContactListDao
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import engine.AnalyzerSession
import futures.ImageCodecCallback
import androidx.compose.ui.layout.MeasurePolicy
import loading.DataRequest
import retrofit2.Call
import retrofit2.Response
import network.CallAdapter
import network.ExecutorCallbackCall
import network.HttpCall
import retrofit2.Callback
import androidx.compose.ui.node.LayoutNode
import officer.OfficerRepository
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import app.api.typetokens.CpfApiResponseTypeToken
import app.api.typetokens.RepositoryDependencies
import app.chart.Resource
import app.chart.ResourceStatus
import results.ResultCallback
import scheduling.TaskQueue
import scheduling.TimerId
import app.db.query.DaoTransactionHelper
import androidx.compose.runtime.MutableState
import state.StateLambda
import tasks.WrapperTypeB
import androidx.compose.ui.text.TextRange
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.Formatter
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

// Library internals that R8 merged into Dispatcher (Glide DataFetcher callbacks, Retrofit executor adapter,
// Stripe card/BIN helpers, CameraX surface futures, OneSignal outcome body, CardView padding, backfill
// scheduling). No app code calls them; the real libraries are used instead. Moved here unchanged and kept
// out of the build (see README "Out of the build").
class DispatcherInternals {
    /**
     * First object of the current role. Its type depends on kind, and every method casts it
     * without checking, so calling a method meant for another role fails at the cast.
     */
    var first: Any? = null
    /**
     * Second object of the current role, paired with first. Examples are the Surface for kind 1,
     * the ScheduledFuture for kind 2 and the slot array for kind 15.
     */
    var second: Any? = null
    /**
     * The constructors set kind to 5, 7, 8, 11, 12 or 15. Kinds 1 and 2, which the future
     * callbacks read, can only be reached by assigning kind after construction.
     */
    var kind: Int = 0

    /**
     * kind 1 reports the surface with code 0 here and code 1 in onFailure; kind 2 hands a
     * copy of the list to the callback, then cancels the scheduled future.
     */
    override fun onSuccess(result: Any?) {
        // Any kind other than 1 or 2 takes the else branch. That branch ignores result and treats
        // first as a Surface and second as a SurfaceTexture, releasing both.
        when (this.kind) {
            // Code 0 marks success, and onFailure wraps the same surface with code 1, so the
            // consumer receives the surface whatever the outcome.
            1 -> (first as SurfaceConsumer).accept(WrappedException(0, second as Surface))
            // The list is copied into a new ArrayList so the callback owns its own list.
            // cancel(true) is called after delivery and allows the future to be interrupted if it
            // is still running.
            2 -> {
                (first as ResultCallback).onResult(ArrayList(result as List<*>))
                (second as ScheduledFuture<*>).cancel(true)
            }
            else -> {
                (first as Surface).release()
                (second as SurfaceTexture).release()
            }
        }
    }

    /**
     * Builds the storage key for one BIN's account ranges; the Bin's string form is used as it
     * stands, so two Bins that print the same share one key.
     */
    companion object {
        /**
         * Exposed as a static method so Java callers can reach it without the companion instance.
         */
        @JvmStatic
        fun accountRangesKey(bin: Bin): String = "key_account_ranges:$bin"
    }

    /**
     * The failure is forwarded with the session's originalKey only, whereas onDataReady passes
     * both the request's sourceKey and the originalKey.
     */
    override fun onLoadFailed(exception: Exception) {
        val r = second as AnalyzerSession
        val request = first as DataRequest
        val previousRequest = r.activeRequest
        // Identity check: a callback from a request that has since been replaced must not report
        // into the session.
        if (previousRequest != null && previousRequest === request) {
            val originalKey = r.originalKey
            val fetcher = request.fetcher
            val dataSource = fetcher.d()
            (r.callback).onFetchFailed(originalKey, exception, fetcher, dataSource)
        }
    }

    /**
     * Returns whatever object was stored in first; the cast throws if first is not a Type.
     */
    override val type: Type get() = first as Type

    /**
     * With no executor in second, the call is returned unwrapped and its callbacks run wherever
     * the call delivers them.
     */
    override fun wrapCallbackExecutor(callback: HttpCall): Any {
        // let runs only when second is a non-null Executor. The cast allows null, but any other
        // type in second throws.
        return (second as Executor?)?.let {
            val executor = it
            ExecutorCallbackCall(executor, callback)
        } ?: callback
    }

    /**
     * Returns the entry at the row if set, otherwise the closest set entry up to 4 rows away,
     * checking the lower row before the upper at each distance. Returns null if none is within 4
     * rows.
     */
    fun findNearestEntry(index: Int): d1_2? {
        // Slots are indexed from the box's minY, as set up by the BoundingBox constructor.
        val array = second as Array<d1_2?>
        val localIndex = toLocalIndex(index)
        // The row itself is not range-checked, so a row outside minY..maxY throws; only the
        // neighbour indexes are bounds-checked.
        array[localIndex]?.let {
            return it
        }
        // Example: with localIndex 5 the probe order is 5, then 4, 6, 3, 7, 2, 8, 1, 9. An entry
        // at slot 4 therefore wins over one at slot 6.
        for (i in 1..4) {
            val leftIndex = localIndex - i
            if (leftIndex >= 0) {
                array[leftIndex]?.let {
                    return it
                }
            }
            val rightIndex = localIndex + i
            if (rightIndex < array.size) {
                array[rightIndex]?.let {
                    return it
                }
            }
        }
        return null
    }
    override fun toString(): String {
        return when (this.kind) {
            // Prints the two JSONArrays as they stand; after the kind-7 constructor both are
            // empty.
            7 -> "OSOutcomeSourceBody{notificationIds=$first, inAppMessagesIds=$second}"
            // One line per row slot: the slot index, then the entry's f and e fields, or blanks
            // for an empty slot.
            15 -> Formatter().use { formatter ->
                val entries = second as Array<d1_2?>
                for (i in entries.indices) {
                    val entry = entries[i]
                    if (entry == null) {
                        // %3d pads the index to three characters so empty and filled rows line up,
                        // and %n writes the platform line separator.
                        formatter.format("%3d:    |   %n", i)
                    } else {
                        formatter.format("%3d: %3d|%3d%n", i, entry.f, entry.e)
                    }
                }
                // The text is read inside use, before the formatter is closed, because
                // Formatter.toString throws once the formatter has been closed.
                formatter.toString()
            }
            else -> super.toString()
        }
    }

    override fun onDataReady(data: Any?) {
        val r = second as AnalyzerSession
        val request = first as DataRequest
        val previousRequest = r.activeRequest
        // Same identity guard as onLoadFailed, so data from a stale request is dropped.
        if (previousRequest != null && previousRequest === request) {
            val cacheStrategy = r.helper.cacheStrategy
            // Cacheable non-null data is held in pendingData and the work is rescheduled instead
            // of being handed over directly; null data always goes straight to onFetchReady.
            if (data != null && cacheStrategy.isCacheable(request.fetcher.d())) {
                // pendingData keeps the data for the session to pick up after reschedule.
                // Returning here means onFetchReady is not called for this delivery.
                r.pendingData = data
                (r.callback).reschedule()
                return
            }

            // onFetchReady receives the request's sourceKey, the data, the fetcher, its data
            // source and then the session's originalKey, in that order.
            val sourceKey = request.sourceKey
            val fetcher = request.fetcher
            val dataSource = fetcher.d()
            val originalKey = r.originalKey
            (r.callback).onFetchReady(sourceKey, data, fetcher, dataSource, originalKey)
        }
    }

    override fun onFailure(throwable: Throwable) {
        // Kinds other than 1 and 2 treat any failure as impossible and rethrow it as an
        // IllegalStateException that keeps the original as its cause.
        when (this.kind) {
            1 -> {
                // Any failure other than RequestCancelledException fails this state check before
                // the surface is handed back.
                ResultDispatcher.checkState(
                    buildString {
                        // The throwable's toString is appended after the newline, so the message
                        // shows its class and message.
                        append("Camera surface session should only fail with request cancellation. Instead failed due to:\n")
                        append(throwable)
                    },
                    throwable is RequestCancelledException
                )
                (first as SurfaceConsumer).accept(WrappedException(1, second as Surface))
            }
            // A failed future yields an empty unmodifiable list rather than an error, and the
            // scheduled future is still cancelled.
            2 -> {
                (first as ResultCallback).onResult(Collections.unmodifiableList(Collections.EMPTY_LIST))
                (second as ScheduledFuture<*>).cancel(true)
            }
            else -> throw IllegalStateException("Future should never fail. Did it get completed by GC?", throwable)
        }
    }

    /**
     * Stores the given padding in d, then applies it with the card's content padding from c added
     * on each side.
     */
    fun setCardPadding(left: Int, top: Int, right: Int, bottom: Int) {
        val cardView = second as CardView
        // d receives the raw padding, before the content padding is added.
        cardView.d.set(left, top, right, bottom)
        val contentPadding = cardView.c
        // Each side is summed on its own; for example, left 8 with a content left of 4 passes 12
        // to CardView.a.
        CardView.a(
            cardView,
            left + contentPadding.left,
            top + contentPadding.top,
            right + contentPadding.right,
            bottom + contentPadding.bottom
        )
    }

    /**
     * Maps an absolute row to a slot in the array built by the BoundingBox constructor; rows above
     * minY give a negative index.
     */
    fun toLocalIndex(index: Int): Int {
        // Example: with minY 10, row 12 maps to slot 2. first must hold the box copied by the
        // kind-15 constructor, or the cast fails.
        return index - (first as BoundingBox).minY
    }

    /**
     * Schedules the backfill task after the configured initial delay on the queue held in first.
     */
    override fun start() {
        (first as TaskQueue).enqueueAfterDelay(
            TimerId.INDEX_BACKFILL,
            BackfillSettings.initialDelayMs,
            WrapperTypeB(this, 2)
        )
    }

    /**
     * Sets kind 8 and leaves both first and second null.
     */
    constructor() {
        kind = 8
    }

    /**
     * The argument is unused; this constructor always sets kind 7 with two empty arrays for the
     * toString output.
     */
    constructor(i: Int) {
        kind = 7
        first = JSONArray()
        second = JSONArray()
    }

    /**
     * Kind 11 stores the ExecutorProvider in first. second holds the CommonUtils.lazyOf wrapper
     * around a J_2 built from the context.
     */
    constructor(context: Context, workContext: ExecutorProvider) {
        kind = 11
        first = workContext
        second = CommonUtils.lazyOf(J_2(context, 2))
    }
    /**
     * Kind 5 is the card-padding role. first stays null because setCardPadding reads only second.
     */
    constructor(cardView: CardView) {
        kind = 5
        second = cardView
    }

    constructor(box: BoundingBox) {
        // Kind 15 is the row-slot role used by toLocalIndex, findNearestEntry and toString.
        kind = 15
        // The box is copied, so later changes to the caller's box do not shift toLocalIndex or the
        // slot mapping.
        first = BoundingBox(box)
        // One slot per row from minY to maxY inclusive; a box with minY 10 and maxY 14 gives 5
        // slots, and row index i is stored at i - 10.
        second = arrayOfNulls<d1_2>(box.maxY - box.minY + 1)
    }
    /**
     * Kind 12 stores the context in first. The StateLambda in second is built with a reference to
     * this instance after kind and first are already set.
     */
    constructor(context: Context) {
        kind = 12
        first = context
        second = CommonUtils.lazyOf(StateLambda(this, 9))
    }
}
