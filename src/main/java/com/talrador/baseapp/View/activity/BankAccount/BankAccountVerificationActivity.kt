/*
 * Displays, as a vertical list, verification response items that arrive in the intent. onCreate
 * binds the layout, styles the window, sets the toolbar and row titles, and reads two serialized
 * lists from intent bundles. The response list feeds the adapter and the input-field list is
 * stored. Two BankVerificationClickListener instances with indices 0 and 1 handle clicks, and
 * setupRecyclerView attaches the adapter last. Most setup sits in one try block, so a missing
 * extra or failed cast is logged and the later steps, including the list, are skipped.
 */
package com.talrador.baseapp.View.activity.BankAccount

import app.chart.Resource
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bankaccount.BankVerificationClickListener
import app.bankaccount2.MultiTypeAdapter
import app.binding.CardTextBinding
import app.binding.ProgressRowBinding
import app.binding.ToolbarBinding
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.handler.ErrorLogger as ResponseHandler
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import logging.LoggerFactory
import logging.ErrorLogger
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils

class BankAccountVerificationActivity : BaseLocaleActivity(), ViewContract {

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mContext: BankAccountVerificationActivity
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var binding: CardTextBinding
    /**
     * Null until setupRecyclerView succeeds, and it stays null if that setup throws or is never
     * reached.
     */
    var adapter: MultiTypeAdapter? = null
    lateinit var statusLiveData: MutableLiveData<Resource<com.talrador.baseapp.View.activity.BankAccount.model.BankAccountDetailsResponseModel>>


    val TAG = BankAccountVerificationActivity::class.java.simpleName


    /**
     * Replaced in onCreate by the list under "arraylist" in the "data" bundle; setupRecyclerView
     * hands this list to the adapter, so it must be assigned first.
     */
    var bankVerifyResponses: ArrayList<BankVerifyServerResponseModel> = ArrayList()
    /**
     * Replaced in onCreate by the list under "dynamic_list" in the "dynamic_data" bundle.
     */
    var dynamicInputFields: ArrayList<BankInputFieldResponseModel> = ArrayList()

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Injection runs before super.onCreate so viewModelFactory is set. missingViewId is advanced
     * before each findChildViewById, so the throw at the end names the first view that is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)



        // Inflate the layout and look up the views the binding needs
        val view = layoutInflater.inflate(2131558435, null, false)
        var missingViewId = 2131361864
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131361864)
        if (titleText != null) {
            missingViewId = 2131362248
            val progressRowView = ViewBindings.findChildViewById<View>(view, 2131362248)
            if (progressRowView != null) {
                val progressRow = ProgressRowBinding.bind(progressRowView)
                missingViewId = 2131363735
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363735)
                if (toolbarView != null) {
                    val toolbar = ToolbarBinding.bind(toolbarView)
                    missingViewId = 2131363854
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363854)
                    if (recyclerView != null) {
                        // Slots as used below: titleView holds the text, labelView the progress
                        // row, subtitleView the toolbar and actionView the list.
                        binding = CardTextBinding(view as LinearLayout, titleText, progressRow, toolbar, recyclerView, 0)

                        // Set the content view using the root view of the binding
                        setContentView(binding.root as LinearLayout)
                        val currentWindow = window
                        isDarkMode(this)
                        val decorView = WindowUtils.applyStatusBarColor(currentWindow, 2131100582)
                        val keyboardController = KeyboardController(decorView)
                        val sdkInt = Build.VERSION.SDK_INT
                        val insetsHelper: WindowInsetsHelper
                        if (sdkInt >= Build.VERSION_CODES.R) {
                            val insetsController = Api30WindowInsetsController(currentWindow.insetsController, keyboardController)
                            insetsHelper = insetsController
                            insetsController.window = currentWindow
                        } else {
                            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(currentWindow, keyboardController) else LegacyInsetsController(currentWindow, keyboardController)
                        }
                        // Status bar uses light icons
                        insetsHelper.setAppearanceLightStatusBars(false)


                        mContext = this


                        commonViewModel = ViewModelProvider(
                            this, viewModelFactory
                        )[ProfessionalViewModel::class.java]


                        // All steps from here through setupRecyclerView share one catch. An
                        // exception at any step is logged with TAG and the remaining steps are
                        // skipped, but onCreate still returns normally with a bound, styled
                        // screen.
                        try {
                            (binding.subtitleView as ToolbarBinding).title.text = resources.getString(2131953336)

                            (binding.labelView as ProgressRowBinding).title.text = resources.getString(2131952659)


                            val titleView = binding.titleView as TextView
                            // Forces start alignment, left gravity and left-to-right direction on
                            // the title in every locale; an error here is logged without stopping
                            // the outer block.
                            try {
                                titleView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                                titleView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            } catch (e: Exception) {
                                val logger = LoggerFactory.tag("ERROR_MESSAGE")
                                e.toString()
                                logger.javaClass
                                logging.ErrorLogger.logError("ERROR_MESSAGE", e)
                            }


                            // The !! throws when the "data" bundle is absent. The cast checks only
                            // that the value is an ArrayList, not its element type. A failure
                            // lands in the outer catch, leaving bankVerifyResponses empty and the
                            // list without an adapter.
                            val data = intent.getBundleExtra("data")!!
                            bankVerifyResponses = data.getSerializable("arraylist") as ArrayList<BankVerifyServerResponseModel>


                            // Read after the responses, so a missing "dynamic_data" bundle still
                            // skips the click listeners and setupRecyclerView, even though
                            // bankVerifyResponses was already filled.
                            val dynamicFields = intent.getBundleExtra("dynamic_data")!!
                            dynamicInputFields = dynamicFields.getSerializable("dynamic_list") as ArrayList<BankInputFieldResponseModel>

                            (binding.subtitleView as ToolbarBinding).icon.setOnClickListener(
                                BankVerificationClickListener(this, 0)
                            )


                            (binding.labelView as ProgressRowBinding).details.setOnClickListener(
                                BankVerificationClickListener(this, 1)
                            )


                            // Runs last so the adapter is built over the list just read from the
                            // intent rather than the empty initial one.
                            setupRecyclerView()
                        } catch (e: Exception) {
                            ErrorLogger.log(TAG, e)
                        }
                        return
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * Lays the list out vertically and builds the adapter over bankVerifyResponses; any failure is
     * logged and leaves the list without an adapter.
     */
    fun setupRecyclerView() {
        try {
            // Fails fast when the context has not been set yet
            mContext
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            (binding.actionView as RecyclerView).layoutManager = linearLayoutManager
            // Create the adapter
            adapter = MultiTypeAdapter(mContext, bankVerifyResponses)
            (binding.actionView as RecyclerView).adapter = adapter
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

    }


    /**
     * Swaps the row title for its progress bar while loading and back afterwards; each call leaves
     * one of the two VISIBLE and the other GONE.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // If loading is requested, show the progress bar and hide the title
            (binding.labelView as ProgressRowBinding).progressBar.visibility = View.VISIBLE
            (binding.labelView as ProgressRowBinding).title.visibility = View.GONE

        } else {
            // If loading is not requested, hide the progress bar and show the title
            (binding.labelView as ProgressRowBinding).progressBar.visibility = View.GONE
            (binding.labelView as ProgressRowBinding).title.visibility = View.VISIBLE

        }
    }
}
