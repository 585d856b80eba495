/*
 * Manages the user's trusted contacts. It observes view-model LiveData through
 * TrustedContactStateHandler variants, lets the user pick a phone contact while fewer than five
 * are saved, and opens TrustedContactUpdateDeleteActivity with a JSON-encoded contact and an
 * action type. Both activity-result launchers deliver their replies to ContactPickResultHandler
 * instances built with different selectors. onCreate builds the view binding by hand and throws if
 * a required child view is missing. onDestroy clears the binding, and showProgress checks for
 * that.
 */
package com.talrador.baseapp.View.activity.TrustedContact

import androidx.activity.result.contract.ActivityResultContracts
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import app.binding.HeaderBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.chart.ObjectHolder
import app.common.viewmodel.ProfessionalViewModel
import app.contact.model.TrustedContactUIModel
import app.contacts.ContactPickResultHandler
import app.contacts.TrustedContactClickListener
import app.contacts.TrustedContactStateHandler
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import keyboard.KeyboardController
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.misc.ColorHelper
import app.scanner.ObserverAdapter
import app.ui.adapter2.MultiViewAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.isDarkMode
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import java.util.ArrayList

class TrustedContactActivity : BaseLocaleActivity(0), ViewContract {

    val tag = "TrustedContactActivity"
    var binding: MultiLayoutBinding? = null
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Keeps the LiveData returned by fetchServiceAreas in onCreate so it stays reachable after
     * observation starts.
     */
    var reasonsLiveData: MutableLiveData<*>? = null
    private lateinit var commonViewModel: ProfessionalViewModel
    lateinit var contactListAdapter: MultiViewAdapter
    /**
     * Keeps the LiveData returned by fetchProfessionalSettings in loadTrustedContacts.
     */
    var trustedContactsLiveData: MutableLiveData<*>? = null
    val contactReasons = ArrayList<TrustedContactReasonModel>()
    /**
     * Its size enforces the five-contact limit in checkContacts.
     */
    var contacts: ArrayList<TrustedContactItemModel> = ArrayList()
    var rowItems: ArrayList<TrustedContactUIModel> = ArrayList()
    var contactKey: String = ""

    /**
     * Registered as a property initializer, so it is created during construction. The Activity
     * Result API requires registration before the activity reaches STARTED.
     */
    private val pickContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContactPickResultHandler(0, this)
    )

    private val addContactLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ContactPickResultHandler(1, this)
    )

    /**
     * Each call fetches anew and adds another observer, which reports through handler variant 0.
     */
    fun loadTrustedContacts() {
        try {
            val liveData = commonViewModel.fetchProfessionalSettings()
            trustedContactsLiveData = liveData
            liveData.observe(this, ObserverAdapter(TrustedContactStateHandler(0, this), 3))
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Does nothing while the binding is null, for example after onDestroy. The casts assume the
     * second slot holds a ProgressBinding whose content view is a SmoothProgressBar.
     */
    fun showProgress(show: Boolean) {
        val binding = binding
        if (binding != null) {
            ((binding.secondSlot as ProgressBinding).contentView as SmoothProgressBar)
                .setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Fewer than five saved contacts opens the system picker, so four opens it and five shows the
     * limit dialog. Setting the MIME type to the phone content type limits the picker to phone
     * entries.
     */
    fun checkContacts() {
        try {
            if (contacts.size < 5) {
                Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                ).let { intent ->
                    intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
                    pickContactLauncher.launch(intent)
                }
            } else {
                ObjectHolder(this)
                    .showErrorDialog(
                        supportFragmentManager,
                        resources.getString(R.string.contact_limit_exceed)
                    )
            }
        } catch (ex: Exception) {
            ErrorLogger.logError(tag, ex)
        }
    }

    /**
     * Opens TrustedContactUpdateDeleteActivity with the given contact and action type.
     */
    fun openContactEditor(contactRequest: ContactServerRequestModel, type: String) {
        // The editor's reply goes to the ContactPickResultHandler with selector 1 registered for
        // addContactLauncher.
        try {
            val valueObj = Gson().toJson(contactRequest)
            val intent =
                Intent(this@TrustedContactActivity, TrustedContactUpdateDeleteActivity::class.java)
            intent.putExtra("data", valueObj)
            intent.putExtra("type", type)
            addContactLauncher.launch(intent)
        } catch (ex: Exception) {
            ErrorLogger.logError(tag, ex)
        }
    }

    /**
     * Builds the binding by looking up four child views in order. missingId always holds the ID
     * being searched for, so the exception at the end names the first one not found. For example,
     * if the header is missing, the third ID is reported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Inflate the layout and bind its child views
        val view = layoutInflater.inflate(2131558503, null, false)
        var missingId = 2131362098
        val emptyView = ViewBindings.findChildViewById<View>(view, 2131362098)
        if (emptyView != null) {
            val cardTextBinding = CardTextBinding.bind(emptyView)
            missingId = 2131362671
            val progressView = ViewBindings.findChildViewById<View>(view, 2131362671)
            if (progressView != null) {
                val progressBinding = ProgressBinding.bind(progressView)
                missingId = 2131363721
                val headerView = ViewBindings.findChildViewById<View>(view, 2131363721)
                if (headerView != null) {
                    val headerBinding = HeaderBinding.bind(headerView)
                    missingId = 2131363789
                    val recyclerView =
                        ViewBindings.findChildViewById<RecyclerView>(view, 2131363789)
                    if (recyclerView != null) {
                        // The inflated root is cast to ConstraintLayout, so the layout's root must
                        // be that type.
                        val layout = view as ConstraintLayout
                        binding = MultiLayoutBinding(
                            layout,
                            cardTextBinding,
                            progressBinding,
                            headerBinding,
                            7
                        )
                        setContentView(layout)

                        // Set Status Bar
                        val window = window
                        // Status-bar icons are made dark only when the app is not in dark mode.
                        val lightStatusBars = !isDarkMode(this)
                        val decorView =
                            ColorHelper.applyStatusBarColor(window, R.color.colorWhiteNEwithOpac)
                        val keyboardController = KeyboardController(decorView)
                        val sdkInt = Build.VERSION.SDK_INT
                        val insetsHelper: WindowInsetsHelper
                        if (sdkInt >= Build.VERSION_CODES.R) {
                            val insetsController = window.insetsController
                            val api30Controller =
                                Api30WindowInsetsController(insetsController, keyboardController)
                            insetsHelper = api30Controller
                            api30Controller.window = window
                        } else {
                            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                                Api26WindowInsetsController(window, keyboardController)
                            } else {
                                LegacyInsetsController(window, keyboardController)
                            }
                        }
                        insetsHelper.setLightStatusBars(lightStatusBars)

                        try {
                            val dataShareModel = ViewModelProvider(this).get(DataShareModel::class.java)
                            commonViewModel =
                                ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

                            // Intent Data
                            intent.getStringExtra("page")

                            // List rows are handled through TrustedContactStateHandler variant 2.
                            contactListAdapter = MultiViewAdapter(
                                TrustedContactStateHandler(2, this)
                            )

                            // Set Back Icon
                            (binding!!.thirdSlot as HeaderBinding).backIcon.setOnClickListener(
                                TrustedContactClickListener(0, this)
                            )

                            // Setup recyclerview
                            val contactRecyclerView = recyclerView
                            contactRecyclerView.layoutManager =
                                LinearLayoutManager(contactRecyclerView.context)
                            contactRecyclerView.adapter = contactListAdapter

                            // Setup empty view
                            val emptyBinding = binding!!.slot as CardTextBinding
                            val root: View = emptyBinding.getRoot()
                            // The empty card starts hidden, and its label is set to the
                            // select-button text.
                            root.setVisibility(View.GONE)
                            (emptyBinding.actionView as TextView).setText(
                                resources.getString(R.string.btn_select)
                            )
                            (emptyBinding.labelView as CardView).setOnClickListener(
                                TrustedContactClickListener(1, this)
                            )

                            // Load Contacts
                            try {
                                // The reasons request is observed through handler variant 1.
                                // Errors here are logged without stopping the rest of onCreate.
                                val liveData = commonViewModel.fetchServiceAreas()
                                reasonsLiveData = liveData
                                liveData.observe(
                                    this,
                                    ObserverAdapter(TrustedContactStateHandler(1, this), 3)
                                )
                            } catch (ex: Exception) {
                                ErrorLogger.logError(tag, ex)
                            }
                            // Both this return and the one in the outer catch skip the throw
                            // below, so the exception happens only when a child view is missing.
                            return
                        } catch (ex: Exception) {
                            ErrorLogger.logError(
                                tag, ex
                            )
                            return
                        }
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding releases the views, and later showProgress calls become no-ops.
        binding = null
    }
}
