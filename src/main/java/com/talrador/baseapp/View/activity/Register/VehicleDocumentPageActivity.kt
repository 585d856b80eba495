/*
 * Shows a vehicle's registration documents as a list and lets the Continue button pass only once
 * every mandatory document is uploaded. On create it binds the views, picks the button text from
 * the required "page" extra and reads the hub-registration flag from session preferences. It then
 * observes the stored vehicle info through a FunctionObserver around a VehicleDocumentCallback
 * that holds this activity. Tapping a row stores its index in selectedPosition and opens
 * KYCPictureChooseActivity with request code 100, and the result is written back into that same
 * documentList entry. Continue then returns RESULT_OK on page "Home", opens HubSelectActivity for
 * hub registration, or otherwise syncs the common config.
 */
package com.talrador.baseapp.View.activity.Register

import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.DriverVehicleDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.actions.DocumentActionCallback
import app.ui.document.MultiTypeDocumentAdapter
import javax.inject.Inject
import logging.Logger
import app.register.ui.CustomLoader
import app.register.ui.VehicleDocumentCallback
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import session.SessionPreferences
import logging.ErrorLogger
import app.util2.isDarkMode
import app.common.viewmodel.HubViewModel
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import dagger.android.AndroidInjection

/**
 * The activity is its own click listener, so the back arrow and the continue layout both land in
 * onClick, which tells them apart by view id.
 */
class VehicleDocumentPageActivity :
    BaseLocaleActivity(0),
    View.OnClickListener,
    ViewContract {
    lateinit var back_arrow: ImageView
    lateinit var header_back_title_tv: TextView
    lateinit var document_recyclerview: RecyclerView
    lateinit var register_layout: View
    lateinit var contentLayout: LinearLayout
    /**
     * The index in documentList of the last tapped row, starting at 0; onDocumentRowClick sets it,
     * and launchDocumentPicker and onActivityResult both read it, so a picker result updates the
     * row that opened the picker.
     */
    var selectedPosition: Int = 0
    var selectedDocumentUri: Uri? = null
    /**
     * Read once in onCreate and false when the preference is absent; it decides the non-Home
     * branch of Continue.
     */
    var isHubRegistration: Boolean = false
    lateinit var next_layout: LinearLayout
    lateinit var button_continue_tv: TextView
    lateinit var loader_progress_bar: ProgBar

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var commonViewModel: ProfessionalViewModel

    lateinit var hubViewModel: HubViewModel

    lateinit var mContext: VehicleDocumentPageActivity
    lateinit var document_list_adapter: MultiTypeDocumentAdapter
    val TAG = "VehicleDocumentPageActivity"
    /**
     * Put whole, under key "data", into the Bundle that launchDocumentPicker attaches to the
     * picker intent.
     */
    var dataList: ArrayList<DriverVehicleDocumentModel> = ArrayList<DriverVehicleDocumentModel>()

    /**
     * The adapter gets this same list object cast to ArrayList<Any>, so in-place edits show after
     * notifyDataSetChanged, while a new list object needs refreshDocumentList to rebuild the
     * adapter.
     */
    var documentList: ArrayList<DriverVehicleDocumentModel> = ArrayList<DriverVehicleDocumentModel>()

    /**
     * Request code that marks picker results in onActivityResult; launchDocumentPicker reads it
     * from the instance.
     */
    val kycRequestCode: Int = 100

    /**
     * The value "Home" changes the button text, the back and Continue behaviour and the rule for
     * reopening a row.
     */
    var page: String = ""
    var vehicleInfoLiveData: MutableLiveData<*>? = null

    var commonLiveData: MutableLiveData<*> = MutableLiveData<Any?>()

    /**
     * Keeps the observed vehicle-info LiveData so detachObserver can remove this activity's
     * observers from it later.
     */
    var vehicleInfoObserverHandle: LiveData<*>? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that viewModelFactory and sessionPref are set
        // before the lines below use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        setContentView(2131558506)

        isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.primary_app_theme)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false
        mContext = this
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
        hubViewModel = ViewModelProvider(this, viewModelFactory).get(HubViewModel::class.java)
        CustomLoader(mContext).setup()
        back_arrow = findViewById(R.id.backArrow)
        header_back_title_tv = findViewById(R.id.headerBackTitleText)
        document_recyclerview = findViewById(R.id.documentRecyclerView)
        register_layout = findViewById(R.id.registerLayout)
        next_layout = register_layout.findViewById(R.id.nextLayout)!!
        button_continue_tv = register_layout.findViewById(R.id.buttonContinueText)!!
        loader_progress_bar = register_layout.findViewById(R.id.loaderProgressBar)!!
        contentLayout = findViewById(R.id.contentLayout)
        // Only the background shows a disabled look; the click listener set below still fires, and
        // onClick does its own mandatory-document check.
        next_layout!!.setBackgroundResource(R.drawable.button_disabled_designed)
        header_back_title_tv!!.text = this@VehicleDocumentPageActivity.getResources().getString(R.string.title_toolbar_driver_document_page)
        // The extra is required: if it is absent, the !! throws and onCreate fails.
        page = getIntent().getStringExtra("page")!!
        isHubRegistration = sessionPref!!.preferences!!.getBoolean(sessionPref.hubRegistrationKey, false)
        if (page == "Home") {
            button_continue_tv!!.text = this@VehicleDocumentPageActivity.getResources().getString(R.string.button_title_update_driver_document)
        } else {
            button_continue_tv!!.text = this@VehicleDocumentPageActivity.getResources().getString(R.string.button_title_continue_vehicle_document)
        }

        // The arrow is hidden, although its click listener is still registered below.
        back_arrow!!.setVisibility(View.GONE)

        back_arrow!!.setOnClickListener(this)
        next_layout!!.setOnClickListener(this)

        // If reaching the database or observing fails, the error is logged and the list stays
        // empty.
        try {
            val vehicleInfoDao = commonViewModel.repository.database.vehicleInfoHolder()
            val vehicleInfo = vehicleInfoDao.getAllVehicleInfo()
            vehicleInfoObserverHandle = vehicleInfo
            vehicleInfo.observe(this, FunctionObserver(VehicleDocumentCallback(this, 0), 17))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Builds a new adapter over the current documentList on every call; row taps come back through
     * DocumentActionCallback kind 19 to onDocumentRowClick, and the page value is passed on to the
     * adapter.
     */
    fun setupRecyclerView() {
        try {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL)
            document_recyclerview!!.setLayoutManager(layoutManager)
            document_list_adapter = MultiTypeDocumentAdapter(mContext, documentList as ArrayList<Any>,
                DocumentActionCallback(this, 19), page)
            document_recyclerview!!.adapter = document_list_adapter
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Swaps the button text for the progress bar while a request runs; observeCommonData's error
     * path calls it with false to restore the text.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            button_continue_tv!!.setVisibility(View.GONE)
            loader_progress_bar!!.setVisibility(View.VISIBLE)
        } else {
            button_continue_tv!!.setVisibility(View.VISIBLE)
            loader_progress_bar!!.setVisibility(View.GONE)
        }
    }

    /**
     * Reached from Continue only when page is not "Home" and hub registration is off. It replaces
     * commonLiveData with the view model's sync LiveData and observes it with
     * VehicleDocumentCallback kind 2; a thrown error is logged, loading is cleared and a non-empty
     * message is shown as a toast.
     */
    fun observeCommonData() {
        try {
            commonLiveData = commonViewModel.syncCommonConfig()
            commonLiveData.observe(this, FunctionObserver(VehicleDocumentCallback(this, 2), 17))
        } catch (e: java.lang.Exception) {
            Logger.tag(TAG).error(e.toString())
            setLoading(false)
            val context = mContext
            val message = e.message.toString()
            if (message.isNotEmpty()) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Removes every observer this activity registered on the given LiveData; a null argument is
     * ignored.
     */
    fun detachObserver(liveData: LiveData<*>?) {
        if (liveData != null) {
            liveData.removeObservers(this)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled, so a cancelled picker leaves the row as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == kycRequestCode) {
                try {
                    // Handle the result received from KYCPictureChooseActivity here
                    selectedDocumentUri = Uri.parse(data!!.getStringExtra("image_uri"))
                    // Both extras go through !! below; if either is missing, the write to
                    // isDocumentUploadStatus has already happened, the exception is logged and
                    // notifyDataSetChanged is skipped.
                    val expiryDate: String? = data.getStringExtra("expiry_date")
                    val documentUploadedId: String? = data.getStringExtra("uploaded_document_id")
                    val adapter = document_list_adapter
                    documentList.get(selectedPosition).isDocumentUploadStatus = true
                    documentList.get(selectedPosition).documentExpiryDate = expiryDate!!
                    documentList.get(selectedPosition).documentUploadedId = documentUploadedId!!
                    // When the picker returns the literal text "null", the row keeps its previous
                    // selectedImageUri.
                    if (!data.getStringExtra("image_uri").equals("null", false)) {
                        documentList.get(selectedPosition).selectedImageUri = selectedDocumentUri
                    }
                    // Setting UPLOADED keeps the row reopenable from "Home" under the rule in
                    // onDocumentRowClick.
                    documentList.get(selectedPosition).currentDocumentStatus = ProfessionRegistrationStatus.UPLOADED
                        .toString()
                    adapter.notifyDataSetChanged()
                } catch (e: java.lang.Exception) {
                    ErrorLogger.log(TAG, e)
                }
            } else if (requestCode == 400) {
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        val id = v!!.getId()
        if (id == R.id.backArrow) {
            try {
                if (page == "Home") {
                    // From "Home", back returns RESULT_OK only when no mandatory row is missing;
                    // for example, with rows [mandatory uploaded, mandatory not uploaded] the loop
                    // returns at i = 1 and the screen stays without a result.
                    for (i in documentList.indices) {
                        if (documentList.get(i).documentMandatoryStatus && !documentList.get(i)
                                .isDocumentUploadStatus
                        ) {
                            return
                        }
                    }
                    setResult(RESULT_OK)
                    finish()
                } else {
                    finish()
                }
            } catch (e: java.lang.Exception) {
                ErrorLogger.log(TAG, e)
            }
        } else if (id == R.id.nextLayout) {
            try {
                // This is the same mandatory check as for back, but it warns with up_doc_alert; an
                // empty list passes straight through.
                for (i in documentList.indices) {
                    if (documentList.get(i).documentMandatoryStatus && !documentList.get(i)
                            .isDocumentUploadStatus
                    ) {
                        val context = mContext
                        val message = getResources().getString(R.string.up_doc_alert)
                        if (message.isNotEmpty()) {
                            Toast.makeText(
                                context,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        return
                    }
                }
                if (page == "Home") {
                    setResult(RESULT_OK)
                    finish()
                } else if (isHubRegistration) {
                    // Hub registration opens HubSelectActivity with request code 400 and finishes
                    // this screen.
                    startActivityForResult(Intent(mContext, HubSelectActivity::class.java), 400)
                    finish()
                } else {
                    observeCommonData()
                }
            } catch (e: java.lang.Exception) {
                ErrorLogger.log(TAG, e)
            }
        }
    }

    /** A document row tap (DocumentActionCallback kind 19): the row is remembered and its picture chooser opened. */
    fun onDocumentRowClick(position: Int) {
        selectedPosition = position
        // position must be within documentList, otherwise the index throws.
        val document = documentList[position]
        // From Home, an uploaded document opens only while its status is UPLOADED; a missing one
        // always opens, and from other pages the picker always opens.
        val open = page != "Home" || !document.isDocumentUploadStatus ||
            document.currentDocumentStatus == ProfessionRegistrationStatus.UPLOADED.toString()
        if (open) {
            launchDocumentPicker(this, document.selectedImageUri, document.documentReferImage ?: "", document.isDocumentUploadStatus)
        }
    }

    /** The vehicles stored for the profile (VehicleDocumentCallback kind 0 fills it). */
    var vehicleInfoList: ArrayList<VehicleInfoModel> = ArrayList()

    /** The view model the vehicle documents are fetched through (fetchVehicleDocuments). */
    val vehiclepageviewmodel: ProfessionalViewModel
        get() = commonViewModel

    /** documentList was replaced: the list adapter is built anew on it. */
    fun refreshDocumentList() {
        setupRecyclerView()
    }

    companion object {
        const val REQUEST_NONE: Int = 0

        /**
         * Reads activity.selectedPosition, so the caller must set it first. If the data bundle
         * cannot be built, the error is logged and nothing is launched. Both branches send the
         * same extras, except that "image_uri" is added only for a non-null URI, and the result
         * returns to onActivityResult under kycRequestCode.
         */
        fun launchDocumentPicker(
            activity: VehicleDocumentPageActivity,
            selectedImageUri: Uri?,
            placeHolderId: String,
            isImageSelected: Boolean
        ) {
            val bundle: Bundle?
            try {
                bundle = Bundle()
                bundle.putSerializable("data", activity.dataList)
            } catch (e: java.lang.Exception) {
                ErrorLogger.log(activity.TAG, e)
                return
            }
            val requestCode = activity.kycRequestCode
            try {
                if (selectedImageUri != null) {
                    val i = Intent(
                        activity.mContext,
                        KYCPictureChooseActivity::class.java
                    )
                    i.putExtra("is_image_selected", isImageSelected)
                    i.putExtra("image_uri", selectedImageUri.toString())
                    i.putExtra("document_place_holder_image", placeHolderId)
                    i.putExtra(
                        "document_expiry_status",
                        activity.documentList.get(activity.selectedPosition).documentExpiryStatus
                    )
                    i.putExtra(
                        "document_expiry_date",
                        activity.documentList.get(activity.selectedPosition).documentExpiryDate
                    )
                    i.putExtra(
                        "document_name",
                        activity.documentList.get(activity.selectedPosition).documentName
                    )
                    i.putExtra(
                        "document_uploaded_id",
                        activity.documentList.get(activity.selectedPosition).documentUploadedId
                    )
                    // The picker is always told page "1", whatever this activity's own page value
                    // is.
                    i.putExtra("page", "1")
                    i.putExtra("bundle", bundle)
                    activity.startActivityForResult(i, requestCode)
                } else {
                    val documentName =
                        activity.documentList.get(activity.selectedPosition).documentName
                    val i = Intent(
                        activity.mContext,
                        KYCPictureChooseActivity::class.java
                    )
                    i.putExtra("is_image_selected", isImageSelected)
                    i.putExtra("document_place_holder_image", placeHolderId)
                    i.putExtra(
                        "document_expiry_status",
                        activity.documentList.get(activity.selectedPosition).documentExpiryStatus
                    )
                    i.putExtra(
                        "document_expiry_date",
                        activity.documentList.get(activity.selectedPosition).documentExpiryDate
                    )
                    i.putExtra("document_name", documentName)
                    i.putExtra(
                        "document_uploaded_id",
                        activity.documentList.get(activity.selectedPosition).documentUploadedId
                    )
                    i.putExtra("page", "1")
                    i.putExtra("bundle", bundle)
                    activity.startActivityForResult(i, requestCode)
                }
            } catch (e: java.lang.Exception) {
                ErrorLogger.log(activity.TAG, e)
            }
        }
    }

    /** The full-screen loader overlay (res id custom_loader_layout) the document callbacks show while loading. */
    val custom_loader_layout: View
        get() = findViewById(R.id.custom_loader_layout)
}
