/*
 * Shows an officer's accepted escort request: caller name, address, a status line, and a
 * slide-to-act control whose label follows the escort status. onCreateView injects dependencies
 * and binds the layout by hand into ContentBinding. onViewCreated then styles the status bar,
 * fetches the activity-shared DataShareModel and this fragment's OfficerViewModel, renders any
 * officerAcceptResponse set beforehand, registers with EventBus and attaches the call, slide and
 * dialog listeners. StateObserverLambda feeds request results back through officerAcceptResponse,
 * bindAcceptedResponse and unobserve. EventBus messages either cancel the escort and return to the
 * home fragment or relay the live location.
 */
package app.officer

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.binding.ContentBinding
import app.binding.MultiLayoutBinding
import app.booking.LayoutChangeListener
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.ncorti.slidetoact.SlideToActView
import com.talrador.baseapp.R
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import java.util.Locale
import logging.LoggerFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import session.SessionPreferences
import ui.WindowUtils
import dagger.android.support.AndroidSupportInjection
import app.misc.ColorHelper
import app.util2.isDarkMode
import app.common.viewmodel.OfficerViewModel
import app.ui.insets.WindowInsetsHelper

class OfficerAcceptFragment : Fragment(), ViewContract {
    lateinit var binding: ContentBinding
    /**
     * Null until assigned; StateObserverLambda replaces it after a successful status change, and
     * onViewCreated renders it only when it is non-null.
     */
    var officerAcceptResponse: ResponseOfficerAcceptResponseModel? = null
    lateinit var data_share_model: DataShareModel
    /**
     * Expected to be filled by the injection in onCreateView, before onViewCreated passes it to
     * ViewModelProvider.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: OfficerViewModel
    /**
     * StateObserverLambda of any kind but 0 unobserves this once a status with a non-zero ordinal
     * arrives.
     */
    var loaderObserver: MutableLiveData<*>? = null
    var sheetHeight: Double = 0.0
    lateinit var sessionPref: SessionPreferences
    /**
     * StateObserverLambda kind 0 unobserves this on every status except ordinal 0.
     */
    var escortStatusObserver: MutableLiveData<*>? = null
    /**
     * The simple class name, which StateObserverLambda passes to Timber.tag.
     */
    val logTag: String = OfficerAcceptFragment::class.java.simpleName
    var phoneNumber: String = ""
    var alarmDatetime: String = ""
    /** Booking id handed over by OfficerHomePageActivity.showAdminAssign. */
    var pendingText: String = ""

    // Names OfficerOrderCallback's slide handler uses on this fragment.
    /** The escort request the status change is for: the accepted security request's id. */
    val requestId: String get() = officerAcceptResponse?.security?._id ?: ""
    /** Latitude sent with the last "ARRIVED" status change. */
    var latitude: Double = 0.0
    val officerViewModel: OfficerViewModel get() = viewModel
    /** The pending status change; StateObserverLambda kind 1 unbinds it as loaderObserver. */
    var statusChangeResponse: MutableLiveData<*>?
        get() = loaderObserver
        set(value) { loaderObserver = value }
    val acceptResponseModel: ResponseOfficerAcceptResponseModel? get() = officerAcceptResponse

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs first so that viewModelFactory and sessionPref are set before
        // onViewCreated and onMessageEvent read them.
        AndroidSupportInjection.inject(this)
        val inflate = layoutInflater.inflate(R.layout.fragment_officer_accept, container, false)
        // missingId always holds the id being checked, so the exception below names the first
        // absent view; if actionView is found but mainLayout is not, the message names mainLayout.
        var missingId = R.id.actionView
        if (ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.actionView) != null) {
            missingId = R.id.mainLayout
            val mainLayout = ViewBindings.findChildViewById<TextView>(inflate, R.id.mainLayout)
            if (mainLayout != null) {
                missingId = R.id.rootLayout
                val rootLayout = ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.rootLayout)
                if (rootLayout != null) {
                    missingId = R.id.subtitleView
                    val subtitleView = ViewBindings.findChildViewById<TextView>(inflate, R.id.subtitleView)
                    if (subtitleView != null) {
                        missingId = R.id.titleView
                        val titleView = ViewBindings.findChildViewById<TextView>(inflate, R.id.titleView)
                        if (titleView != null) {
                            missingId = R.id.actionLayout
                            val actionLayout = ViewBindings.findChildViewById<View>(inflate, R.id.actionLayout)
                            if (actionLayout != null) {
                                // The slider sub-layout is bound on its own through
                                // MultiLayoutBinding before the remaining views are looked up.
                                val sliderBinding = MultiLayoutBinding.bindSlider(actionLayout)
                                missingId = R.id.timeView
                                val timeView = ViewBindings.findChildViewById<TextView>(inflate, R.id.timeView)
                                if (timeView != null) {
                                    missingId = R.id.badgeView
                                    val badgeView = ViewBindings.findChildViewById<ImageView>(inflate, R.id.badgeView)
                                    if (badgeView != null) {
                                        missingId = R.id.containerView
                                        val containerView = ViewBindings.findChildViewById<View>(inflate, R.id.containerView)
                                        if (containerView != null) {
                                            val root = inflate as RelativeLayout
                                            // binding is assigned only after every lookup
                                            // succeeded, so a failed lookup leaves it
                                            // uninitialized.
                                            binding = ContentBinding(root, mainLayout, rootLayout, subtitleView, titleView, sliderBinding, timeView, badgeView, containerView)
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = inflate.getResources().getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val window = activity.getWindow()
        // Outside dark mode the status bar gets the light appearance, with dark icons over the
        // white color applied next.
        val lightStatusBars = !isDarkMode(activity)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.appWhite)
        val colorHelper = ColorHelper(decorView)
        // The insets controller is picked by API level: the platform WindowInsetsController from
        // API 30, a separate helper from API 26, and a legacy one below that.
        val insetsHelper: WindowInsetsHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsControllerCompat = Api30WindowInsetsController(window.getInsetsController(), colorHelper)
            insetsControllerCompat.window = window
            insetsControllerCompat
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window, colorHelper)
        } else {
            LegacyInsetsController(window, colorHelper)
        }
        insetsHelper.setLightStatusBars(lightStatusBars)
        // Scoped to the activity, so this fragment shares one DataShareModel with anything else in
        // the activity that requests it.
        data_share_model = ViewModelProvider(requireActivity()).get(DataShareModel::class.java) as DataShareModel
        viewModel = ViewModelProvider(this, this.viewModelFactory).get(OfficerViewModel::class.java) as OfficerViewModel
        val response = this.officerAcceptResponse
        if (response != null) {
            // This renders only a response assigned before the view existed; later responses
            // arrive through StateObserverLambda.
            bindAcceptedResponse(response)
        }
        try {
            // EventBus throws if this subscriber is already registered; the catch logs the error
            // and lets setup continue.
            EventBus.getDefault().register(this)
        } catch (e: Exception) {
            LoggerFactory.log("EventBus--$e")
        }
        (binding.callButton as ImageView).setOnClickListener(ActionClickListener(this, 0))
        ((binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView).onSlideCompleteListener = OfficerOrderCallback(this)
        binding.dialogButton.setOnClickListener(ActionClickListener(this, 1))
    }

    /**
     * Only "ACCEPTED" and "ARRIVED" change the status views and the slider label, compared
     * case-sensitively; any other status leaves them as they were. With ACCEPTED and alertType X,
     * the line reads the after_your text, " X ", then the alarm_by_officer text. With ARRIVED, the
     * raw status is set but its layout is hidden. Name and address are set in every case.
     */
    fun bindAcceptedResponse(officerAcceptResponse: ResponseOfficerAcceptResponseModel) {
        if (officerAcceptResponse.security.escortStatus.equals("ACCEPTED")) {
            val statusLine = resources.getString(R.string.after_your) + " " + officerAcceptResponse.security.alertType + " " + resources.getString(R.string.alarm_by_officer)
            (binding.statusText as TextView).setText(statusLine)
            (binding.statusLayout as LinearLayout).setVisibility(View.VISIBLE)
            val slideToActView = (binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView
            slideToActView.text = resources.getString(R.string.order_arrived)
        } else if (officerAcceptResponse.security.escortStatus.equals("ARRIVED")) {
            (binding.statusText as TextView).setText(officerAcceptResponse.security.escortStatus)
            val slideToActView = (binding.sliderBinding as MultiLayoutBinding).slider as SlideToActView
            slideToActView.text = resources.getString(R.string.end_escort)
            (binding.statusLayout as LinearLayout).setVisibility(View.GONE)
        }
        // capitalize uppercases only the first character, so "john" becomes "John" and the rest of
        // each name is kept.
        val firstName = officerAcceptResponse.user.firstName.capitalize(Locale.getDefault())
        val fullName = firstName + " " + officerAcceptResponse.user.lastName.capitalize(Locale.getDefault())
        (binding.nameText as TextView).setText(fullName)
        (binding.addressText as TextView).setText(officerAcceptResponse.security.alertLocation.fullAddress)
        // Report the footer height once it has been laid out
        val footerView = binding.footerView as View
        // A laid-out view with no pending layout already has its final height, so the height is
        // reported at once and no listener is added. Each call that gets past this check attaches
        // another LayoutChangeListener.
        if (footerView.isLaidOut() && !footerView.isLayoutRequested()) {
            this.data_share_model.setbottomview(footerView.getHeight())
            return
        }
        footerView.addOnLayoutChangeListener(LayoutChangeListener(this, 10))
    }

    /**
     * Removes every observer that this fragment registered as LifecycleOwner on the given
     * LiveData; a null argument is ignored.
     */
    fun unobserve(liveData: LiveData<*>?) {
        if (liveData != null) {
            liveData.removeObservers(this)
        }
    }

    /**
     * MAIN mode delivers on the main thread whatever thread posted, so the UI and navigation calls
     * below are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(data: RideNotificationModel) {
        // A cancel clears the stored security id and sends the shared model back to the home
        // fragment; the return skips the location check.
        if (data.Action.equals("SECURITYCANCEL", false)) {
            this.sessionPref.setSecurityId("")
            this.data_share_model.moveToBottomHomeFragment("1000")
            return
        }
        if (data.eventName.equals("trackProfessionalLocation", false)) {
            val driverCurrentLatLng = data.getDriverCurrentLatLng()
            // A fresh event is posted rather than the incoming one. It reaches this method too,
            // but its eventName no longer matches this check.
            val model = RideNotificationModel()
            model.eventName = "Live_Track_Map"
            model.setDriverLatLng(driverCurrentLatLng)
            EventBus.getDefault().post(model)
        }
    }
}
