/*
 * Loads the call center phone numbers through the shared view model's repository and lists them,
 * with a back icon that closes the screen. onCreate sets up the recycler with a lazily built
 * adapter, shows the loader and starts loadCallCenters. Its observer turns each success or error
 * result into a call to showCallCenters. That method adds a local entry when the list is empty and
 * a customer id is stored, puts heading rows chosen by the pageType extra at the top, and then
 * either submits the rows or shows a no-number message. showLoader switches between the loader
 * view and the list, so only one of the two is visible.
 */
package com.talrador.baseapp.View.activity.Chat

import logging.ErrorLogger
import session.SessionPreferences
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import app.chart.ResourceStatus
import app.chat.ui.PhoneBookingAdapter
import app.chat.CityPhoneDialer
import app.api.typetokens.getCallCenterNumbers
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.capitalizeWords
import app.util2.isDarkMode
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigRequestModel
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterResponseModel
import com.talrador.baseapp.View.activity.Chat.Model.PhoneBookingUIModel
import javax.inject.Inject
import ui.WindowUtils

class CustomerServiceActivity : BaseLocaleActivity(), ViewContract {
    /**
     * Nullable so it can be cleared in onDestroy; the other methods read it with !!, so they must
     * only run between onCreate and onDestroy.
     */
    private var binding: CustomerServiceBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var sessionPref: SessionPreferences
    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Null when the intent has no pageType extra, which leads to the regular customer-service
     * headings in showCallCenters.
     */
    private var pageType: String? = null
    val TAG = "CustomerServiceActivity"
    /**
     * Built on first access in onCreate, so the dialer gets the activity after it has been
     * created.
     */
    private val adapter by lazy { PhoneBookingAdapter(CityPhoneDialer(this)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before ViewModelProvider reads viewModelFactory; otherwise the lateinit field
        // throws UninitializedPropertyAccessException.
        dagger.android.AndroidInjection.inject(this)
        var viewBinding = CustomerServiceBinding.inflate(layoutInflater)
        this.binding = viewBinding
        setContentView(viewBinding.root)


        //colouring the status bar, with the light status bar appearance turned off
        val window = this.window
        isDarkMode(this@CustomerServiceActivity)
        val statusBar = WindowUtils.getView(window, R.color.statusBar)
        val windowInsetController = WindowInsetsControllerCompat(window, statusBar)
        windowInsetController.isAppearanceLightStatusBars = false

        // A failure anywhere in this setup is only logged, and the back icon listener below is
        // still attached because it sits outside the try.
        try {
            commonViewModel = ViewModelProvider(this, viewModelFactory).get(
                ProfessionalViewModel::class.java
            )
            pageType = intent?.getStringExtra("pageType")
            viewBinding.subtitleView.title.setText(resources.getString(R.string.pin_booking))
            viewBinding.actionView.apply {
                val mLayoutaManager = LinearLayoutManager(context)
                layoutManager = mLayoutaManager
                adapter = this@CustomerServiceActivity.adapter
                // With no item animator, list updates appear at once without change animations.
                itemAnimator = null
            }

            // The loader stays visible until showCallCenters calls showLoader(false).
            showLoader(true)
            loadCallCenters()
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
        viewBinding.subtitleView.icon.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {
        const val REQUEST_CODE = 0
    }

    private fun loadCallCenters() {
        try {
            val request = PackageConfigRequestModel("CALLCENTER")
            // The activity is the lifecycle owner, so results are delivered only while it is
            // active. LOADING and any other status leave the screen as it is.
            commonViewModel.commonPageRepository.getCallCenterNumbers(request).observe(this, Observer { response ->

                    when (response?.status) {
                        ResourceStatus.SUCCESS -> {
                            if (response.data != null) {
                                try {
                                    // Unchecked cast: if data is some other type, the cast throws
                                    // and the catch shows an empty list, which falls through to
                                    // the local fallback entry.
                                    val list = response.data as ArrayList<CallCenterResponseModel>

                                    showCallCenters(list)

                                } catch (e: Exception) {
                                    showCallCenters(ArrayList())
                                    e.message?.let {
                                        if (it.isNotEmpty()) {
                                            Toast.makeText(
                                                this,
                                                it,
                                                Toast.LENGTH_LONG
                                            ).show()
                                        }
                                    }
                                    ErrorLogger.log(TAG, e)
                                }
                            }
                        }
                        // The server message is shown only if it is non-empty. The empty list that
                        // follows still lets the local fallback or the no-number message appear.
                        ResourceStatus.ERROR -> {
                            response.message?.let {
                                if (it.isNotEmpty()) {
                                    Toast.makeText(
                                        this,
                                        it,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                            showCallCenters(ArrayList())
                        }
                        ResourceStatus.LOADING -> {

                        }
                        else -> {}
                    }


            })
        } catch (e: Exception) {
            // A failure while subscribing is handled like an ERROR result.
            e.message?.let {
                if (it.isNotEmpty()) {
                    Toast.makeText(this, it, Toast.LENGTH_LONG).show()
                }
            }
            showCallCenters(ArrayList())
            ErrorLogger.log(TAG, e)
        }
    }

    private fun showCallCenters(inList: ArrayList<CallCenterResponseModel>) {
        try {
            // list points to the same object as inList, so adding the fallback entry changes the
            // list the caller passed in.
            var list = inList
            if (list.isEmpty()) {
                val userEntries = sessionPref.getSessionMap()
                val customerId = userEntries[sessionPref.customerIdKey] ?: ""
                // With no stored customer id, nothing is added and the else branch below shows the
                // no-number message.
                if (customerId.isNotEmpty()) { //local call center list on the api failure
                    // Fallback entry built from the default call center string, the current time
                    // in milliseconds as a string, and the stored customer id.
                    val defaultNumber = CallCenterResponseModel(
                        resources.getString(R.string.default_call_center),
                        System.currentTimeMillis().toString(),
                        customerId
                    )
                    list.add(defaultNumber)
                }
            }
            if (list.isNotEmpty()) {
                val phoneBookingList = ArrayList<PhoneBookingUIModel>()

                // "pinRequest" gives two heading rows. Any other value, including null, gives the
                // single call-center heading.
                if (pageType ==  "pinRequest") { //pin request flow titles
                    val callCenterTextModelTop = PhoneBookingUIModel.TextItemModel(
                        mtitle = resources.getString(R.string.you_can_call_request),
                        mtitleTextAppearance = R.style.poppins_semi_bold_180,
                        mmarginTop = R.dimen._15sdp,
                    )

                    val callCenterTextModelBottom = PhoneBookingUIModel.TextItemModel(
                        mtitle = resources.getString(R.string.means_when_requesting_verified_user),
                        mmarginBottom = R.dimen._15sdp
                    )
                    phoneBookingList.add(callCenterTextModelTop)
                    phoneBookingList.add(callCenterTextModelBottom)

                } else {   //regular call Center Booking for customer Service Flow
                    val callCenterTextModelTop = PhoneBookingUIModel.TextItemModel(
                        mtitle = resources.getString(R.string.call_center_text),
                        mmarginTop = R.dimen._15sdp
                    )
                    phoneBookingList.add(callCenterTextModelTop)
                }

                // Compared with each entry's serviceAreaId to decide whether the list gets
                // filtered below.
                val currentServiceAreaId = sessionPref.getValue(sessionPref.serviceAreaKey)

                // on a pin request only the current service area's numbers are shown, if it has any
                if (list.any { it.serviceAreaId == currentServiceAreaId }) {
                    // Example: areas A, B, A with current area A on a pin request leaves the two A
                    // entries. With current area C, or outside the pin flow, all three stay.
                    list = if (pageType == "pinRequest") list.filterTo(ArrayList()) { it.serviceAreaId == currentServiceAreaId } else list
                }

                // Each entry becomes one phone row placed after the heading rows, with its area
                // name passed through capitalizeWords.
                list.forEach {
                    val phoneBookingModel = PhoneBookingUIModel.PhoneBookingItemModel(
                         it.serviceAreaId,
                         it.serviceAreaName.capitalizeWords(),
                         it.phoneNumber,
                         mmarginTop = R.dimen._15sdp,
                         mmarginBottom = R.dimen._15sdp,
                         mtitleTextAppearance = R.style.poppins_medium_140,
                         mphoneTextAppearance = R.style.poppins_semi_bold_200,
                    )
                    phoneBookingList.add(phoneBookingModel)
                }
                // Passes a new list copy so the adapter does not hold the list built here.
                adapter.submitList(phoneBookingList.toList())
            } else {
                // Reached only when there are no API entries and no fallback entry: the title view
                // switches to an information icon and the no-number text.
                binding!!.titleView.let { actionButton ->
                    actionButton.icon.setImageResource(R.drawable.ic_information)
                    actionButton.title.text = resources.getString(R.string.no_number_available)
                }

            }

            // Runs in both branches, so the recycler is shown again even when it is empty; if
            // anything above throws, the exception is only logged.
            showLoader(false)
        } catch (ex: Exception) {
            ErrorLogger.log(TAG, ex)
        }
    }


    /**
     * Sets the loader and the recycler to opposite visibility (VISIBLE or GONE).
     */
    private fun showLoader(shouldShowLoading: Boolean) {
        binding!!.let {
            it.labelView.root.visibility = if (shouldShowLoading) View.VISIBLE else View.GONE
            it.actionView.visibility = if (!shouldShowLoading) View.VISIBLE else View.GONE
        }
    }
}
