/*
 * Lists contacts from a local Room table and lets the user choose one, either returning it to the
 * caller or passing it to the add-contact editor. loadContactsFromDatabase shows the loaders and
 * observes a live query on the ContactModel table. setupRecyclerView sorts the shared contacts
 * list, rebuilds the adapter, hides the loaders and toggles the empty label. markAvailableContacts
 * flags entries found in checkedContacts before rebuilding the list. The "page" extra, read in
 * onCreate, decides what the done button does with the contactName, phoneNumber and phoneCode
 * fields. onCreate binds every view, so the other methods depend on it having run first.
 */
package com.talrador.baseapp.View.activity.TrustedContact

import org.greenrobot.eventbus.EventBus
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.booking.TextWatcherDispatcher
import app.chart.AppExecutors
import app.common.viewmodel.ProfessionalViewModel
import app.contact.ContactListAdapter
import app.contacts.ContactListCallback
import app.contact.ui.ContactsRefreshListener
import app.core3.MultiplexedHandler
import app.db.query.CursorQueryTask
import app.dispatch5.DispatchHandler
import keyboard.KeyboardController
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.misc.ColorHelper
import app.scanner.ObserverAdapter
import app.parcel.DistanceComparator
import androidx.room.RoomSQLiteQuery
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.isDarkMode
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactCheckServerRequestModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import java.util.ArrayList
import java.util.Collections

/**
 * Handles clicks on the back and done views itself, and reloads the list when
 * ContactsRefreshListener reports a refresh.
 */
class ContactListActivity : BaseLocaleActivity(0), ViewContract, View.OnClickListener,
    ContactsRefreshListener {

    val tag = "ContactListActivity"
    /**
     * Assigned to this in onCreate and used as the Context for the layout manager, adapter,
     * animations, toasts and intents.
     */
    lateinit var mContext: ContactListActivity
    /**
     * Must hold a value before onCreate reaches the second ViewModelProvider call, or Kotlin
     * throws UninitializedPropertyAccessException there.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var appExecutors: AppExecutors
    /**
     * Must be set before loadContactsFromDatabase runs, since the DAO and its invalidation tracker
     * come from it.
     */
    lateinit var appDB: AppDB
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var contactAdapter: ContactListAdapter
    /**
     * Matched in onActivityResult to detect the editor screen's reply.
     */
    private val addContactRequestCode: Int = 200
    /**
     * This code and the next are matched in onRequestPermissionsResult to pick between sharing and
     * reloading contacts.
     */
    private val sharePermissionRequestCode: Int = 300
    private val contactPermissionRequestCode: Int = 100
    /**
     * Sorted in place by setupRecyclerView and handed to each new adapter, so the order changes
     * between loads.
     */
    var contacts: ArrayList<ContactModel> = ArrayList()
    /**
     * Entries whose number equals a contact's contact_number cause that contact to be flagged as
     * available.
     */
    var checkedContacts: ArrayList<CheckedContactModel> = ArrayList()

    //Views
    private lateinit var backArrowIcon: ImageView
    private lateinit var headerTitleTv: TextView
    lateinit var doneLayout: LinearLayout
    private lateinit var contactListRecyclerview: RecyclerView
    private lateinit var emptyTextview: TextView
    private lateinit var headerProgressLoader: SmoothProgressBar
    private lateinit var progressBar: ProgressBar
    private lateinit var searchEditText: EditText
    var contactName = ""
    var phoneNumber = ""
    /**
     * Sent with the chosen contact on the done click; it stays "+91" unless some other code
     * replaces it.
     */
    var phoneCode = "+91"
    /**
     * Filled from the "reason_id" extra only on the TrustedContact page, otherwise it stays empty
     * when sent to the editor.
     */
    private var reasonId = ""

    lateinit var inAnimation: Animation
    private lateinit var outAnimation: Animation
    /**
     * Set from the "page" extra in onCreate; the value "Wallet" makes the done click return a
     * result instead of opening the editor.
     */
    var page: String = ""

    /**
     * Compares every contact against every checked entry, so the cost is contacts times checked
     * entries. Matching is exact string equality, so "9876543210" and "+919876543210" do not
     * match. Flags are only ever set to true, never cleared, and the list is rebuilt afterwards.
     */
    fun markAvailableContacts() {
        try {
            // Flag every contact whose number is in the checked list
            for (i in 0 until contacts.size) {
                val phoneNumber = contacts[i].contact_number
                for (j in 0 until checkedContacts.size) {
                    if (phoneNumber.equals(checkedContacts[j].number)) {
                        contacts.get(i).is_contact_available = true
                    }
                }
            }
            setupRecyclerView()
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Builds a new layout manager and adapter on each call rather than updating the old one. Any
     * exception is logged and the rest of the step is skipped.
     */
    fun setupRecyclerView() {
        try {
            // DEFAULT_VALUE is 0, so sorting is skipped only for an empty list.
            if (contacts.size > DEFAULT_VALUE) {
                Collections.sort(contacts, DistanceComparator(13))
            }

            val llm = LinearLayoutManager(mContext)
            llm.orientation = LinearLayoutManager.VERTICAL
            contactListRecyclerview.setLayoutManager(llm)

            // Initialize adapter
            contactAdapter = ContactListAdapter(
                mContext,
                contacts,
                MultiplexedHandler(this, 5),
                DispatchHandler(this, 9),
                this,
                page
            )

            contactListRecyclerview.setAdapter(contactAdapter)
            // Hides the loaders that loadContactsFromDatabase showed.
            showProgress(false)
            updateEmptyView()
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Builds one JSON object with "code" and "number" per contact. For example, two contacts
     * produce an array of two objects, which is wrapped in ContactCheckServerRequestModel and sent
     * through the view model.
     */
    private fun checkContacts() {
        try {
            val contactsArray = JsonArray()
            for (i in 0 until contacts.size) {
                val contactObject = JsonObject()
                contactObject.addProperty("code", contacts[i].contact_code)
                contactObject.addProperty("number", contacts[i].contact_number)
                contactsArray.add(contactObject)
            }

            val requestModel = ContactCheckServerRequestModel(contactsArray)
            val liveData = commonViewModel.checkContact(requestModel)
            // The reply's handler (an R8-merged lambda) is not in this tree, and nothing calls
            // checkContacts, so the reply is observed and left unused.
            liveData.observe(this, ObserverAdapter({ _: Any? -> }, 2))

        } catch (ex: Exception) {
            ErrorLogger.logError(tag, ex)
        }
    }

    /**
     * Shows the empty label only when the list has no contacts; otherwise the label is removed
     * from layout with GONE.
     */
    fun updateEmptyView() {
        if (contacts.size == 0) {
            emptyTextview.setVisibility(View.VISIBLE)
        } else {
            emptyTextview.setVisibility(View.GONE)
        }
    }

    /**
     * Turns the loaders on before observing. Only setupRecyclerView turns them off again, so they
     * stay visible until that runs.
     */
    fun loadContactsFromDatabase() {
        try {
            showProgress(true)
            // AppDB's ContactModel DAO is the accessor named mapSettingsDao (CancellationDaoFactory).
            val contactDao = appDB.mapSettingsDao()
            // An argument count of DEFAULT_VALUE (0) means the query has no bind parameters.
            val query = RoomSQLiteQuery.acquire(
                "Select * from ContactModel",
                DEFAULT_VALUE
            )
            // Live query that is re-run whenever the ContactModel table changes
            val liveData = (contactDao.database as AppDB_Impl).invalidationTracker.createLiveData(
                arrayOf("ContactModel"),
                CursorQueryTask(13, contactDao, query)
            )
            // Observing with the activity as lifecycle owner delivers updates only while it is
            // started and drops the observer on destroy. Each call adds an observer on a new
            // LiveData.
            liveData.observe(
                this,
                ObserverAdapter(
                    ContactListCallback(
                        1, this,
                        liveData
                    ), 2
                )
            )
        } catch (exception: Exception) {
            ErrorLogger.logError(tag, exception)
        }
    }

    /**
     * Sends the app name and a store link as plain text through a system chooser with no title.
     * Any failure, including a chooser that cannot start, is reported as a toast when its message
     * text is non-empty.
     */
    private fun shareApp() {
        try {
            val appName = resources.getString(R.string.app_name)
            val playstoreLink = "https://play.google.com/store/apps/details?id=" +
                    packageManager.getPackageInfo(packageName, 0).packageName
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, "$appName $playstoreLink")
            intent.type = "text/plain"
            startActivity(Intent.createChooser(intent, null))
        } catch (exception: Exception) {
            val exMessage = exception.message.toString()
            if (exMessage.isNotEmpty()) {
                Toast.makeText(mContext, exMessage, Toast.LENGTH_LONG).show()
            }
            exception.printStackTrace()
        }
    }

    /**
     * Both loaders are always shown or hidden together.
     */
    fun showProgress(show: Boolean) {
        if (show) {
            progressBar.setVisibility(View.VISIBLE)
            headerProgressLoader.setVisibility(View.VISIBLE)
        } else {
            progressBar.setVisibility(View.GONE)
            headerProgressLoader.setVisibility(View.GONE)
        }
    }

    override fun onContactsRefresh() {
        loadContactsFromDatabase()
    }

    /**
     * Only a RESULT_OK reply to addContactRequestCode passes OK upward and closes this screen.
     * Every other result is ignored here but still forwarded to super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            if (requestCode == addContactRequestCode) {
                setResult(RESULT_OK)
                finish()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        val id = view.getId()

        if (id == R.id.backImg) {
            finish()
        } else if (id == R.id.done_layout) {
            // For the Wallet page, the chosen name, number and code go back to the caller under
            // the keys phone_code, phone_number and contact_name.
            if (page.equals("Wallet")) {
                val returnIntent = Intent()
                returnIntent.putExtra("phone_code", phoneCode)
                returnIntent.putExtra("phone_number", phoneNumber)
                returnIntent.putExtra("contact_name", contactName)
                setResult(RESULT_OK, returnIntent)
                finish()
            } else {
                // The contact is serialised with Gson and passed under "data" with type "ADD".
                // TrustedContactActivity.openContactEditor uses the same keys.
                val contactRequest = ContactServerRequestModel(
                    "",
                    reasonId,
                    contactName,
                    phoneCode,
                    phoneNumber
                )
                val value = Gson().toJson(contactRequest)
                val intent = Intent(mContext, TrustedContactUpdateDeleteActivity::class.java)
                intent.putExtra("data", value)
                intent.putExtra("type", "ADD")
                // The editor's reply comes back through onActivityResult with this request code.
                startActivityForResult(intent, addContactRequestCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so injected fields are set before anything else
        // reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_list)

        // Set Status Bar
        val window = window
        isDarkMode(this)
        val decorView = ColorHelper.applyStatusBarColor(window, R.color.grey_section)
        val keyboardController = KeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsHelper: WindowInsetsHelper
        // API 30 and above uses the window's insetsController, API 26 to 29 uses the Api26 helper,
        // and older versions use the legacy helper. All three receive the same keyboard
        // controller.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller =
                Api30WindowInsetsController(window.insetsController, keyboardController)
            insetsHelper = api30Controller
            api30Controller.window = window
        } else {
            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, keyboardController)
            } else {
                LegacyInsetsController(window, keyboardController)
            }
        }
        // Always requests dark status-bar icons off here, whatever the theme.
        insetsHelper.setLightStatusBars(false)

        mContext = this
        val dataShareModel = ViewModelProvider(this).get(DataShareModel::class.java)
        commonViewModel =
            ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

        // Views
        backArrowIcon = findViewById(R.id.backImg)
        headerTitleTv = findViewById(R.id.header_title)
        doneLayout = findViewById(R.id.done_layout)
        contactListRecyclerview = findViewById(R.id.contact_recyclerview)
        emptyTextview = findViewById(R.id.empty_textview)
        headerProgressLoader = findViewById(R.id.header_progress_loader)
        progressBar = findViewById(R.id.progressBar)
        searchEditText = findViewById(R.id.seach_input_box)

        // The caller must supply "page", and on the TrustedContact page also "reason_id". A
        // missing extra makes !! throw a NullPointerException, which stops onCreate.
        page = intent.getStringExtra("page")!!
        if (page.equals("TrustedContact")) {
            reasonId = intent.getStringExtra("reason_id")!!
            headerTitleTv.setText(resources.getString(R.string.trusted_contact))
        } else {
            headerTitleTv.setText(resources.getString(R.string.select_receiver))
        }


        inAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadein)
        outAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fadeout)


        backArrowIcon.setOnClickListener(this)
        // Both the back and done views route to onClick, which tells them apart by view ID.
        doneLayout.setOnClickListener(this)
        searchEditText.addTextChangedListener(TextWatcherDispatcher(this, 10))
    }

    /**
     * Only the first grant result is checked. An empty array, as when the request is cancelled,
     * leaves everything unchanged.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == sharePermissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                shareApp()
            }
        } else if (requestCode == contactPermissionRequestCode) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After contact access is granted, the list is reloaded and an event carrying that
                // name string is posted on the default EventBus for any subscriber.
                loadContactsFromDatabase()
                val sendMessageEvent = SendMessageEvent()
                sendMessageEvent.setEventName("conact_permission_activated")
                EventBus.getDefault().post(sendMessageEvent)
            }
        }
    }

    companion object {
        /**
         * Used both as the empty-list threshold in setupRecyclerView and as the bind-argument
         * count of the Room query.
         */
        private const val DEFAULT_VALUE = 0
    }
}
