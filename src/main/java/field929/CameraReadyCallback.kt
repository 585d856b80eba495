/*
 * Holds one target object and serves several unrelated callback roles for it. Each method casts
 * the target to the type its role needs, such as MapScreen, a_2, CardNumberController,
 * RequestViewModel, A1_2 or ControllerHolder. A method called on an instance whose target is
 * another type fails with a ClassCastException. The secondary constructors choose the target: a
 * registry entry or a fallback, or the connectivity system service.
 */
package field929

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.a_2
import autocomplete.AutoCompleteResultCallback
import cardfields.CardNumberController
import cardformat.CardNumberFormatter
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.onesignal.A1_2
import crashreports.ReportController
import holders.ControllerHolder
import http.HttpCall
import retrofit2.Callback
import http.HttpResponse
import map.MapScreen
import okhttp3.ResponseBody
import org.json.JSONObject
import parcels.ParcelResult
import recycler.ItemComparator
import recycler.ItemLayoutParams
import recycler.ListDiffer
import recycler.RideTrackingFragment
import registry.RegistryEntry
import registry.ServiceRegistry
import app.chart.Resource
import app.chart.Status
import app.flow2.ResultCallback
import settings.AppSettings
import viewmodel.RequestViewModel

class CameraReadyCallback(
    val target: Any
) : RideTrackingFragment,
    Callback,
    SuccessContinuation<AppSettings?, Void?>,
    AutoCompleteResultCallback,
    ResultCallback {

    /**
     * markReady and markCompleted both set the same first-camera-move flag on the MapScreen.
     */
    override fun markReady() {
        (target as MapScreen).isFirstCameraMove = true
    }

    override fun markCompleted() {
        (target as MapScreen).isFirstCameraMove = true
    }

    /**
     * The left margin is subtracted so that it counts as part of the child: if B gives 40 and
     * leftMargin is 8, the start is 32.
     */
    override fun getDecoratedStart(child: View): Int {
        val lp = child.layoutParams as ItemLayoutParams
        target as a_2
        return a_2.B(child) - lp.leftMargin
    }

    override fun onResult(buffer: ParcelResult?) {
        // A null result leaves the formatter's data as it was.
        buffer ?: return

        (target as CardNumberController).transformation.let {
            (it as CardNumberFormatter).data = buffer!!.data
        }
    }

    /**
     * SUCCESS needs both an HTTP success and a JSON body whose "code" is the text "200". Any other
     * code gives ERROR with an empty message. A read or parse failure gives ERROR with the
     * exception text. A non-success HTTP response gives ERROR with the errorParser's message.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val fragment = target as RequestViewModel

        if (response.raw.isSuccessful()) {
            try {
                val body = response.body as ResponseBody?
                val jsonString = body?.f()
                // Any exception while reading or parsing the body lands in the catch below.
                val jsonObject = JSONObject(jsonString)
                val code = jsonObject.getString("code")
                if (code.contentEquals("200")) {
                    fragment.status.i(Resource(Status.SUCCESS, "", null))
                } else {
                    fragment.status.i(Resource(Status.ERROR, null, ""))
                }
            } catch (ex: Exception) {
                fragment.status.i(Resource(Status.ERROR, null, ex.toString()))
            }
        } else {
            val error = fragment.errorParser.parse(response, true)
            fragment.status.i(Resource(Status.ERROR, null, error))
        }
    }

    override fun getPaddingStart(): Int {
        return (target as a_2).J()
    }

    /**
     * Space left is n minus K(): 1000 and 24 give 976.
     */
    override fun getSpaceRemaining(): Int {
        val manager = target as a_2
        return manager.n - manager.K()
    }

    override fun getChildAtIndex(index: Int): View? {
        return (target as a_2).v(index)
    }

    override fun getDecoratedEnd(child: View): Int {
        val lp = child.layoutParams as ItemLayoutParams
        target as a_2
        // The right margin is added so that it counts toward the child's end: if E gives 200 and
        // rightMargin is 8, the end is 208.
        return a_2.E(child) + lp.rightMargin
    }

    /**
     * Compares an item from the old list c with one from the new list d. An index outside either
     * list throws.
     */
    fun areItemsEqual(oldIndex: Int, newIndex: Int): Boolean {
        val oldValue: kotlin.Any? = ((target as A1_2).c as List<*>)[oldIndex]
        val newValue: kotlin.Any? = ((target as A1_2).d as List<*>)[newIndex]
        return when {
            // Both present: the item callback decides. Exactly one null: not equal. Both
            // null: equal.
            oldValue != null && newValue != null -> {
                (((target as A1_2).e as ListDiffer).config.itemCallback as ItemComparator).areItemsSame(oldValue, newValue)
            }
            // Reached only when exactly one value is null.
            oldValue != null || newValue != null -> {
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Every transport failure gives the same "Server Error" message, whatever t holds.
     */
    override fun onFailure(call: HttpCall, t: Throwable) {
        val fragment = target as RequestViewModel
        fragment.status.i(Resource(Status.ERROR, null, "Server Error"))
    }

    /**
     * Uses the same null rule as areItemsEqual: two nulls are equal and one null is not.
     */
    fun areContentsEqual(oldIndex: Int, newIndex: Int): Boolean {
        val oldValue: kotlin.Any? = ((target as A1_2).c as List<*>)[oldIndex]
        val newValue: kotlin.Any? = ((target as A1_2).d as List<*>)[newIndex]
        return if (oldValue != null && newValue != null) {
            (((target as A1_2).e as ListDiffer).config.itemCallback as ItemComparator).areContentsSame(oldValue, newValue)
        } else oldValue == null && newValue == null
    }

    fun validateChange(oldIndex: Int, newIndex: Int) {
        val oldValue: kotlin.Any? = ((target as A1_2).c as List<*>)[oldIndex]
        val newValue: kotlin.Any? = ((target as A1_2).d as List<*>)[newIndex]

        // An item missing from either side is an AssertionError.
        if (oldValue == null || newValue == null) {
            throw kotlin.AssertionError()
        }

        val itemCallback = ((target as A1_2).e as ListDiffer).config.itemCallback
    }

    /**
     * With null settings, only a warning is logged. Otherwise the controller is started, its
     * current settings value is posted to the worker, and the completion source is resolved.
     * Either way the returned task has already finished with null.
     */
    override fun then(appSettings: AppSettings?): Task<Void?> {
        if (appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult<Void?>(null)
        }
        val adapter = target as ControllerHolder
        ReportController.start(adapter.controller as ReportController)
        val driver = adapter.controller as ReportController
        driver.worker.post(null, (driver.settings.value))
        // trySetResult does not throw if the completion source has already been resolved.
        driver.completion.trySetResult(null);
        return Tasks.forResult<Void?>(null)
    }

    /**
     * Only i == 5 looks up the registry entry; any other value uses CallbackDefaults.fallback.
     */
    constructor(i: Int) : this(
        if (i != 5) CallbackDefaults.fallback else ServiceRegistry.instance.get(RegistryEntry::class.java)
    )

    /**
     * The target becomes the connectivity system service.
     */
    constructor(context: Context) : this(
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    )

}
