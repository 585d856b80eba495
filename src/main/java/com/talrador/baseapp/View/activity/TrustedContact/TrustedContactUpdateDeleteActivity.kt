/*
 * Shows one trusted contact, with name, phone number and initial, above a list of reasons in which
 * the contact's current reason is marked. onCreate binds the layout by hand, decodes the contact
 * from the intent's "data" JSON and the request kind from "type", then observes the reason list
 * from ProfessionalViewModel with a state handler in mode 1. bindContactData reads contactModel
 * and contactReasons, so it must run after onCreate has set contactModel. updateContact sends
 * contactModel and contactKey through the same view model and observes the result with a handler
 * in mode 0.
 */
package com.talrador.baseapp.View.activity.TrustedContact

import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import app.adapter.MixedItemAdapter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.ContentBinding
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.View.model.ServerRequestModel.ContactServerRequestModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import javax.inject.Inject
import app.ui.listeners2.DispatchClickListener
import app.contacts.ContactReasonSelectListener
import com.google.gson.Gson
import app.scanner.ObserverAdapter
import ui.WindowUtils
import app.contacts.TrustedContactUpdateDeleteClickListener
import app.contacts.TrustedContactUpdateStateHandler
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel

class TrustedContactUpdateDeleteActivity : BaseLocaleActivity(0), ViewContract {
    /**
     * Set only when every view lookup in onCreate succeeds and cleared in onDestroy, so the
     * methods that use binding!! must not run after destruction.
     */
    private var binding: ContentBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Each LiveData is observed with this activity as lifecycle owner, so its observers are
     * dropped when the activity is destroyed.
     */
    private var contactLiveData: LiveData<*>? = null
    private var responseLiveData: LiveData<*>? = null
    private lateinit var contactReasonAdapter: MixedItemAdapter

    /**
     * The adapter built in setupReasonList receives this same list, not a copy, so entries
     * replaced here are what it holds.
     */
    val contactReasons = ArrayList<TrustedContactReasonModel>()
    lateinit var contactModel: ContactServerRequestModel
    /**
     * Stays empty until onCreate reads the "type" extra, and is sent with contactModel on every
     * update.
     */
    var contactKey: String = ""
    private val tag = "TrustedContactUpdateDeleteActivity"

    /**
     * Every call replaces contactLiveData and attaches a new observer to the new LiveData; any
     * exception is logged and not rethrown.
     */
    fun updateContact() {
        try {
            contactLiveData = commonViewModel.manageContact(contactModel, contactKey)
            contactLiveData?.observe(this, ObserverAdapter(TrustedContactUpdateStateHandler(this, 0), 4))
        } catch (ex: Exception) {
            ErrorLogger.logException(tag, ex)
        }
    }

    fun bindContactData() {
        try {
            // Joined with no separator, so phoneCode "+1" and phoneNumber "5550100" give
            // "+15550100".
            val phoneNumberStr = contactModel.phoneCode + contactModel.phoneNumber
            binding!!.apply {
                (containerView as TextView).text = contactModel.name
                (badgeView as TextView).text = phoneNumberStr
                // Without this guard, substring(0, 1) on an empty name would throw; in that case
                // the title keeps its previous text. For example, "Maya" gives "M".
                if (contactModel.name.isNotEmpty()) {
                    titleView.text = contactModel.name.substring(0, 1)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(tag, ex)
            // Returning here skips the reason marking, so the list is not shown when the header
            // could not be filled.
            return
        }
        try {
            // Mark the contact's current reason as selected
            for (i in 0 until contactReasons.size) {
                // Entries are replaced with copies, so exactly those whose reasonId equals the
                // contact's are selected: reasonId 3 against reasons 1, 3, 5 selects only the
                // second, and no match leaves none selected.
                contactReasons[i] = contactReasons[i].copy(isSelected = contactModel.reasonId == contactReasons[i].reasonId)
            }
            // The list is attached before the progress indicator is hidden, so the reasons appear
            // as the spinner goes away.
            setupReasonList()
            showProgress(false)
        } catch (ex: Exception) {
            ErrorLogger.logException(tag, ex)
        }
    }

    /**
     * Each call builds a new layout manager and adapter over contactReasons, then reveals
     * actionLayout; a failure is logged and leaves actionLayout in its previous state.
     */
    private fun setupReasonList() {
        try {
            (binding!!.contentLayout as RecyclerView).apply {
                val mLayoutManager = LinearLayoutManager(this@TrustedContactUpdateDeleteActivity, LinearLayoutManager.VERTICAL, false)
                mLayoutManager.apply {
                    setOrientation(LinearLayoutManager.VERTICAL)
                }
                setLayoutManager(mLayoutManager)
                contactReasonAdapter = MixedItemAdapter(contactReasons as ArrayList<Any>, ContactReasonSelectListener(this@TrustedContactUpdateDeleteActivity), 1)
                adapter = contactReasonAdapter
            }
            (binding!!.actionLayout as View).visibility = View.VISIBLE
        } catch (ex: Exception) {
            ErrorLogger.logException(tag, ex)
        }
    }

    /**
     * Each step is a null-checked call, so this does nothing when binding is null, for example
     * after onDestroy.
     */
    fun showProgress(show: Boolean) {
        ((binding?.listLayout as ProgressBinding?)?.contentView as View?)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so viewModelFactory is set before it is used
        // below.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558504, null, false)
        // Bind the layout's views; the first missing one aborts with its resource name
        var missingId = 2131362277
        val contentLayout = ViewBindings.findChildViewById<RecyclerView>(view, 2131362277)
        if (contentLayout != null) {
            missingId = 2131362683
            val progressRoot = ViewBindings.findChildViewById<View>(view, 2131362683)
            if (progressRoot != null) {
                val listLayout = ProgressBinding.bind(progressRoot)
                missingId = 2131362892
                val actionLayout = ViewBindings.findChildViewById<NestedScrollView>(view, 2131362892)
                if (actionLayout != null) {
                    missingId = 2131363003
                    val firstLabel = ViewBindings.findChildViewById<TextView>(view, 2131363003)
                    if (firstLabel != null) {
                        missingId = 2131363005
                        val secondLabel = ViewBindings.findChildViewById<TextView>(view, 2131363005)
                        if (secondLabel != null) {
                            missingId = 2131363050
                            val thirdLabel = ViewBindings.findChildViewById<TextView>(view, 2131363050)
                            if (thirdLabel != null) {
                                missingId = 2131363304
                                val fourthLabel = ViewBindings.findChildViewById<TextView>(view, 2131363304)
                                if (fourthLabel != null) {
                                    missingId = 2131363721
                                    val footerRoot = ViewBindings.findChildViewById<View>(view, 2131363721)
                                    if (footerRoot != null) {
                                        val footerView = ImageCardBinding.bind(footerRoot)
                                        val rootLayout = view as ConstraintLayout
                                        // Reached only when all seven lookups returned a view.
                                        binding = ContentBinding(
                                            rootLayout, contentLayout, listLayout, actionLayout,
                                            firstLabel, secondLabel, thirdLabel, fourthLabel, footerView
                                        )
                                        setContentView(rootLayout)
                                        val activityWindow = window
                                        // Dark status bar icons unless the dark theme is active
                                        val lightStatusBars = !isDarkMode(this)
                                        val decorView = WindowUtils.tintStatusBar(activityWindow, 2131099800)
                                        WindowInsetsControllerCompat(activityWindow, decorView).isAppearanceLightStatusBars = lightStatusBars
                                        // ViewModelProvider returns the same ProfessionalViewModel
                                        // for this activity across configuration changes.
                                        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                                        // The opener (TrustedContactActivity, ContactListActivity) passes the
                                        // contact as JSON under "data" and the request kind under "type".
                                        contactModel = Gson().fromJson(intent.getStringExtra("data"), ContactServerRequestModel::class.java)
                                        // The !! throws if the "type" extra is absent.
                                        contactKey = intent.getStringExtra("type")!!
                                        try {
                                            // The reason list is requested here; its state handler
                                            // runs in mode 1, unlike the mode 0 handler in
                                            // updateContact.
                                            responseLiveData = commonViewModel.getProtectionAllocationList()
                                            responseLiveData?.observe(this, ObserverAdapter(TrustedContactUpdateStateHandler(this, 1), 4))
                                        } catch (e: Exception) {
                                            ErrorLogger.logException(tag, e)
                                        }
                                        (binding!!.footerView as ImageCardBinding).icon.setOnClickListener(TrustedContactUpdateDeleteClickListener(0, this))
                                        val updateListener = TrustedContactUpdateDeleteClickListener(1, this)
                                        (binding!!.iconView as View).setOnClickListener(updateListener)
                                        // Returning here skips the throw below, which only runs
                                        // when a lookup failed.
                                        return
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the ID of the lookup that returned null, so the error names that
        // resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
