/*
 * Lists the user's bank accounts fetched from the server and reloads them whenever a launched
 * screen returns RESULT_OK. onCreate binds the layout, styles the window, and reads the "page"
 * extra. It then loads two animations, calls loadAccounts, and wires three
 * BankAccountListClickListener instances with indices 0 to 2. loadAccounts runs the request on the
 * repository's pool executor and observes its LiveData through BankAccountListObserver. binding is
 * nullable and cleared in onDestroy, so setLoading checks it before touching any view.
 */
package com.talrador.baseapp.View.activity.BankAccount

import androidx.activity.result.contract.ActivityResultContracts
import app.adapter.MultiTypeAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chart.Resource
import app.chart.ResourceStatus
import app.bankaccount.BankAccountListClickListener
import app.binding.ProgressBinding
import app.binding.RecyclerListBinding
import app.binding.ToolbarBinding
import app.callback.CallbackAdapter
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import app.handler.ErrorLogger
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import retrofit2.Call
import okhttp3.ResponseBody
import app.api.typetokens.ApiCallTask
import session.SessionPreferences
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils

class BankAccountListActivity : BaseLocaleActivity(), ViewContract {
    lateinit var slideInAnimation: Animation
    lateinit var slideOutAnimation: Animation
    var accountModel: BankAccountListModel? = null
    /**
     * onCreate reads it with !! right after assigning it; later code goes through ?. as setLoading
     * does, because onDestroy sets it back to null.
     */
    var binding: RecyclerListBinding? = null

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var sessionPref: SessionPreferences
    /**
     * Set to this in onCreate and used as the Context for loading animations; reading it before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var mContext: BankAccountListActivity
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Replaced on every loadAccounts call, so it always refers to the LiveData of the latest
     * request.
     */
    lateinit var accountsLiveData: MutableLiveData<*>

    var popupHelper: MultiTypeAdapter? = null

    var accountList: ArrayList<Any> = ArrayList()

    /**
     * Taken from the "page" intent extra, or left empty when the extra is absent.
     */
    var pageName = ""

    val TAG = BankAccountListActivity::class.java.simpleName

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Injection runs before super.onCreate so viewModelFactory and sessionPref are set. Each view
     * id is stored in missingViewId just before its lookup, and the first null falls through the
     * nested ifs to the throw, which names that id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Inflate the layout and look up the views the binding needs
        val view = layoutInflater.inflate(2131558434, null, false)
        var missingViewId = 2131361907
        val accountLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361907)
        if (accountLayout != null) {
            missingViewId = 2131362007
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131362007)
            if (toolbarView != null) {
                val toolbar = ToolbarBinding.bind(toolbarView)
                missingViewId = 2131362454
                val optionsLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362454)
                if (optionsLayout != null) {
                    missingViewId = 2131362671
                    val progressView = ViewBindings.findChildViewById<View>(view, 2131362671)
                    if (progressView != null) {
                        val progress = ProgressBinding.bind(progressView)
                        missingViewId = 2131363146
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363146)
                        if (recyclerView != null) {
                            val rootLayout = view as RelativeLayout
                            // Generic form: header = the list, icon = the add-account row, title = the options row,
                            // action = the progress bar, footer = the toolbar.
                            this.binding = RecyclerListBinding(rootLayout, recyclerView, accountLayout, optionsLayout, progress, toolbar, 1)
                            setContentView(rootLayout)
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


                            pageName = intent.getStringExtra("page") ?: ""

                            (binding!!.footerView as ToolbarBinding).title.text = resources.getString(2131952450)


                            // Load animations
                            slideInAnimation = AnimationUtils.loadAnimation(mContext, com.talrador.baseapp.R.anim.slide_in_from_bottom)
                            // Both animations are loaded before loadAccounts and the click
                            // listeners, so they exist before any request result or click can
                            // arrive.
                            slideOutAnimation = AnimationUtils.loadAnimation(mContext, com.talrador.baseapp.R.anim.card_slide_up)


                            // Runs before the click listeners are attached; results come back
                            // through postValue, so the observer sees them on the main thread only
                            // after onCreate has returned.
                            loadAccounts()

                            (binding!!.footerView as ToolbarBinding).icon.setOnClickListener(BankAccountListClickListener(this, 0))


                            (binding!!.titleView as LinearLayout).setOnClickListener(BankAccountListClickListener(this, 1))
                            (binding!!.iconView as LinearLayout).setOnClickListener(BankAccountListClickListener(this, 2))
                            return
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null; the message carries the resource name of the
        // view that was missing.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }
/**
 * Posts LOADING, then either runs ApiCallTask on the pool executor or, when offline, posts
 * NOINTERNET without making the call. Each call builds a new LiveData and a new
 * BankAccountListObserver tied to this activity's lifecycle, so a reload from resultLauncher adds
 * another observer.
 */
fun loadAccounts(){
    val repository = commonViewModel.repository
    val liveData: MutableLiveData<Resource<Any?>> = MutableLiveData()
    val headers = repository.sessionManager.getHeaders()
    val call: Call<ResponseBody> = repository.apiService.getBankDetails(headers)
    val networkChecker = repository.connectionDetector
    val executors = repository.executors
    val responseHandler = ErrorLogger(networkChecker, executors, repository.errorMessageGet)
    // Posted rather than set, so delivery happens on the main thread; when NOINTERNET follows
    // before dispatch, only NOINTERNET reaches the observer.
    liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
    if (networkChecker.isConnected()) {
        val task = ApiCallTask(call, responseHandler, liveData, liveData, 12)
        executors.poolExecutor.execute(task)
    } else {
        liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
    }
    accountsLiveData = liveData
    liveData.observe(this, app.bankaccount.BankAccountListObserver(this))

}
    /**
     * Shows the smooth progress bar while loading and removes it with GONE otherwise; once
     * onDestroy has cleared binding, the ?.let skips the call.
     */
    fun setLoading(isLoading: Boolean) {
        binding?.let { bindings ->
            val dialog = (bindings.actionView as ProgressBinding).contentView as SmoothProgressBar
            dialog.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Registered at construction, before STARTED, as registerForActivityResult requires. Only
     * RESULT_OK triggers a fresh loadAccounts; cancelled or other results leave the list
     * unchanged.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->

        when {
            result.resultCode == RESULT_OK -> {
                loadAccounts()
            }
        }
    }

    /**
     * Clears the binding after super.onDestroy, so this activity no longer refers to the destroyed
     * view tree.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }


}
