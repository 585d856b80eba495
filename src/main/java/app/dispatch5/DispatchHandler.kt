/*
 * Routes callbacks from OkHttp, Retrofit, window insets and list item clicks through one class,
 * where the `type` chosen at construction picks a branch and `target` is cast to the object that
 * branch works on. OkHttp results become events on an engine.io polling request. Retrofit results
 * either become a ride `Resource` posted to a repository (type 13) or resume a waiting coroutine.
 * Inset dispatches either maintain the AppCompat status guard view (type 14) or update an
 * AppBarLayout, and item clicks drive a contact list, a payment card list or a country sheet. The
 * companion builds Play services listener holders and keys through non-public constructors, and
 * the private top-level helpers reach ZXing Reed-Solomon internals by reflection.
 */
package app.dispatch5

import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase
import app.api.typetokens.ApiRequestTask
import app.api.typetokens.RideRepository
import app.chart.Resource
import app.chart.Status
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonException
import androidx.core.content.ContextCompat
import app.handler.ErrorLogger
import app.core2.CardSelectionContext
import kotlin.coroutines.Continuation
import app.data.service.CardNameDialog
import app.data.service.DialogHolder
import io.socket.engineio.client.transports.PollingXHR
import logging.LoggerFactory
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import app.scanner.ObserverAdapter
import app.db.query.RideDao
import logging.ErrorLogger as ErrorReporter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.getStringFromKeys
import app.wallet.listeners.PaymentVerifyResultHandler
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.Type
import java.util.Collections
import java.util.HashMap
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.Executor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

// One handler class whose behaviour is selected by `type`; `target` holds the object it works on.
class DispatchHandler :
    retrofit2.Callback<Any?>, OnApplyWindowInsetsListener, Callback, app.result.ResultCallback {

    /**
     * Picks the branch in each Retrofit, insets and item-click callback: 13 for the Retrofit pair,
     * 14 for insets, and 9 and 16 for item clicks. Every other value takes the else branch of that
     * callback. The OkHttp callbacks never read it.
     */
    @JvmField
    val type: Int

    /**
     * The object every callback casts before use, so it must match the branch that `type` selects.
     * A mismatched or missing target throws on the cast when the callback runs. It is a var so it
     * can be filled in after the `(type, flag)` constructor, which leaves it null.
     */
    @JvmField
    var target: Any? = null

    /**
     * Sets only `type`, so `target` must be assigned before any callback fires.
     */
    constructor(type: Int, flag: Boolean) {
        this.type = type
    }


    /**
     * OkHttp transport failure: the IOException is passed unchanged to the request's "error"
     * listeners, whatever `type` holds.
     */
    override fun onFailure(call: Call, e: IOException) {
        (target as PollingXHR.Request).emit("error", e)
    }

    /**
     * Emits "responseHeaders" first, then either "data" followed by "success", or a single
     * "error". The finally block closes the response on every path, including when a listener
     * throws.
     */
    override fun onResponse(call: Call, response: Response) {
        val request = target as PollingXHR.Request
        // The response is stored on the request before any events fire, so listeners can read it.
        // The served Request keeps it in a private field.
        val responseField = declaredField(PollingXHR.Request::class.java, "response")
        responseField.set(request, response)
        // The multimap keeps every value of a repeated header under its name.
        request.emit("responseHeaders", response.headers.toMultimap())
        try {
            // OkHttp counts only status codes 200 to 299 as successful.
            if (response.isSuccessful) {
                // Reads back the same Response stored just above. A null body throws
                // NullPointerException here, which the inner catch does not handle, so it leaves
                // the method after the response is closed.
                val body = (responseField.get(request) as Response).body
                try {
                    // `string()` reads the whole body into memory. An IOException while reading
                    // turns into an "error" event, and "success" is emitted only after "data" has
                    // been delivered.
                    request.emit("data", body!!.string())
                    request.emit("success")
                } catch (e: IOException) {
                    request.emit("error", e)
                }
            } else {
                // The error carries only the status code as its message, e.g. a 404 reply becomes
                // IOException("404").
                request.emit("error", IOException(Integer.toString(response.code)))
            }
        } finally {
            // Closing releases the connection. The body has already been consumed or is no longer
            // needed at this point.
            response.close()
        }
    }

    constructor(typeface: Typeface) {
        type = 12
        target = typeface
    }

    constructor(workDatabase: WorkDatabase) {
        type = 3
        target = workDatabase
    }

    /**
     * General form used to pair a target with its branch, e.g. a RideRepository with 13 or an
     * AppCompat delegate with 14.
     */
    constructor(target: Any?, type: Int) {
        this.type = type
        this.target = target
    }

    /**
     * Type 13 parses a booking response into the repository's `loadState`. All other types resume the waiting
     * coroutine with the raw response.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        when (type) {
            13 -> {
                // Tested on the raw OkHttp response, so any 2xx reply is parsed as JSON, and
                // anything else goes to the error-body parser at the bottom.
                val isSuccessful = response.raw().isSuccessful
                val repository = target as RideRepository
                if (isSuccessful) {
                    try {
                        // Any failure from here on, such as a body that is not valid JSON or a
                        // missing "data" object, falls into the catch below and is posted as an
                        // ERROR.
                        val body = response.body() as ResponseBody?
                        val responseText = body?.string()
                        val json = JSONObject(responseText)
                        val code = getStringFromKeys(
                            "code",
                            "",
                            json
                        )

                        // The full parsed JSON is logged before it is interpreted.
                        LoggerFactory.tag("BOOKING_RESPONSE_OBJ").log(json.toString())

                        // Success requires the text "200" in the body's code, independent of the
                        // HTTP status. An HTTP 200 reply whose body code is "401" still takes the
                        // error branch.
                        if (code.contentEquals("200")) {
                            val data = json.getJSONObject("data")
                            // The parser is built from the repository's session preferences,
                            // executors and database, and it turns the "data" object into the ride
                            // model.
                            val parser = RideDao(repository.sessionPref, repository.appExecutors, repository.appDB)
                            val model = parser.toRideModel(data)
                            // postValue is used because Retrofit may call back off the main
                            // thread. If several values are posted before the main thread runs,
                            // observers see only the last one.
                            repository.loadState.postValue(
                                Resource(
                                    Status.SUCCESS,
                                    model,
                                    null
                                )
                            )
                        } else {
                            val message = repository.errorMessageGet.parseErrorJson(json, true)
                            repository.loadState.postValue(
                                Resource(
                                    Status.ERROR,
                                    null,
                                    message
                                )
                            )
                        }
                    } catch (e: Exception) {
                        // The exception's toString becomes the user-facing message, i.e. its class
                        // name followed by its message.
                        val message = e.toString()
                        repository.loadState.postValue(
                            Resource(
                                Status.ERROR,
                                null,
                                message
                            )
                        )
                    }
                } else {
                    // Non-2xx reply: the message is taken from the Retrofit response, which
                    // carries the error body.
                    val message = repository.errorMessageGet.parseErrorResponse(response, true)
                    repository.loadState.postValue(
                        Resource(
                            Status.ERROR,
                            null,
                            message
                        )
                    )
                }
            }
            else -> {
                (target as Continuation<Any?>).resumeWith(Result.success(response))
            }
        }
    }


    /**
     * Type 14 reproduces the AppCompat delegate's status guard logic on the delegate held in
     * `target`. Every other type updates the AppBarLayout held in `target`.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (type) {
            14 -> {
                // Kept so that, at the end, new insets are built only when the top inset was
                // actually consumed.
                val originalTop = insets.getSystemWindowInsetTop()
                // The served AppCompatDelegateImpl is package-private: its fields are read and
                // written by reflection.
                val delegate = target!!
                val delegateClass = Class.forName("androidx.appcompat.app.AppCompatDelegateImpl")
                fun field(name: String) = declaredField(delegateClass, name)
                val statusGuardField = field("mStatusGuard")
                val subDecorView = field("mSubDecor").get(delegate) as ViewGroup
                // Starts equal to the incoming top, and is set to 0 only when a visible guard
                // takes over the status bar area.
                var insetTop = insets.getSystemWindowInsetTop()
                val actionModeView = field("mActionModeView").get(delegate) as View?
                var showStatusGuard: Boolean
                // Only an action mode bar with margin layout params takes part. Without one, the
                // guard is hidden and the insets pass through.
                if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
                    val layoutParams = actionModeView.layoutParams as ViewGroup.MarginLayoutParams
                    var layoutChanged: Boolean
                    if (actionModeView.isShown) {
                        // The two scratch rects are created once, stored back on the delegate and
                        // reused on later dispatches.
                        if (field("mTempRect1").get(delegate) == null) {
                            field("mTempRect1").set(delegate, Rect())
                            field("mTempRect2").set(delegate, Rect())
                        }
                        val rect = field("mTempRect1").get(delegate) as Rect
                        val localInsets = field("mTempRect2").get(delegate) as Rect
                        // The rect starts as the raw system window insets. The method invoked
                        // below may rewrite it in place, with localInsets as its output, before
                        // top, left and right are read.
                        rect.set(
                            insets.getSystemWindowInsetLeft(),
                            insets.getSystemWindowInsetTop(),
                            insets.getSystemWindowInsetRight(),
                            insets.getSystemWindowInsetBottom()
                        )
                        val subDecor = subDecorView
                        // The cached method lives in a static field of ViewUtils and may be null.
                        // In that case the rect keeps the raw insets.
                        val computeMethod = declaredField(androidx.appcompat.widget.ViewUtils::class.java, "sComputeFitSystemWindowsMethod").get(null) as Method?
                        if (computeMethod != null) {
                            try {
                                computeMethod.invoke(subDecor, rect, localInsets)
                            } catch (e: Exception) {
                                // A failed reflective call is logged at debug level, and the raw
                                // insets are used.
                                Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                            }
                        }
                        val top = rect.top
                        val left = rect.left
                        val right = rect.right
                        // Root insets can be null, e.g. before the view is attached, and then both
                        // side margins fall back to 0.
                        val rootInsets = ViewCompat.getRootWindowInsets(subDecorView)
                        val rootLeft = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetLeft()
                        val rootRight = if (rootInsets == null) 0 else rootInsets.getSystemWindowInsetRight()
                        // Margins are written only when one of the three differs. `layoutChanged`
                        // records this so the params are reassigned once at the end.
                        if (layoutParams.topMargin == top && layoutParams.leftMargin == left &&
                            layoutParams.rightMargin == right
                        ) {
                            layoutChanged = false
                        } else {
                            layoutParams.topMargin = top
                            layoutParams.leftMargin = left
                            layoutParams.rightMargin = right
                            layoutChanged = true
                        }
                        val context = field("mContext").get(delegate) as android.content.Context
                        // First dispatch with a top inset creates the guard. It starts hidden,
                        // spans the full width, sits at the top left, is as tall as the new top
                        // margin and uses the root side insets as margins. With top = 63 it is 63
                        // px tall and appended as the last child.
                        if (top > 0 && statusGuardField.get(delegate) == null) {
                            val newGuard = View(context)
                            statusGuardField.set(delegate, newGuard)
                            newGuard.visibility = View.GONE
                            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, layoutParams.topMargin, Gravity.TOP or Gravity.LEFT)
                            params.leftMargin = rootLeft
                            params.rightMargin = rootRight
                            subDecorView.addView(statusGuardField.get(delegate) as View, -1, params)
                        } else {
                            // An existing guard follows the current top margin and root side
                            // insets, and its params are reassigned only when something changed.
                            // When the top margin is now 0, the guard shrinks to height 0.
                            val existingGuard = (statusGuardField.get(delegate) as View?)
                            if (existingGuard != null) {
                                val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                                val height = guardParams.height
                                val topMargin = layoutParams.topMargin
                                if (height != topMargin || guardParams.leftMargin != rootLeft ||
                                    guardParams.rightMargin != rootRight
                                ) {
                                    guardParams.height = topMargin
                                    guardParams.leftMargin = rootLeft
                                    guardParams.rightMargin = rootRight
                                    (statusGuardField.get(delegate) as View).layoutParams = guardParams
                                }
                            }
                        }
                        val currentGuard = (statusGuardField.get(delegate) as View?)
                        // The guard counts as shown whenever it exists, even with height 0.
                        showStatusGuard = currentGuard != null
                        // The guard's colour is chosen only while it is hidden, by testing the light
                        // status bar flag in the window's system UI visibility.
                        if (showStatusGuard && currentGuard!!.visibility != View.VISIBLE) {
                            val guard = (statusGuardField.get(delegate) as View)
                            guard.setBackgroundColor(
                                if ((guard.windowSystemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
                                    ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard_light)
                                else
                                    ContextCompat.getColor(context, androidx.appcompat.R.color.abc_decor_view_status_guard)
                            )
                        }
                        // Outside overlay action mode, a shown guard already covers the status
                        // bar, so the top inset is consumed and children do not pad for it a
                        // second time.
                        if (!field("mOverlayActionMode").getBoolean(delegate) && showStatusGuard) {
                            insetTop = 0
                        }
                    } else if (layoutParams.topMargin != 0) {
                        // A hidden action mode bar loses its top margin, and the guard is hidden.
                        layoutParams.topMargin = 0
                        showStatusGuard = false
                        layoutChanged = true
                    } else {
                        showStatusGuard = false
                        layoutChanged = false
                    }
                    // Reassigning the params is what requests a new layout, so it happens only
                    // when a margin changed.
                    if (layoutChanged) {
                        actionModeView.layoutParams = layoutParams
                    }
                } else {
                    // No usable action mode bar, so the guard, if any, is hidden below.
                    showStatusGuard = false
                }
                // Visibility is applied once, after every branch has decided `showStatusGuard`.
                val guardView = (statusGuardField.get(delegate) as View?)
                if (guardView != null) {
                    guardView.visibility = if (!showStatusGuard) View.GONE else View.VISIBLE
                }
                // Hands the insets on to the view's default handling. When the top was consumed,
                // e.g. 63 becoming 0, a copy with only the top replaced is passed.
                return ViewCompat.onApplyWindowInsets(
                    view,
                    if (originalTop != insetTop) insets.replaceSystemWindowInsets(
                        insets.getSystemWindowInsetLeft(),
                        insetTop,
                        insets.getSystemWindowInsetRight(),
                        insets.getSystemWindowInsetBottom()
                    ) else insets
                )
            }
            else -> {
                // AppBarLayout branch, taken by every type other than 14.
                val appBarLayout = target as AppBarLayout
                var newInsets: WindowInsetsCompat? = insets
                // A layout that does not fit system windows stores null rather than the insets.
                if (!appBarLayout.fitsSystemWindows) {
                    newInsets = null
                }
                // lastInsets, statusBarForeground and getTopInset() are private to the served
                // AppBarLayout.
                val lastInsets = declaredField(AppBarLayout::class.java, "lastInsets")
                // Objects.equals handles null on either side. The layout is redone only when the
                // stored insets actually change, not on every dispatch.
                if (!Objects.equals(lastInsets.get(appBarLayout), newInsets)) {
                    lastInsets.set(appBarLayout, newInsets)
                    val statusBarForeground = declaredField(AppBarLayout::class.java, "statusBarForeground").get(appBarLayout)
                    val topInset = AppBarLayout::class.java.getDeclaredMethod("getTopInset")
                        .apply { isAccessible = true }.invoke(appBarLayout) as Int
                    // Drawing stays enabled only when there is a status bar foreground to paint
                    // and a positive top inset.
                    appBarLayout.setWillNotDraw(!(statusBarForeground != null && topInset > 0))
                    appBarLayout.requestLayout()
                }
                // The original insets are returned untouched, so nothing is consumed for children.
                return insets
            }
        }
    }

    /**
     * Type 13 posts a fixed "Server Error" message to the repository. Other types resume the
     * coroutine with the throwable, so the suspended caller sees it thrown.
     */
    override fun onFailure(call: ApiCall<Any?>, t: Throwable) {
        when (type) {
            13 -> (target as RideRepository).loadState.postValue(
                Resource(
                    Status.ERROR,
                    null,
                    "Server Error"
                )
            )
            else -> {
                (target as Continuation<Any?>).resumeWith(Result.failure(t))
            }
        }
    }

    /**
     * `position` indexes the list owned by the target of the chosen branch. An index outside that
     * list throws.
     */
    override fun onItemClick(position: Int) {

        when (type) {
            // Contact list: copies the tapped contact's name, number and code onto the activity.
            9 -> {

                val contactListActivity = target as ContactListActivity
                (contactListActivity.contacts.get(position) as ContactModel).contact_id
                contactListActivity.contactName = (contactListActivity.contacts.get(position) as ContactModel).contact_name
                contactListActivity.phoneNumber = (contactListActivity.contacts.get(position) as ContactModel).contact_number
                contactListActivity.phoneCode = (contactListActivity.contacts.get(position) as ContactModel).contact_code
                // The done bar is animated in only while it is gone, so later taps just overwrite
                // the copied contact fields.
                if (contactListActivity.doneLayout.visibility == View.GONE) { contactListActivity.doneLayout.visibility = View.VISIBLE; contactListActivity.doneLayout.startAnimation(contactListActivity.inAnimation) }

            }
            // Payment card list: what happens next depends on the activity's page type and the
            // stored payment gateway.
            16 -> {

                val paymentListActivity = target as PaymentListActivity
                // The selected card is a fresh object built from the list item's fields, not the
                // list entry itself.
                val content = paymentListActivity.items.get(position) as CardDetailedListModel
                val selectedCard = CardDetailedListModel(
                    content.cardId,
                    content.brandName,
                    content.expiryYear,
                    content.expiryMonth,
                    content.cardNumber,
                    content.holderName,
                    content.isCVVRequired,
                    content.securityCode
                )
                paymentListActivity.selectedCard = selectedCard
                if (paymentListActivity.pageType == "Wallet") {
                    val gateway = paymentListActivity.sessionPref.getPaymentGateway()
                    val currentCard = paymentListActivity.selectedCard
                    // One special card id skips verification and is returned at once, like a
                    // gateway without CVV.
                    if (currentCard?.cardId != "PIX") {
                        // Throws if no gateway is stored. Gateways without a CVV requirement
                        // return the card with an empty second argument.
                        if (gateway!!.isCVVRequired) {
                            // One gateway name validates the card on the server. Every other CVV
                            // gateway asks for the CVV in a dialog instead.
                            if (gateway.gateWay == "MERCADOPAGO") {
                                val card = paymentListActivity.selectedCard
                                val profile = paymentListActivity.sessionPref.getDriverProfile()
                                val professionalId: String? = profile?.professionalId
                                // Request body: user type, the driver's professional id (which may
                                // be null) and the selected card id.
                                val json: com.google.gson.JsonObject =
                                    com.google.gson.JsonObject()
                                json.addProperty("userType", "PROFESSIONAL")
                                json.addProperty("professionalId", professionalId)
                                json.addProperty("cardId", card?.cardId)

                                val commonViewModel = paymentListActivity.commonViewModel
                                val repository = commonViewModel.repository
                                // A new LiveData is created per tap. It is observed only after the
                                // request is queued, but LiveData hands the latest value to a
                                // newly active observer, so the result still arrives.
                                val liveData = MutableLiveData<Resource<Any?>>()
                                val headerMap = repository.sessionManager.getHeaders()
                                val request = repository.apiService.validateCard(headerMap, json)
                                val network = repository.connectionDetector
                                val executors = repository.executors
                                val errorParser = repository.errorMessageGet
                                val requestHelper = ErrorLogger(network, executors, errorParser)
                                // LOADING is posted before the connectivity check, so the observer
                                // sees it first.
                                liveData.postValue(Resource(Status.LOADING, null, null))

                                // Without a connection, no request is queued and NOINTERNET is
                                // posted with a fixed message.
                                if (network.isConnected()) {
                                    val task = ApiRequestTask(request, requestHelper, liveData, liveData, 15)
                                    // The request runs on the repository's pool executor, and its
                                    // outcome is posted to `liveData`.
                                    executors.poolExecutor.execute(task)
                                } else {
                                    liveData.postValue(
                                        Resource(
                                            Status.NOINTERNET,
                                            null,
                                            "Check Your Internet Connection!"
                                        )
                                    )
                                }

                                val observer = PaymentVerifyResultHandler(paymentListActivity, liveData, 2)
                                // The observer is tied to the activity's lifecycle and stops
                                // receiving values when the activity is destroyed.
                                liveData.observe(paymentListActivity, ObserverAdapter(observer, 10))
                            } else {
                                val dialogCard = paymentListActivity.selectedCard
                                if (dialogCard != null) {
                                    try {
                                        // Any earlier CVV dialog is dismissed first, so only one
                                        // is on screen.
                                        val existingDialog = paymentListActivity.cvvDialog
                                        if (existingDialog != null) {
                                            existingDialog.dialog.dismiss()
                                        }
                                        // The dialog's presenter wraps this activity and the
                                        // selected card.
                                        val selectionContext = CardSelectionContext(12, paymentListActivity, dialogCard)
                                        val cardDialog = CardNameDialog()
                                        cardDialog.presenter = selectionContext
                                        cardDialog.context = paymentListActivity
                                        cardDialog.mode = 3
                                        paymentListActivity.cvvDialog = cardDialog
                                        // `show` is given the card, and then the dialog stored on
                                        // the activity is shown.
                                        cardDialog.show(dialogCard)
                                        val shownDialog = paymentListActivity.cvvDialog
                                        if (shownDialog != null) {
                                            shownDialog.dialog.show()
                                        }
                                    } catch (e: Exception) {
                                        // Any failure while building or showing the dialog is
                                        // reported under the activity's tag and is not rethrown.
                                        ErrorReporter.report(paymentListActivity.tag, e)
                                    }
                                }
                            }
                        } else {
                            paymentListActivity.returnCardResult(paymentListActivity.selectedCard, "", null)
                        }
                    } else {
                        paymentListActivity.returnCardResult(paymentListActivity.selectedCard, "", null)
                    }
                } else {
                    // Profile page: opens the edit screen with the tapped list item, not the copy,
                    // through the activity's result launcher. Other page types only update the
                    // selected card.
                    if (paymentListActivity.pageType == "Profile") {
                        val card = paymentListActivity.items.get(position) as CardDetailedListModel
                        val intent = Intent(
                            paymentListActivity,
                            DebitCreditCardAddNewActivity::class.java
                        )
                        intent.putExtra("page", "Edit")

                        intent.putExtra("data", card)

                        paymentListActivity.cardResultLauncher.launch(intent, null)
                    }

                }

            }
            else -> {

                // Every type other than 9 and 16 treats the target as a country selection sheet.
                val sheet = target as DialogHolder
                sheet.selectedName = (sheet.countries[position] as Dynamiclistmodel).item_name
                sheet.selectedIndex = position
                val adapter = sheet.countryAdapter!!
                // The whole adapter is refreshed so the highlight moves from the old row to the
                // new one.
                adapter.selectedPosition = position
                adapter.notifyDataSetChanged()
                val context = sheet.context
                val backArrow = sheet.back_arrow_icon
                // The keyboard is hidden using the back arrow view from the sheet.
                DialogHolder.hideKeyboard(context, backArrow)
                // The continue bar slides in only on the first selection, while it is still gone.
                if (sheet.continue_layout.visibility == View.GONE) {
                    sheet.continue_layout.visibility = View.VISIBLE
                    sheet.continue_layout.startAnimation(sheet.slideInAnimation)
                }

            }
        }
    }


    companion object {
        @JvmField
        var sInstance: DispatchHandler? = null

        @JvmField
        var fitSystemWindowsMethod: Method? = null

        /** A declared field of a served library class, made accessible. */
        private fun declaredField(owner: Class<*>, name: String): java.lang.reflect.Field =
            owner.getDeclaredField(name).apply { isAccessible = true }

        /**
         * Checks listener, then looper, then type, and each null throws NullPointerException with
         * its own message. Errors thrown by the constructor itself reach the caller wrapped by
         * reflection.
         */
        @kotlin.jvm.JvmStatic
        fun createListenerHolder(looper: Looper?, listener: Any?, listenerType: String?): ListenerHolder<*> {
            Objects.requireNonNull(listener, "Listener must not be null")
            Objects.requireNonNull(looper, "Looper must not be null")
            Objects.requireNonNull(listenerType, "Listener type must not be null")
            // The served ListenerHolder constructors are package-private.
            return ListenerHolder::class.java
                .getDeclaredConstructor(Looper::class.java, Any::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(looper, listener, listenerType)
        }

        /**
         * Checks only the listener and the executor. The holder delivers through the executor
         * rather than a looper.
         */
        @kotlin.jvm.JvmStatic
        fun createListenerHolderWithExecutor(listener: Any?, listenerType: String?, executor: Executor?): ListenerHolder<*> {
            Objects.requireNonNull(listener, "Listener must not be null")
            Objects.requireNonNull(executor, "Executor must not be null")
            return ListenerHolder::class.java
                .getDeclaredConstructor(Executor::class.java, Any::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(executor, listener, listenerType)

        }

        /**
         * Creates an opaque listener registration key.
         *
         * @param listener the object that is being registered with the client library as a listener.
         * @param listenerType an arbitrary string denoting the type of the listener.
         * @return an opaque listener registration key.
         * @throws NullPointerException if `listener` is `null`.
         * @throws IllegalArgumentException if `listenerType` is empty.
         */
        @kotlin.jvm.JvmStatic
        fun createListenerKey(listener: Any?, listenerType: String?): ListenerHolder.ListenerKey<*> {
            Objects.requireNonNull(listener, "Listener must not be null")
            Preconditions.checkNotEmpty(listenerType, "Listener type must not be empty")
            // The key pairs the listener with its type string, and its constructor is reached by
            // reflection like the holders above.
            return ListenerHolder.ListenerKey::class.java
                .getDeclaredConstructor(Any::class.java, String::class.java)
                .apply { isAccessible = true }.newInstance(listener, listenerType)
        }
    }
}

// The decode case runs on the served ZXing GenericGF. Its arithmetic, its tables and the
// GenericGFPoly class are package-private there, so they are reached by reflection.
private val polynomialClass: Class<*> = Class.forName("com.google.zxing.common.reedsolomon.GenericGFPoly")
/**
 * The primitive int class is needed because declared-method lookup matches parameter types
 * exactly, and a boxed Integer would not find the int overloads.
 */
private val intType: Class<*> = Int::class.javaPrimitiveType!!

/**
 * Every call repeats the lookup and the accessibility change, since nothing is cached.
 */
private fun zxingMethod(owner: Class<*>, name: String, vararg types: Class<*>): Method =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }

private fun zxingField(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/**
 * Builds a GenericGFPoly over `field` from the given coefficients, which ZXing orders from the
 * highest degree down.
 */
private fun newPolynomial(field: GenericGF, coefficients: IntArray): Any =
    polynomialClass.getDeclaredConstructor(GenericGF::class.java, IntArray::class.java)
        .apply { isAccessible = true }.newInstance(field, coefficients)

/**
 * Each of these field properties performs a fresh reflective read on every access.
 */
private val GenericGF.expTable: IntArray get() = zxingField(GenericGF::class.java, "expTable").get(this) as IntArray
private val GenericGF.logTable: IntArray get() = zxingField(GenericGF::class.java, "logTable").get(this) as IntArray
private val GenericGF.zero: Any get() = zxingField(GenericGF::class.java, "zero").get(this)!!
private val GenericGF.one: Any get() = zxingField(GenericGF::class.java, "one").get(this)!!
/**
 * Forwards to the field's own arithmetic. It has a different receiver from the polynomial
 * `multiply` below, which scales by a single element.
 */
private fun GenericGF.multiply(a: Int, b: Int): Int = zxingMethod(GenericGF::class.java, "multiply", intType, intType).invoke(this, a, b) as Int
private fun GenericGF.inverse(a: Int): Int = zxingMethod(GenericGF::class.java, "inverse", intType).invoke(this, a) as Int

/**
 * These extensions accept any receiver, but only a GenericGFPoly works. Any other object makes
 * Method.invoke throw IllegalArgumentException.
 */
private fun Any.degree(): Int = zxingMethod(polynomialClass, "getDegree").invoke(this) as Int
private fun Any.isZero(): Boolean = zxingMethod(polynomialClass, "isZero").invoke(this) as Boolean
private fun Any.getCoefficient(degree: Int): Int = zxingMethod(polynomialClass, "getCoefficient", intType).invoke(this, degree) as Int
private fun Any.evaluateAt(a: Int): Int = zxingMethod(polynomialClass, "evaluateAt", intType).invoke(this, a) as Int
/**
 * Returns a new polynomial object, typed as Any like the rest of these helpers.
 */
private fun Any.addOrSubtract(other: Any): Any = zxingMethod(polynomialClass, "addOrSubtract", polynomialClass).invoke(this, other)!!
private fun Any.multiply(scalar: Int): Any = zxingMethod(polynomialClass, "multiply", intType).invoke(this, scalar)!!
/**
 * Reads the stored coefficient array directly, without going through `getCoefficient`.
 */
private val Any.coefficients: IntArray get() = zxingField(polynomialClass, "coefficients").get(this) as IntArray
private val Any.field: GenericGF get() = zxingField(polynomialClass, "field").get(this) as GenericGF
