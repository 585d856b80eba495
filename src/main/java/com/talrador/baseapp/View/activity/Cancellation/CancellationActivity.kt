/*
 * Shows the cancellation reasons for one ride and sends the cancel request when one is chosen.
 * onCreate binds the layout's required child views by hand and reads the ride's id, booking
 * status, type, date and accept interval from the intent. It then asks the repository for reasons.
 * Each LiveData result is filtered to this booking's type and status, localized and handed to the
 * adapter. A tapped reason stores its id, text, penalty flag and remarks in fields that cancelRide
 * later reads, either at once or after the confirm dialog. A non-null cancel response closes the
 * screen.
 */
package com.talrador.baseapp.View.activity.Cancellation

import androidx.lifecycle.ViewModelProvider

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.adapter2.MultiViewAdapter
import app.base.BaseLocaleActivity
import app.binding.FooterRowBinding
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import app.binding.ProgressRowBinding
import app.binding.RecyclerListBinding
import app.binding.CancellationListBinding
import app.binding.CancelButtonBinding
import app.binding.CancelEmptyBinding
import app.binding.CancelProgressBinding
import app.binding.CancelToolbarBinding
import app.api.typetokens.previewCancellationList
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.View.model.LatLngModel
import com.talrador.baseapp.View.model.ServerRequestModel.RideCancelServerRequestModel
import date.DateUtils
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import ui.dialog.PermissionDialog
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import app.ui.insets.WindowInsetsHelper
import app.misc.ColorHelper
import location.LocationUtils
import logging.ErrorLogger
import session.SessionPreferences
import app.util2.AppUtilsCalls
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import ui.WindowUtils
import java.util.concurrent.TimeUnit

class CancellationActivity : BaseLocaleActivity(), ViewContract {
    private val logTag = "CancellationActivity"
    private var riderId = ""
    /**
     * The reason fields from here down are filled by the adapter's click handler and read when
     * cancelRide builds the request.
     */
    private var cancelReasonText = ""
    private var cancelReasonId: String? = null
    private var cancelRemarks: String? = null
    private var isSelfCancelled = false
    private var isPenaltyApplicable = false
    private var rideId = ""
    private var cancellationStatus = false
    private lateinit var cancellationDialog: PermissionDialog
    private var animation: Animation? = null
    /**
     * Stays at this default unless the session holds a non-empty code, and is matched against each
     * reason's languageKeys entries.
     */
    private var languageCode = "en"
    private var bookingStatus: String? = null
    private var bookingType: String? = null
    private var isCancellable: Boolean = false
    /**
     * Carries only bookingDate and scheduleAcceptInterval from the intent. cancelRide derives its
     * schedule check from these two values.
     */
    private var commonRideData: CommonRideDataModel? = null

    /**
     * Nullable so onDestroy can drop it. The view helpers go through binding?.let and do nothing
     * once it is null.
     */
    private var binding: CancellationListBinding? = null
    lateinit var mContext: CancellationActivity
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * These hold the most recent LiveData from each request, while the observers themselves are
     * tied to this activity's lifecycle.
     */
    private var listLiveData: MutableLiveData<List<CancellationListModel>?>? = null
    private var cancelRideLiveData: MutableLiveData<com.google.gson.JsonObject?>? = null
    /**
     * Replaced, not cleared, on each populate. The adapter click resolves its position against
     * this list, so it must match what was last submitted.
     */
    var cancellationList = ArrayList<CancellationListModel>()
    lateinit var cancellationAdapter: MultiViewAdapter

    companion object{
        const val initialIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger fills the lateinit viewModelFactory and sessionPref here, before super.onCreate
        // and before either is read below.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val inflater=getLayoutInflater()
        val root=inflater.inflate(R.layout.activity_cancellation,null,false)
        var missingId=R.id.header_view
        // Each required child is looked up in turn. missingId holds the id being looked up, so the
        // exception below names the first one missing.
        val headerView= ViewBindings.findChildViewById<RecyclerView>(root, R.id.header_view)
        if(headerView!=null){
            missingId=R.id.icon_view
            val buttonRoot= ViewBindings.findChildViewById<View>(root, R.id.icon_view)
            if(buttonRoot!=null){
                val buttonBinding=CancelButtonBinding.bind(buttonRoot)
                missingId=R.id.action_view
                val emptyRoot= ViewBindings.findChildViewById<View>(root, R.id.action_view)
                if(emptyRoot!=null){
                    val emptyBinding=CancelEmptyBinding.bind(emptyRoot)
                    missingId=R.id.footer_view
                    val progressRoot= ViewBindings.findChildViewById<View>(root, R.id.footer_view)
                    if(progressRoot!=null){
                        val progressBinding=CancelProgressBinding.bind(progressRoot)
                        missingId=R.id.title_view
                        val toolbarRoot= ViewBindings.findChildViewById<View>(root, R.id.title_view)
                        if(toolbarRoot!=null){
                            val toolbarBinding=CancelToolbarBinding.bind(toolbarRoot)
                            // The cast requires the layout's root to be a ConstraintLayout.
                            // Otherwise it throws ClassCastException, which nothing here catches.
                            val layout=root as ConstraintLayout
                            binding=CancellationListBinding(
                                layout,
                                headerView,
                                buttonBinding,
                                emptyBinding,
                                progressBinding,
                                toolbarBinding,
                                2
                            )
                            setContentView(layout)
                            val window=this.window
                            AppUtilsCalls.isDarkMode(this)
                            val color=WindowUtils.getColorCompat(window,R.color.ksv_green)
                            val colorHelper=ColorHelper(color)
                            val sdkInt=Build.VERSION.SDK_INT
                            val insetsHelper:WindowInsetsHelper
                            // The insets helper is chosen by SDK level. API 30 and up wraps the
                            // window's own insets controller, while 26 to 29 and older versions
                            // each get their own class. All of them then receive
                            // setLightStatusBars(false).
                            if(sdkInt>=Build.VERSION_CODES.R){
                                val insetsController=window.insetsController
                                val api30Controller=Api30WindowInsetsController(
                                    insetsController,colorHelper
                                )
                                insetsHelper=api30Controller
                                api30Controller.window=window
                            }else{
                                insetsHelper=if(sdkInt>=Build.VERSION_CODES.O){
                                    Api26WindowInsetsController(window,colorHelper)
                                }else{
                                    LegacyInsetsController(window,colorHelper)
                                }
                            }
                            insetsHelper.setLightStatusBars(false)
                            this.mContext=this
                            // Failures during setup are logged rather than rethrown, so the back
                            // and action listeners below are still attached. Because binding is
                            // already assigned, the later binding!! cannot fail.
                            try{
                                this.commonViewModel=ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                                this.animation= AnimationUtils.loadAnimation(this.mContext, R.anim.v_spin)
                                // rideId stays empty when the extra is absent.
                                // scheduleAcceptInterval defaults to 0, which cancelRide turns
                                // into a negative threshold.
                                val stringExtra=getIntent().getStringExtra("ride_id")
                                if (stringExtra != null) {
                                    this.rideId=stringExtra
                                }
                                bookingStatus=intent.getStringExtra("bookingStatus")
                                bookingType=getIntent().getStringExtra("bookingType")
                                val bookingDate=getIntent().getStringExtra("bookingDate")
                                val intExtra=getIntent().getIntExtra("scheduleAcceptInterval",0)
                                commonRideData = CommonRideDataModel(
                                    bookingDate = bookingDate, scheduleAcceptInterval = intExtra)
                                val storedLanguageCode=this.sessionPref.getLanguageCode()
                                if(storedLanguageCode.length > 0){
                                    this.languageCode=storedLanguageCode
                                }
                                this.cancellationStatus=getIntent().getBooleanExtra("cancellation_status",false)
                                // The adapter passes the tapped position, which is looked up in
                                // cancellationList. Reasons that need a remark or carry a penalty
                                // go through the confirm dialog; the others cancel immediately,
                                // with the button in its loading state.
                                this.cancellationAdapter= MultiViewAdapter{ cancellation ->
                                    val selected=cancellationList.get(cancellation)
                                    cancelReasonId=selected.cancellationId
                                    cancelReasonText=selected.cancellationReason.orEmpty()
                                    isSelfCancelled=false
                                    isPenaltyApplicable=selected.isHasPenalty
                                    cancelRemarks=selected.cancellationRemarks

                                    if(selected.cancellationRemarkMandatory || selected.isHasPenalty){
                                        showCancellationDialog()
                                    }
                                    else{
                                        setButtonLoading(true)
                                        cancelRide()
                                    }
                                }
                                val views= binding!!
                                val toolbar= views.footerView

                                val heading=resources.getString(R.string.cancellation_reasons)
                                toolbar.title.setText(heading)
                                val reasonList=views.headerView
                                val vertical= RecyclerView.VERTICAL
                                val linearLayoutManager=LinearLayoutManager(this.mContext,vertical,false)
                                reasonList.setLayoutManager(linearLayoutManager)
                                reasonList.setAdapter(cancellationAdapter)
                                // Must run after the adapter is created, since its observer
                                // submits results to it.
                                fetchCancellations()
                            }catch (e : Exception){
                                ErrorLogger.logException(logTag, e)
                            }

                            val views= binding!!
                            val backButton= views.footerView.backButton
                            backButton.setOnClickListener {
                                finish()
                            }

                            val actionButton= views.buttonView.actionButton
                            // The action button always goes through the confirm dialog, using the
                            // reason fields as they were last set by a tap.
                            actionButton.setOnClickListener {
                                showCancellationDialog()
                            }
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, because the fully bound path returns above.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    fun fetchCancellations() {
        try{

            val cancellations=commonViewModel.commonPageRepository.previewCancellationList()
            listLiveData=cancellations
            // Each emission hides the progress bar and rebuilds the list, so a later update
            // replaces the earlier reasons rather than adding to them.
            cancellations.observe(this@CancellationActivity) { result ->
                showProgress(false)
                populateCancellations(result)
            }
        }catch (e : Exception){
            ErrorLogger.logException(
                logTag, e
            )
        }

    }

    /**
     * Null data yields an empty list and shows the empty-state view.
     */
    fun populateCancellations(data: List<CancellationListModel>?) {
        try{
            var cName:String?
            cancellationList = arrayListOf()
            data?.let {
                val cancellations = it.filter { model ->
                    val isType = model.bookingType == bookingType
                    val isStatus = model.bookingStatus == bookingStatus
                    isType && isStatus
                }
                for(cancellation in cancellations) {
                    // Prefer the reason translated into the current language, if any
                    cName = cancellation.languageKeys
                            ?.firstOrNull {
                                it.key == languageCode
                            }?.value?.takeIf {
                                it.isNotBlank()
                            }
                    // Only the first entry with the current key is checked. With languageCode "fr"
                    // and languageKeys [en→"Cancel", fr→"  "], the fr entry is found but is blank,
                    // so cName is null and the untranslated cancellationReason is used.
                    val resource = cName ?: cancellation.cancellationReason

                    // copy leaves the source model unchanged and stores the chosen text as
                    // cancellationReason, which the click handler later sends.
                    val item = cancellation.copy(cancellationReason = resource)

                    cancellationList.add(item)

                }
            }
            // toList hands the adapter a snapshot, so later changes to cancellationList do not
            // alter the submitted list.
            cancellationAdapter.submitList(cancellationList.toList())
            binding?.let { bindingView ->
                bindingView.iconView.let {
                    // Both the empty view's root and its noRecordLayout are shown only when no
                    // reason matched.
                    it.root.visibility = if (cancellationList.isEmpty()) View.VISIBLE else View.GONE
                    it.noRecordLayout.visibility = if (cancellationList.isNotEmpty()) View.GONE else View.VISIBLE
                    it.icon.setImageResource(R.drawable.im_complete)
                }
            }

        }catch (e : Exception){
            ErrorLogger.logException(logTag, e)
        }

    }

    fun showCancellationDialog() {
        try{
            // A new dialog replaces the field on every call. Its callback dismisses through
            // getCancellationDialog, which returns the latest instance, and it cancels only on
            // confirm.
            cancellationDialog = PermissionDialog(mContext) { isConfirmed: Boolean ->
                getCancellationDialog().getDialog().dismiss()
                if (isConfirmed) {
                    setButtonLoading(true)
                    cancelRide()
                }
            }
            // Setup runs before setDialogData fills in the texts, and both run before show.
            getCancellationDialog().setupCancellationDialog()
            setDialogData()
            getCancellationDialog().getDialog().show()

        }catch (e : Exception){
            ErrorLogger.logException(logTag, e)
        }

    }

    /**
     * Fills the title, message and both buttons from string resources. Needs the dialog created by
     * showCancellationDialog.
     */
    private fun setDialogData() {
        val dialogViews = getCancellationDialog().getBinding()
        val titleView=dialogViews.title

        val titleText=resources.getString(R.string.cancel_ride)
        titleView.setText(titleText)

        val messageView = dialogViews.message
        val cOrig=messageView
        val messageText=resources.getString(R.string.want_to_cancel)
        cOrig.setText(messageText)

        val yesButton=dialogViews.positiveButton

        val yesText=resources.getString(R.string.yes)
        yesButton.setText(yesText)

        val noButton=dialogViews.negativeButton
        val noText=resources.getString(R.string.no)
        noButton.setText(noText)

    }

    fun cancelRide() {
        try{

            val latitude = LocationUtils.getCurrentLatitude()
            val longitude = LocationUtils.getCurrentLongitude()
            val location = LatLngModel(latitude, longitude)

            // Looks up the session's language map with its languageKey. The cast accepts null, so
            // a missing entry is sent as null.
            val stringOrNull = sessionPref.getLanguageMap().get(sessionPref.languageKey) as String?
            val bookingDate=commonRideData?.bookingDate
            val time:TimeUnit= TimeUnit.SECONDS
            // The result is in seconds, because TimeUnit.SECONDS is passed, and a null result
            // counts as 0.
            val bookingTime=DateUtils.elapsedSince(bookingDate,time, true) ?: 0L
            // The accept interval is taken as seconds, truncated to whole minutes, reduced by one
            // minute and turned back into seconds. 600 gives 10 minutes, then 9, then 540 seconds;
            // 90 gives 1, then 0, then 0. The default 0 gives -1 minute and -60 seconds, so any
            // non-negative bookingTime makes the final flag true.
            val scheduleAcceptMinutes = time.toMinutes((commonRideData?.scheduleAcceptInterval ?: 0).toLong()) - 1L
            val scheduleAcceptInterval = TimeUnit.MINUTES.toSeconds(scheduleAcceptMinutes)
            // The argument order follows RideCancelServerRequestModel's constructor. A null reason
            // id is sent as an empty string, and the last flag is true when bookingTime exceeds
            // the derived threshold.
            val request = RideCancelServerRequestModel(
                rideId,
                cancelReasonText,
                isSelfCancelled,
                stringOrNull,
                "PROFESSIONAL",
                location,
                isPenaltyApplicable,
                cancelReasonId.orEmpty(),
                bookingStatus,
                riderId,
                cancelRemarks,
                isCancellable,
                bookingTime > scheduleAcceptInterval)
            val mutableLiveData=commonViewModel.cancelRide(request)
            cancelRideLiveData=mutableLiveData
            // Every emission ends the loading state. Only a non-null response closes the screen,
            // so on null the button is re-enabled for another try.
            mutableLiveData.observe(this@CancellationActivity) { response ->
                setButtonLoading(false)
                if (response != null) {
                    finish()
                }
            }

        }catch (e : Exception){
            ErrorLogger.logException(logTag, e)
        }

    }

    /**
     * Throws UninitializedPropertyAccessException if called before showCancellationDialog has
     * assigned the lateinit field.
     */
    fun getCancellationDialog(): PermissionDialog {
        return cancellationDialog
    }

    /**
     * While a request is pending, this disables the action button and swaps its text for the
     * loader. It has no effect once binding is null.
     */
    fun setButtonLoading(isLoading: Boolean) {
        binding?.let {
            val buttonBinding = it.buttonView as CancelButtonBinding
            buttonBinding.actionButton.setEnabled(!isLoading)
            buttonBinding.loader.visibility = if (isLoading) View.VISIBLE else View.GONE
            buttonBinding.buttonText.visibility = if (!isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Only shows or hides the progress bar, and does nothing after onDestroy has cleared binding.
     */
    fun showProgress(isVisible: Boolean) {
        binding?.let {
            ((it.progressView as CancelProgressBinding).progressBar as SmoothProgressBar).visibility =
                if (isVisible) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

}
