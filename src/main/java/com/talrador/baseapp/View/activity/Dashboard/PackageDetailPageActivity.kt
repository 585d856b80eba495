/*
 * Shows a booking's packages in a list and lets the user call a phone number. onCreate builds the
 * view model, adapter and list, then fetchBookingDetails requests the booking named by the rideId
 * extra and observes the answer through PackageDetailCallback kind 0. The call icon runs
 * startCall, which reads the call settings from SessionPreferences. Based on them it opens a
 * confirm sheet, requests permissions, or opens the dialer. A permission request ends in
 * permissionLauncher, which dials phoneNumber only when every requested permission was granted.
 */
package com.talrador.baseapp.View.activity.Dashboard

import app.ui.adapter3.PackageDetailAdapter
import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.RequestModel.BookingDetailByIdReqModel
import app.binding.RecyclerPanelBinding
import decoration.PackageItemDecorator
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.ConfirmBottomSheetFragment
import ui.WindowUtils
import javax.inject.Inject
import logging.ErrorLogger
import session.SessionPreferences
import androidx.lifecycle.ViewModelProvider
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel

class PackageDetailPageActivity : BaseLocaleActivity(0), ViewContract {
    
    companion object {
        const val DEFAULT_VALUE = 0
    }
    
    val logTag = "PackageDetailPageActivity"
    @Inject
    lateinit var sessionPref: SessionPreferences
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var commonViewModel: ProfessionalViewModel
    private var _binding: RecyclerPanelBinding? = null
    /**
     * Valid only between the inflate in onCreate and onDestroy; access outside that window throws.
     */
    val binding get() = _binding!!
    var packageAdapter: PackageDetailAdapter? = null
    /**
     * Replaced by the rideId extra when present. While it is empty, no request is sent and the
     * header stays visible.
     */
    var rideId = ""
    var isFromRidePage = false
    val packageList = ArrayList<Any>()
    /**
     * Keeps the last requested LiveData so the failure path can remove this activity's observers.
     * It starts as an empty MutableLiveData so removeObservers works before any request.
     */
    var bookingLiveData: MutableLiveData<*> = MutableLiveData<Any?>()
    /**
     * Kept so that an open sheet is dismissed before a new one replaces it.
     */
    var callMaskingDialog: ConfirmBottomSheetFragment? = null
    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the activity is started. A missing result entry counts as denied because of the ==
     * true checks.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        val hasPhoneState =
            result[Manifest.permission.READ_PHONE_STATE] == true
        val hasMicrophone =
            result[Manifest.permission.RECORD_AUDIO] == true
        // Below API 33 notification permission is not requested, so it counts as granted.
        val isPost = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            result[Manifest.permission.POST_NOTIFICATIONS] == true
        } else {
            true
        }

        if (hasPhoneState && hasMicrophone&&isPost) {
            dialNumber(phoneNumber)
        }
        callPermissionPending = false
    }
    var phoneNumber = ""
    var callPermissionPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dagger.android.AndroidInjection.inject(this)
        _binding = RecyclerPanelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isDarkMode(this@PackageDetailPageActivity)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.status_bar_color)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        try {
            // Needs the injected viewModelFactory, so it must come after the inject call above.
            commonViewModel = ViewModelProvider(this, viewModelFactory)
                .get(ProfessionalViewModel::class.java)


            isFromRidePage = intent.getBooleanExtra("isFromRidePage", false)
            // Row taps go to PackageDetailCallback's item case (any kind past 2).
            packageAdapter = PackageDetailAdapter(this, app.ui.callbacks2.PackageDetailCallback(this, 3))
            // Shown while loading. The answer's callback or the failure path hides it again.
            binding.headerBinding.rootView.visibility = View.VISIBLE
            binding.listView.apply {
                    layoutManager = LinearLayoutManager(context)
                    adapter = packageAdapter
                    itemAnimator=null
                    packageAdapter?.let { addItemDecoration(PackageItemDecorator(this, it)) }
            }

            fetchBookingDetails()

        } catch (e: Exception) {
           ErrorLogger.log(logTag,e)
        }

        // Set outside the try, so calling still works if list setup failed.
        binding.footerBinding.icon.setOnClickListener {
            startCall()
        }

    }

    private fun fetchBookingDetails() {
        try {
            intent.getStringExtra("rideId")?.let {
                rideId = it
            }
            
            val driverProfile = sessionPref.getDriverProfile()
            // With no stored driver profile the request is sent with an empty professionalId.
            val professionalId = driverProfile?.professionalId ?: ""
            
            if (rideId.isNotEmpty()) {
                val requestModel = BookingDetailByIdReqModel(bookingId = rideId, professionalId = professionalId)
                val liveData = commonViewModel.fetchBookingDetails(requestModel)
                bookingLiveData = liveData
                // The answer builds the package list (PackageDetailCallback kind 0), which hides the
                // header and removes the observers, so later emissions are ignored.
                liveData.observe(this, app.scanner.ObserverAdapter(app.ui.callbacks2.PackageDetailCallback(this, 0), 0))
            }
        } catch (e: Exception) {
            // On failure: hide the loading header, toast the message if there is one, and stop
            // observing so late emissions are ignored.
            binding.headerBinding.rootView.visibility = View.GONE
            e.message?.takeIf { it.isNotEmpty() }?.let {
                Toast.makeText(this, it, Toast.LENGTH_LONG).show()
            }
            bookingLiveData.removeObservers(this)
            ErrorLogger.log(logTag,e)
        }
    }

    private fun startCall() {
        // The mode is compared case-insensitively to "production"; a null or different mode opens
        // the dialer directly.
        if (sessionPref.getCallSettings().mode?.lowercase() == "PRODUCTION".lowercase()) {
            try {
                val callSettings = sessionPref.getCallSettings()
                // Masking plus in-app calling: sheet, and a non-footer choice goes through the
                // permission request. Masking only: permission request. In-app only: sheet, and a
                // non-footer choice dials directly. Neither: dial.
                if (callSettings.isNeedCallMasking && callSettings.isEnableInAppCalling) {
                    // Dismisses any earlier sheet so only one is shown at a time.
                    callMaskingDialog?.dismiss()
                    callMaskingDialog = null
                    callMaskingDialog = ConfirmBottomSheetFragment(
                        title = resources.getString(R.string.masking),
                        subtitle = resources.getString(R.string.in_app_call_desc_for_rider_call),
                        negativeButtonText = resources.getString(R.string.phone_call),
                        positiveBtnText = resources.getString(R.string.get_call),
                        footerText = resources.getString(R.string.in_app_call),
                        callback = { which -> val isInAppCall = which == "2" // the footer choice ("2") is the in-app call
                            if (!isInAppCall) {
                                callPermissionPending = false
                                requestCallPermissions()
                            }
                        }

                    ).apply {
                        this.show(supportFragmentManager, logTag)
                    }
                } else if (callSettings.isNeedCallMasking) {
                    callPermissionPending = false
                    requestCallPermissions()
                } else if (callSettings.isEnableInAppCalling) {
                    callMaskingDialog?.dismiss()
                    callMaskingDialog = null
                    callMaskingDialog = ConfirmBottomSheetFragment(
                        title = resources.getString(R.string.masking),
                        subtitle = resources.getString(R.string.in_app_call_desc_for_rider_call),
                        negativeButtonText = resources.getString(R.string.phone_call),
                        positiveBtnText = resources.getString(R.string.get_call),
                        footerText = resources.getString(R.string.in_app_call),
                        callback = { which -> val isInAppCall = which == "2" // the footer choice ("2") is the in-app call
                            if (!isInAppCall) {
                                dialNumber(phoneNumber)
                            }
                        }
                    ).apply {
                        this.show(supportFragmentManager, logTag)
                    }
                } else {
                    dialNumber(phoneNumber)
                }
            } catch (e: Exception) {
               ErrorLogger.log(logTag,e)
            }
        } else {
            dialNumber(phoneNumber)
        }

    }

    fun requestCallPermissions() {
        try {
            val permissionsList = mutableListOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO
            )
            // POST_NOTIFICATIONS is added only on API 33 and above, matching the check in
            // permissionLauncher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionsList.add(Manifest.permission.POST_NOTIFICATIONS)
            }

            // The grant results arrive in permissionLauncher's callback.
            permissionLauncher.launch(permissionsList.toTypedArray())

        } catch (e: Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    fun dialNumber(phoneNumber: String) {
        try{
            // ACTION_DIAL only opens the dialer with the number filled in; it places no call and
            // needs no CALL_PHONE permission. If no app can handle it, startActivity throws and
            // the error is logged.
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            startActivity(intent)

        }catch (e:Exception){
            ErrorLogger.log(logTag,e)

        }
    }

    
    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references; any binding access after this throws.
        _binding = null
    }

    /** Opens the call flow for [phoneNumber] (masking dialog or direct dial, per the call settings). */
    fun showCallMaskingDialog() = startCall()
}
