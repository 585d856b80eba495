/*
 * Lists the documents a driver must supply, opens a picture chooser for each one, and lets the
 * driver leave only once every mandatory document is uploaded. onCreate sets up window insets, the
 * two view models and the views, then watches the ProfileVerificationDocumentModel table through a
 * DriverDocumentCallback observer. setupRecyclerView binds documentList to a
 * MultiTypeDocumentAdapter. A row tap records selectedIndex and starts KYCPictureChooseActivity
 * under request code 100, and its result updates that row in place. Submit returns RESULT_OK,
 * moves on to VehicleDetailsPageActivity, or starts a common-config sync, depending on the "page"
 * extra and the stored vehicle-flow flag.
 */
package com.talrador.baseapp.View.activity.Register

import logging.ErrorLogger
import app.actions.DocumentActionCallback
import session.SessionPreferences
import app.ui.insets.WindowInsetsHelper
import app.db.query.CursorQueryTask
import app.register.ui.CustomLoader
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.common.viewmodel.DocumentPageViewModel
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.register.ui.DriverDocumentCallback
import app.ui.document.MultiTypeDocumentAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import app.util2.isDarkMode
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import java.io.Serializable
import logging.LoggerFactory
import ui.WindowUtils
import androidx.core.content.ContextCompat
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import dagger.android.AndroidInjection

/**
 * One onClick serves both the back arrow and the submit layout, switching on the clicked view's
 * id.
 */
class DriverDocumentPageActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract,
    Serializable {
    /**
     * Tag for every error log here, including those from the companion's openPictureChooser, which
     * reads it through the activity instance.
     */
    val TAG = "DriverDocumentPageActivity"
    /**
     * Uri parsed from the latest chooser result; it is copied into the row only when the returned
     * extra is not the literal string "null".
     */
    private var selectedImageUri: Uri? = null
    private lateinit var back_arrow: ImageView
    private lateinit var header_back_title_tv: TextView
    private lateinit var document_recyclerview: RecyclerView
    private lateinit var register_layout: FrameLayout
    private lateinit var containerLayout: LinearLayout
    private lateinit var submit_tv: TextView
    /**
     * Position of the last tapped row, 0 by default. onActivityResult writes into
     * documentList[selectedIndex], so it must still point at the row that launched the chooser.
     */
    private var selectedIndex = 0
    /**
     * Holds the required "page" extra; the exact, case-sensitive value "Home" switches the button
     * to save and makes leaving return RESULT_OK, and any other value means the registration flow.
     */
    private var pageSource: String = ""
    /**
     * Read once in onCreate; in the registration flow, true sends submit to
     * VehicleDetailsPageActivity instead of the config sync.
     */
    private var vehicleFlow: Boolean = false
    /**
     * Not assigned in this class; it must be set before onCreate reads the vehicle-flow key, or
     * lateinit access throws.
     */
    lateinit var sessionPref: SessionPreferences
    private lateinit var loader_progress_bar: ProgBar

    lateinit var mContext: DriverDocumentPageActivity
    /**
     * Also not assigned here; both view models come from this factory, so it must be set before
     * onCreate reaches the ViewModelProvider calls.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var commonViewModel: ProfessionalViewModel
    lateinit var documentViewModel: DocumentPageViewModel
    lateinit var pendingData: MutableLiveData<*>
    /**
     * Keeps the Room-backed LiveData so removeObserver can later detach this activity from it.
     */
    var documentsObservable: LiveData<*>? = null

    private lateinit var document_list_adapter: MultiTypeDocumentAdapter

    //serializableDocuments serialized ProfileVerificationDocumentModel Object to use in next activity
    var serializableDocuments: ArrayList<ProfileVerificationDocumentModel> = arrayListOf()
    /**
     * The same list instance is handed to the adapter, so in-place edits followed by
     * notifyDataSetChanged show without rebuilding the adapter. It starts empty until filled.
     */
    var documentList: ArrayList<DriverDocumentModel> = arrayListOf()
    /**
     * Identifies chooser results in onActivityResult; 400 is used separately for the vehicle
     * details screen.
     */
    private val imageRequestCode = 100

    /**
     * Replaced by the LiveData returned from syncCommonConfig on each submit that reaches
     * observeDocuments.
     */
    var commonLiveData: MutableLiveData<Any> = MutableLiveData()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so injected fields are ready before anything in the
        // activity or its restored fragments can use them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_driver_document_page)

        // Configure the system bar appearance for this window
        val activityWindow = window
        isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(activityWindow, R.color.white)
        val keyboardController = KeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val windowInsetsHelper: WindowInsetsHelper
        // Picks an insets controller by API level: Android 11+ wraps the platform insetsController
        // and also needs the window assigned after construction, 26 to 29 get the API 26
        // controller, and older versions get the legacy one.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(activityWindow.insetsController, keyboardController)
            windowInsetsHelper = api30Controller
            api30Controller.window = activityWindow
        } else {
            windowInsetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(activityWindow, keyboardController)
            } else {
                LegacyInsetsController(activityWindow, keyboardController)
            }
        }
        windowInsetsHelper.setLightStatusBars(false)
        mContext = this

        // Both view models are scoped to this activity through the same factory, so they survive
        // configuration changes.
        commonViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        documentViewModel = ViewModelProvider(this, viewModelFactory)[DocumentPageViewModel::class.java]
        CustomLoader(mContext).initialize()

        back_arrow = findViewById(R.id.imageBack)
        header_back_title_tv = findViewById(R.id.txtHeader)
        document_recyclerview = findViewById(R.id.documentRecyclerView)
        register_layout = findViewById(R.id.registerLayout)
        containerLayout = findViewById(R.id.container)

        submit_tv = findViewById(R.id.txtSubmitBTN)
        loader_progress_bar = findViewById(R.id.progressBar)
        // The back arrow starts hidden, so its onClick branch only runs once it is made visible.
        back_arrow.visibility = View.GONE
        back_arrow.setColorFilter(
            ContextCompat.getColor(
                back_arrow.context,
                R.color.grey_white_1000_white
            ), PorterDuff.Mode.SRC_IN
        )
        header_back_title_tv.text = this@DriverDocumentPageActivity.getString(R.string.documents)

        // The !! requires session preferences to be present; a null here throws before the click
        // listeners are set.
        vehicleFlow = sessionPref.preferences?.getBoolean(sessionPref.vehicleFlowKey, false)!!

        // A missing "page" extra throws at the !!, and nothing here catches it.
        pageSource = intent.getStringExtra("page")!!
        if (pageSource.equals("Home")) {
            submit_tv.text = getString(R.string.save)
        } else {
            submit_tv.text = getString(R.string.next)
        }

        back_arrow.setOnClickListener(this)

        register_layout.setOnClickListener(this)

        // Builds a Room LiveData by hand: the invalidation tracker reruns the SELECT whenever the
        // ProfileVerificationDocumentModel table changes, and each result goes to a
        // DriverDocumentCallback observer. Any failure is only logged, so the page stays empty.
        try {
            // Observe the locally stored verification documents
            val documentDao = commonViewModel.repository.appDatabase.documentDao()
            // The query takes zero bind arguments.
            val query = RoomSQLiteQuery.acquire("Select * from ProfileVerificationDocumentModel", 0)
            // The cast throws ClassCastException if the DAO's database is another type; the catch
            // below logs it.
            val database: RoomDatabase = documentDao.database as AppDB_Impl
            val tables = arrayOf("ProfileVerificationDocumentModel")
            val documentsLiveData = database.invalidationTracker.createLiveData(
                tables,
                CursorQueryTask(4, documentDao, query)
            )
            documentsObservable = documentsLiveData
            documentsLiveData.observe(
                this,
                FunctionObserver(DriverDocumentCallback(this, 0), 13)
            )
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

    }

    /**
     * Sets up a vertical list; the adapter gets documentList, a row-action callback and
     * pageSource. Calling it again replaces the adapter, and errors are logged, leaving any
     * earlier adapter in place.
     */
    fun setupRecyclerView() {
        try {
            val layoutManager = LinearLayoutManager(mContext)
            layoutManager.setOrientation(RecyclerView.VERTICAL)
            document_recyclerview.layoutManager = layoutManager

            document_list_adapter = MultiTypeDocumentAdapter(
                mContext,
                documentList as ArrayList<Any>,
                DocumentActionCallback(this, 18),
                pageSource
            )
            document_recyclerview.adapter = document_list_adapter
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

    }

    /**
     * Starts the common-config sync and hands its LiveData result to a DriverDocumentCallback
     * observer tied to this activity's lifecycle. If the call throws, the loader is hidden and the
     * exception message is shown as a toast.
     */
    private fun observeDocuments() {
        try {
            commonLiveData = commonViewModel.syncCommonConfig()
            commonLiveData.observe(this, FunctionObserver(DriverDocumentCallback(this, 2), 13))
        } catch (e: Exception) {
            LoggerFactory.forTag(TAG).error(e.toString())
            showLoader(false)
            if (e.message.toString().isNotEmpty()) {
                Toast.makeText(mContext, e.message.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * While loading, the progress bar replaces the button text and register_layout is disabled, so
     * submit cannot fire again until showLoader(false) restores both.
     */
    fun showLoader(isLoading: Boolean) {
        if (isLoading) {
            loader_progress_bar.visibility = View.VISIBLE
            submit_tv.visibility = View.GONE
            register_layout.isEnabled = false
        } else {
            submit_tv.visibility = View.VISIBLE
            loader_progress_bar.visibility = View.GONE
            register_layout.isEnabled = true
        }
    }

    /**
     * Removes every observer owned by this activity from the given LiveData; a null argument does
     * nothing.
     */
    fun removeObserver(observable:LiveData<*>?){
        observable?.removeObservers(this)
    }

    /**
     * For a successful chooser result, marks the selected row as uploaded, then stores its expiry
     * date, uploaded id and UPLOADED status, and refreshes the list. The steps run in order, so a
     * missing extra throws partway, leaving earlier fields already set; the error is only logged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode ==RESULT_OK &&
            requestCode == imageRequestCode) {
            try {
                // A null data Intent throws here; the catch below logs it.
                selectedImageUri = Uri.parse(data!!.getStringExtra("image_uri"))
                val expiryDate = data.getStringExtra("expiry_date")
                val uploadedDocumentId = data.getStringExtra("uploaded_document_id")
                documentList[selectedIndex].isDocumentUploadStatus = true
                documentList[selectedIndex].documentExpiryDate = expiryDate!!
                documentList[selectedIndex].documentUploadedId = uploadedDocumentId!!
                // When the chooser returns the exact string "null", the row keeps its previous
                // image Uri.
                if (!data.getStringExtra("image_uri").equals("null", ignoreCase = false)) {
                    documentList[selectedIndex].selectedImageUri = selectedImageUri
                }
                documentList[selectedIndex].documentCurrentStatus = ProfessionRegistrationStatus.UPLOADED.toString()
                document_list_adapter.notifyDataSetChanged()

            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }
        }
        // A successful return from VehicleDetailsPageActivity, started with code 400, also closes
        // this page.
        if (resultCode == RESULT_OK && requestCode == 400) {
            this.finish()
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.imageBack -> try {
                // From Home, back closes the page only when no mandatory document is still
                // missing, and then returns RESULT_OK; otherwise it returns without any message.
                // Other sources just finish without a result.
                if (pageSource.equals("Home")) {
                    for (i in documentList.indices) {
                        if (documentList[i].documentMandatoryStatus == true && documentList[i].isDocumentUploadStatus == false) {
                            return
                        }
                    }
                    this@DriverDocumentPageActivity.setResult(RESULT_OK)
                    this@DriverDocumentPageActivity.finish()
                } else {
                    this@DriverDocumentPageActivity.finish()
                }

            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }

            R.id.registerLayout -> try {
                val currentContext: Context = this@DriverDocumentPageActivity

                // Stops at the first mandatory row not yet uploaded and shows one toast. Example:
                // rows [mandatory uploaded, optional missing, mandatory missing] pass index 0,
                // skip index 1 and stop at index 2.
                for (i in documentList.indices) {
                    if (documentList[i].documentMandatoryStatus == true && documentList[i].isDocumentUploadStatus == false) {
                        val message = currentContext.resources.getString(R.string.please_upload_document)
                        if (message != null && message.isNotEmpty()) {
                            Toast.makeText(this@DriverDocumentPageActivity, message, Toast.LENGTH_LONG).show()
                        }
                        return
                    }
                }

                // Once every mandatory document is uploaded: Home returns RESULT_OK; registration
                // goes to vehicle details when vehicleFlow is set, otherwise it starts the config
                // sync.
                if (pageSource.equals("Home")) {
                    this@DriverDocumentPageActivity.setResult(RESULT_OK)
                    this@DriverDocumentPageActivity.finish()
                }else {
                    if (vehicleFlow) {
                        startActivityForResult(Intent(mContext,VehicleDetailsPageActivity::class.java),400)
                        this@DriverDocumentPageActivity.finish()
                    } else {
                        observeDocuments()

                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logException(TAG, e)
            }

        }   // End of when(v.id) block
    }

    /** A document row tap (DocumentActionCallback kind 18): the row is remembered and its picture chooser opened. */
    fun onDocumentRowClick(position: Int) {
        // Stored before the chooser opens, because both openPictureChooser and onActivityResult
        // read the row through selectedIndex.
        selectedIndex = position
        val document = documentList[position]
        // A null reference image is passed as an empty string for the placeholder extra.
        openPictureChooser(this, document.selectedImageUri, document.documentReferImage ?: "", document.isDocumentUploadStatus)
    }

    companion object {
        /**
         * Puts serializableDocuments in a Bundle under "data", then starts
         * KYCPictureChooseActivity under imageRequestCode. The Intent carries the selected row's
         * expiry status and date, name, uploaded id, page "0" and that Bundle. The row is read
         * through activity.selectedIndex, not a passed position, so selectedIndex must be set
         * first.
         */
        fun openPictureChooser(
            activity: DriverDocumentPageActivity,
            selectedImageUri: Uri?,
            selectedDocName: String,
            selectedImageStatus: Boolean

        ) {
            // If building the Bundle throws, the error is logged and no chooser opens.
            val bundle = try {
                Bundle().apply {
                    putSerializable("data", activity.serializableDocuments)
                }
            } catch (e: Exception) {
                ErrorLogger.logException(activity.TAG, e)
                return
            }

            try {
                // The two branches differ only in that the second also sends the current image as
                // an "image_uri" string.
                if (selectedImageUri == null) {
                    Intent(activity.mContext, KYCPictureChooseActivity::class.java).apply {
                        putExtra("is_image_selected", selectedImageStatus)
                        putExtra("document_place_holder_image", selectedDocName)
                        putExtra(
                            "document_expiry_status",
                            activity.documentList[activity.selectedIndex].documentExpiryStatus
                        )
                        putExtra(
                            "document_expiry_date",
                            activity.documentList[activity.selectedIndex].documentExpiryDate
                        )
                        putExtra(
                            "document_name",
                            activity.documentList[activity.selectedIndex].documentName
                        )
                        putExtra(
                            "document_uploaded_id",
                            activity.documentList[activity.selectedIndex].documentUploadedId
                        )
                        putExtra("page", "0")
                        putExtra("bundle", bundle)
                        // The result comes back to onActivityResult under imageRequestCode, 100.
                        activity.startActivityForResult(
                            this,
                            activity.imageRequestCode
                        )
                    }

                } else {
                    Intent(activity.mContext, KYCPictureChooseActivity::class.java).apply {
                        putExtra("is_image_selected", selectedImageStatus)
                        // The Uri goes as a string; onActivityResult parses the returned
                        // "image_uri" back with Uri.parse.
                        putExtra("image_uri", selectedImageUri.toString())
                        putExtra("document_place_holder_image", selectedDocName)
                        putExtra(
                            "document_expiry_status",
                            activity.documentList[activity.selectedIndex].documentExpiryStatus
                        )
                        putExtra(
                            "document_expiry_date",
                            activity.documentList[activity.selectedIndex].documentExpiryDate
                        )
                        putExtra(
                            "document_name",
                            activity.documentList[activity.selectedIndex].documentName
                        )
                        putExtra(
                            "document_uploaded_id",
                            activity.documentList[activity.selectedIndex].documentUploadedId
                        )
                        putExtra("page", "0")
                        putExtra("bundle", bundle)
                        activity.startActivityForResult(
                            this,
                            activity.imageRequestCode
                        )
                    }

                }
            } catch (e: Exception) {
                ErrorLogger.logException(activity.TAG, e)
            }


        }
    }


    /** The full-screen loader overlay (res id custom_loader_layout) the document callbacks show while loading. */
    val custom_loader_layout: View
        get() = findViewById(R.id.custom_loader_layout)
}
