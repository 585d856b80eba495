/*
 * Shows the receipt for a ride passed as JSON in the "data" extra. onCreate injects dependencies
 * first, binds eleven required views and styles the status bar. It then creates a
 * ProfessionalViewModel from the injected factory, turns the footer into a share control and calls
 * loadRideFromIntent. That method parses the ride, starts a receipt request whose LiveData is
 * observed by a ReceiptResultHandler, and writes the fare, service, addresses, customer and header
 * text into the views. shareReceipt sends a given URI through a chooser, and showLoading toggles
 * the overlay container while binding exists.
 */
package com.talrador.baseapp.View.activity

import android.content.Intent
import app.util2.capitalizeWords
import app.util2.isDarkMode
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import retrofit2.Call
import app.base.BaseLocaleActivity
import app.binding.ContainerBinding
import app.binding.FragmentServiceLocationBinding
import app.binding.ImageCardBinding
import app.activity.callbacks.ReceiptClickListener
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.model.ServerRequestModel.ReceiptServerRequestModel
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory

import formatting.CurrencyFormatter
import app.handler.ErrorLogger as ResponseHandler
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import logging.ErrorLogger
import app.misc.ColorHelper
import app.chart.Resource
import app.chart.ResourceStatus
import app.callback.CallbackAdapter
import okhttp3.ResponseBody
import app.api.typetokens.ApiCallTask
import session.SessionPreferences
import ui.WindowUtils
import app.util2.CurrencySymbols
import app.common.viewmodel.ProfessionalViewModel

class ReceiptActivity : BaseLocaleActivity(0), ViewContract {

    var binding: FragmentServiceLocationBinding? = null
    /**
     * Like sessionPref, it is never assigned in this class. Reading it before something sets it
     * throws UninitializedPropertyAccessException, so it has to be filled by the injection at the
     * top of onCreate.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var sessionPref: SessionPreferences
    var dialog: BaseLocaleActivity? = null
    /**
     * Set only when the "data" extra is present and parses. populateReceipt reads it inside a try,
     * so an unset value is logged rather than crashing.
     */
    lateinit var rideModel: CommonRideDataModel
    /**
     * Holds the LiveData of the most recent request from loadBooking.
     */
    var responseLiveData: MutableLiveData<Resource<Any?>>? = null
    /**
     * Stays empty until a ride is parsed; a null rideId also becomes "".
     */
    var bookingId: String = ""
    val TAG = "ReceiptActivity"
    /**
     * shareReceipt resets this to false whether the chooser starts or throws.
     */
    var sharing = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit dependencies exist by the time they
        // are used below.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558486, null, false)
        // Binds the layout's views; the id of the first missing one is reported
        var missingId = 2131362249
        // Same pattern as the promotion screen: missingId always holds the id being looked up. The
        // container and footer views are bound with their own binding classes as soon as they are
        // found, before the remaining lookups.
        val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362249)
        if (firstTextView != null) {
            missingId = 2131362481
            val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131362481)
            if (secondTextView != null) {
                missingId = 2131363016
                val scrollView = ViewBindings.findChildViewById<NestedScrollView>(view, 2131363016)
                if (scrollView != null) {
                    missingId = 2131363134
                    val thirdTextView = ViewBindings.findChildViewById<TextView>(view, 2131363134)
                    if (thirdTextView != null) {
                        missingId = 2131363174
                        val fourthTextView = ViewBindings.findChildViewById<TextView>(view, 2131363174)
                        if (fourthTextView != null) {
                            missingId = 2131363268
                            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363268)
                            if (recyclerView != null) {
                                missingId = 2131363333
                                val fifthTextView = ViewBindings.findChildViewById<TextView>(view, 2131363333)
                                if (fifthTextView != null) {
                                    missingId = 2131363540
                                    val containerView = ViewBindings.findChildViewById<View>(view, 2131363540)
                                    if (containerView != null) {
                                        val containerBinding = ContainerBinding.bind(containerView)
                                        missingId = 2131363721
                                        val footerContainer = ViewBindings.findChildViewById<View>(view, 2131363721)
                                        if (footerContainer != null) {
                                            val footerBinding = ImageCardBinding.bind(footerContainer)
                                            missingId = 2131363752
                                            val sixthTextView = ViewBindings.findChildViewById<TextView>(view, 2131363752)
                                            if (sixthTextView != null) {
                                                // The root is cast to ConstraintLayout, so the
                                                // inflated layout's root must be one.
                                                val layout = view as ConstraintLayout
                                                binding = FragmentServiceLocationBinding(
                                                    layout, firstTextView, secondTextView, scrollView,
                                                    thirdTextView, fourthTextView, recyclerView, fifthTextView,
                                                    containerBinding, footerBinding, sixthTextView
                                                )
                                                setContentView(layout)

                                                // Pick the insets controller for the running API level
                                                val window = this.window
                                                isDarkMode(this)
                                                val statusBarView = WindowUtils.setStatusBarColor(
                                                    window,
                                                    R.color.appBackgroundColorDayNight
                                                )
                                                val colorHelper = ColorHelper(statusBarView)
                                                val sdkInt = Build.VERSION.SDK_INT
                                                val insetsHelper: WindowInsetsHelper
                                                // API 30 and up uses the window's insetsController
                                                // and also receives the window; API 26 to 29 and
                                                // older versions each get their own controller
                                                // class.
                                                if (sdkInt >= Build.VERSION_CODES.R) {
                                                    val api30Controller =
                                                        Api30WindowInsetsController(window.insetsController, colorHelper)
                                                    insetsHelper = api30Controller
                                                    api30Controller.window = window
                                                } else {
                                                    insetsHelper =
                                                        if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, colorHelper)
                                                        else LegacyInsetsController(window, colorHelper)
                                                }
                                                insetsHelper.setLightStatusBars(false)

                                                try {
                                                    // Must come before loadRideFromIntent, because
                                                    // loadBooking reads this view model's repository. A
                                                    // failure anywhere in this block is logged, and the
                                                    // footer listeners below are still attached.
                                                    commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

                                                    (binding!!.footerBinding as ImageCardBinding).title.text =
                                                        resources.getString(R.string.share)
                                                    // The footer's image is made visible with a share
                                                    // icon, next to a title changed to the share label.
                                                    val shareImage: ImageView =
                                                        (binding!!.footerBinding as ImageCardBinding).image
                                                    shareImage.visibility = View.VISIBLE
                                                    shareImage.setImageResource(R.drawable.ic_share_default)

                                                    // Parses the ride, starts the request and fills the
                                                    // views, all after the binding and view model exist.
                                                    loadRideFromIntent()
                                                } catch (e: Exception) {
                                                    ErrorLogger.log(TAG, e)
                                                }

                                                (binding!!.footerBinding as ImageCardBinding).icon
                                                    .setOnClickListener(ReceiptClickListener(this, 0))
                                                (binding!!.footerBinding as ImageCardBinding).image
                                                    .setOnClickListener(ReceiptClickListener(this, 1))
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names the missing view's resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Without a "data" extra nothing happens and every field keeps its default. Malformed JSON
     * makes Gson throw, which is caught and logged before the request starts. The request is
     * started before the text is filled, so a failure in populateReceipt does not stop it.
     */
    fun loadRideFromIntent() {
        try {
            val data = intent.getStringExtra("data")
            if (data != null) {
                rideModel = Gson().fromJson(data, CommonRideDataModel::class.java)
                bookingId = rideModel.rideId ?: ""

                loadBooking()
                populateReceipt()
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Builds a receipt request for bookingId with the repository's session headers and posts
     * LOADING first. When connected, an ApiCallTask runs the call on the pool executor and posts
     * the result into the same LiveData. Otherwise NOINTERNET is posted with a message. The
     * observer is attached after these posts, which still works because postValue delivers on the
     * main thread later and LiveData hands a new active observer its latest value. When offline,
     * LOADING and NOINTERNET are posted back to back, so the observer may receive only NOINTERNET.
     */
    fun loadBooking() {
        val repository = commonViewModel.repository
        val liveData = MutableLiveData<Resource<Any?>>()
        val model = ReceiptServerRequestModel(bookingId)
        val headers = repository.sessionManager.getHeaders()
        val call: Call<ResponseBody> = repository.apiService.viewReceipt(headers, model)
        val connectionDetector = repository.connectionDetector
        val appExecutors = repository.executors
        val handler = ResponseHandler(connectionDetector, appExecutors, repository.errorMessageGet)
        liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isConnected()) {
            val task = ApiCallTask(call, handler, liveData, liveData, 28)
            appExecutors.poolExecutor.execute(task)
        } else {
            liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        // Kept so the current request's LiveData stays reachable after this method returns.
        responseLiveData = liveData
        val resultHandler = app.activity.callbacks.ReceiptResultHandler(this)
        // The observer is tied to this activity's lifecycle, so it stops receiving results once
        // the activity is destroyed.
        liveData.observe(this, CallbackAdapter(resultHandler, 22))
    }

    /**
     * Computes every display string first, then writes them all in one binding block, so an
     * exception part-way leaves the views unchanged and is only logged.
     */
    fun populateReceipt() {
        try {
            val currencyCode = rideModel.currencyCode
            val currencySymbol =
                CurrencySymbols.getSymbol2(currencyCode ?: "")
            // Card and wallet rides show the professional's commission; any other option shows the
            // payable amount. For example, paymentOption "CASH" shows payableAmount.
            val journeyFare =
                if (rideModel.payment.paymentOption == "CARD" || rideModel.payment.paymentOption == "WALLET") {
                    rideModel.invoice.professionalCommission
                } else {
                    rideModel.invoice.payableAmount
                }

            // The currency symbol comes from currencyCode, with null treated as ""; the result
            // reads as symbol, a space, then the formatted amount.
            val amt =
                currencySymbol + " " + CurrencyFormatter.formatAmount(journeyFare)
            // Only the exact value "packages" selects the packages label; every other category
            // gets the other string.
            val service = if (rideModel.serviceCategory == "packages")
                resources.getString(R.string.pac)
            else
                resources.getString(R.string.s)

            var pickAddress: String? = null
            var dropAddress: String? = null
            // Stops of other types are ignored. If several stops share a type, the last one wins,
            // and a type with no stop leaves its address null.
            for (stop in rideModel.activity.rideStops) {
                if (stop.addressType == "ORIGIN") {
                    pickAddress = stop.fullAddress
                } else if (stop.addressType == "DESTINATION") {
                    dropAddress = stop.fullAddress
                }
            }

            val user = rideModel.user.firstName
            val lastName = rideModel.user.lastName
            // The capitalized full name is used only when both parts are non-empty; otherwise the
            // booking-for name is shown.
            val userName =
                if (user != null && user.isNotEmpty() && lastName != null && lastName.isNotEmpty()) {
                    user.capitalizeWords() + " " + lastName.capitalizeWords()
                } else {
                    rideModel.bookingFor.bookingForName
                }

            // Null when the preferences are missing or the key is not stored.
            val headerText = sessionPref.prefs?.getString(sessionPref.receiptHeaderKey, null)

            binding!!.apply {
                sessionText.text = headerText
                (serviceText as TextView).text = service
                (amountText as TextView).text = amt
                (originText as TextView).text = pickAddress
                (destinationText as TextView).text = dropAddress
                (customerText as TextView).text = userName
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Sends the URI with ACTION_SEND through a chooser titled with the receipt string. The MIME
     * type comes from the content resolver, and the read-permission flag lets the receiving app
     * open the content URI. Assigning flags replaces any flags the intent had.
     */
    fun shareReceipt(uri: Uri) {
        try {
            val shareIntent = Intent()
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = contentResolver.getType(uri)
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    resources.getString(R.string.receipt)
                )
            )
            sharing = false
        } catch (e: Exception) {
            sharing = false
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Does nothing once binding is null, so a callback that arrives after onDestroy cannot touch
     * destroyed views.
     */
    fun showLoading(set: Boolean) {
        binding?.let {
            (it.containerBinding as ContainerBinding).root.visibility = if (set) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references after destruction; showLoading checks for this null.
        binding = null
    }

    val pendingItems = ArrayList<Any>()
}
