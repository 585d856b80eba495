/*
 * Builds a signature-capture screen. onCreate checks that every required child view exists, wraps
 * the found views in a RowBinding and styles the status bar. It then connects the ViewModel, the
 * pad's signed listener, the click handlers and a back-press callback. The pending and loadState
 * properties expose uploadSignature and uploadFile under other names for objects that receive this
 * activity. setLoading switches enabled state and visibility while work runs, and onDestroy clears
 * binding, so later binding access throws and is caught and logged.
 */
package com.talrador.baseapp.View.activity.Dashboard

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.ui.callbacks2.SignaturePadCallback
import com.aseem.versatileprogressbar.ProgBar
import com.github.gcacace.signaturepad.views.SignaturePad
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.binding.RowBinding
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.listeners2.DispatchClickListener
import logging.ErrorLogger
import app.misc.ColorHelper
import app.scanner.ObserverAdapter
import session.SessionPreferences
import app.ui.callbacks2.SignaturePadClickListener
import app.util2.AppUtilsCalls
import app.common.viewmodel.ProfessionalViewModel
import app.professional.packages.observePackageConfig
import ui.WindowUtils
import javax.inject.Inject

class SignaturePadActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Tag passed to ErrorLogger by both logError calls in this activity.
     */
    val logTag = "SignaturePadActivity"

    /**
     * Nullable because onDestroy clears it; it is assigned only once every required view has been
     * found in onCreate.
     */
    var binding: RowBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Assigning loadState replaces this whole instance rather than posting a value into it.
     */
    var uploadFile = MutableLiveData<Any?>()

    /**
     * Stays false until something sets it through pending.
     */
    var uploadSignature = false

    /** The signed flag under the name the pad's click listener reads (set by SignedStateListener). */
    var pending: Boolean
        get() = uploadSignature
        set(value) {
            uploadSignature = value
        }

    /** The upload holder under the name the pad's callbacks use. */
    var loadState: MutableLiveData<*>
        get() = uploadFile
        set(value) {
            // Because of generic erasure the cast cannot check the element type at runtime, so any
            // MutableLiveData is accepted and stored as MutableLiveData<Any?>.
            @Suppress("UNCHECKED_CAST")
            uploadFile = value as MutableLiveData<Any?>
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fills the @Inject fields, which must be set before viewModelFactory is used to create
        // the ViewModel further down.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Inflated without a parent; the view is attached only by setContentView once every check
        // passes.
        val rootView = layoutInflater.inflate(2131558497, null, false)
        // Each required view is looked up in turn; the first missing one is reported below.
        var missingId = 2131361956
        // Some views are only checked for presence and are not passed to RowBinding, but a missing
        // one still aborts creation.
        if (ViewBindings.findChildViewById<ImageView>(rootView, 2131361956) != null) {
            missingId = 2131361996
            val detail = ViewBindings.findChildViewById<ImageView>(rootView, 2131361996)
            if (detail != null) {
                missingId = 2131362258
                val signaturePadActivity = ViewBindings.findChildViewById<CardView>(rootView, 2131362258)
                if (signaturePadActivity != null) {
                    missingId = 2131362259
                    val progBar = ViewBindings.findChildViewById<ProgBar>(rootView, 2131362259)
                    if (progBar != null) {
                        missingId = 2131362260
                        val appName = ViewBindings.findChildViewById<TextView>(rootView, 2131362260)
                        if (appName != null) {
                            missingId = 2131363310
                            val secondary = ViewBindings.findChildViewById<CardView>(rootView, 2131363310)
                            if (secondary != null) {
                                missingId = 2131363502
                                if (ViewBindings.findChildViewById<TextView>(rootView, 2131363502) != null) {
                                    missingId = 2131363503
                                    val tertiary = ViewBindings.findChildViewById<SignaturePad>(rootView, 2131363503)
                                    if (tertiary != null) {
                                        missingId = 2131363508
                                        val collapsePanels = ViewBindings.findChildViewById<TextView>(rootView, 2131363508)
                                        if (collapsePanels != null) {
                                            missingId = 2131363721
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131363721) != null) {
                                                // The inflated root is expected to be a
                                                // ConstraintLayout; any other root type throws
                                                // ClassCastException here.
                                                val root = rootView as ConstraintLayout
                                                binding = RowBinding(
                                                    root, detail, signaturePadActivity, progBar,
                                                    appName, secondary, tertiary, collapsePanels
                                                )
                                                setContentView(root)

                                                val window = this.window
                                                // Light status bars are requested below only when
                                                // dark mode is off.
                                                val isDarkMode = AppUtilsCalls.isDarkMode(this)
                                                val procedureAppBackgroundColor =
                                                    WindowUtils.getWindowView(window, 2131099800)
                                                val colorHelper = ColorHelper(procedureAppBackgroundColor)
                                                // The controller is chosen by API level: 30 and
                                                // above uses the platform insetsController, 26 to 29
                                                // work on the window directly, and older versions
                                                // use the legacy controller. Only the API 30 variant
                                                // also gets the window assigned.
                                                val windowInsetsHelper = when {
                                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30WindowInsetsController(
                                                        window.insetsController,
                                                        colorHelper
                                                    ).also { it.window = window }

                                                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> Api26WindowInsetsController(
                                                        window,
                                                        colorHelper
                                                    )

                                                    else -> LegacyInsetsController(window, colorHelper)
                                                }
                                                windowInsetsHelper.setLightStatusBars(!isDarkMode)

                                                // Failures while creating the ViewModel or attaching
                                                // listeners are only logged, so the click handlers
                                                // and back callback are still installed. In that
                                                // case commonViewModel stays uninitialised, and
                                                // reading it later throws.
                                                try {
                                                    commonViewModel = ViewModelProvider(this, viewModelFactory)
                                                        .get(ProfessionalViewModel::class.java) as ProfessionalViewModel

                                                    (binding!!.tertiary as SignaturePad).setOnSignedListener(SignedStateListener(this))

                                                    // With this activity as the lifecycle owner,
                                                    // LiveData delivers only while the activity is
                                                    // active and removes the observer when it is
                                                    // destroyed.
                                                    commonViewModel.observePackageConfig()
                                                        .observe(this, ObserverAdapter(SignaturePadCallback(this, 1), 21))
                                                } catch (e: Exception) {
                                                    ErrorLogger.logError(logTag, e)
                                                }

                                                binding!!.onClickForViews()

                                                // Tied to this activity's lifecycle, the callback is
                                                // active only while the activity is started and is
                                                // removed on destroy.
                                                onBackPressedDispatcher.addCallback(this, SignatureBackCallback(this))
                                                // Returning here skips the failure path below, which
                                                // runs only when a required view is missing.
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
        // missingId holds the id of the first lookup that returned null, and its resource name
        // makes the error message readable.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Written as an extension on the binding so its views are referenced directly. detail, root
     * and extra all get a SignaturePadClickListener, told apart only by the integer passed in.
     */
    private fun RowBinding.onClickForViews() {
        (detail as View).setOnClickListener(
            SignaturePadClickListener(this@SignaturePadActivity, 0)
        )

        (secondary as View).setOnClickListener(DispatchClickListener(this, 25))

        root.setOnClickListener(
            SignaturePadClickListener(this@SignaturePadActivity, 1)
        )

        extra.setOnClickListener(
            SignaturePadClickListener(this@SignaturePadActivity, 2)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing binding drops the view references. A later setLoading call then fails at
        // binding!!, and that exception is caught and logged.
        binding = null
    }

    /**
     * Example: setLoading(true) leaves root and secondary disabled, badge VISIBLE and label GONE.
     * setLoading(false) reverses all four.
     */
    fun setLoading(isLoading: Boolean) {
        try {
            val currentBinding = binding!!
            currentBinding.root.isEnabled = isLoading.not()
            (currentBinding.badge as View).visibility = if (isLoading) View.VISIBLE else View.GONE
            currentBinding.label.visibility = if (isLoading) View.GONE else View.VISIBLE
            (currentBinding.secondary as View).isEnabled = isLoading.not()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
