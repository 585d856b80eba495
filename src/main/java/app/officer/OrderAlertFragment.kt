/*
 * Shows an incoming alarm's caller, alert type and address, and runs a 30-second countdown on a
 * main-thread handler. The accept button and the ticker both call back into this fragment.
 * onViewCreated gets the activity-scoped DataShareModel and this fragment's OfficerViewModel,
 * fills the texts from responseModel, starts the ticker and reports the alert panel's height to
 * the shared model. The same handler and runnable are cleared on timeout, on cancel and when the
 * view is destroyed, so no tick outlives the view.
 */
package app.officer

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.binding.FragmentOrderAlertBinding
import app.booking.LayoutChangeListener
import app.common.viewmodel.OfficerViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import dagger.android.support.AndroidSupportInjection
import kotlin.jvm.internal.Ref.IntRef
import session.SessionPreferences
import ui.timer.CountdownTicker

/**
 * An incoming escort alarm: the officer accepts it (OptionClickListener2 kind 0, result in
 * ResultHandler kind 13) before the countdown (CountdownTicker) runs out.
 */
class OrderAlertFragment : Fragment(), ViewContract {
    val TAG: String = OrderAlertFragment::class.java.simpleName
    lateinit var binding: FragmentOrderAlertBinding
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    lateinit var data_share_model: DataShareModel
    lateinit var officerViewModel: OfficerViewModel
    var responseModel: ResponseOfficerAcceptResponseModel? = null
    var requestId: String = ""
    /** The officer's own phone number; the alarm is his only when the accepting officer's matches. */
    var sessionValue: String = ""
    var viewModelOwner: LiveData<*>? = null
    val handler = Handler(Looper.getMainLooper())
    lateinit var runnable: Runnable

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Dagger fills viewModelFactory and sessionPref here, and onViewCreated reads both, so
        // injection must come first.
        AndroidSupportInjection.inject(this)
        binding = FragmentOrderAlertBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        data_share_model = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
        officerViewModel = ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)
        sessionValue = sessionPref.getUserMobileNumber()
        // With no responseModel set, the three texts keep whatever the layout gives them.
        responseModel?.let {
            binding.nameText.text = it.user.firstName + " " + it.user.lastName
            binding.alertTypeText.text = it.security.alertType
            binding.addressText.text = it.security.alertLocation.fullAddress
        }
        binding.acceptButton.setOnClickListener(OptionClickListener2(0, this))

        // The same IntRef goes to the ticker, so the ticker works on the count started here; the
        // bar starts full, 30 of 30.
        val remaining = IntRef().apply { element = ALERT_SECONDS }
        binding.tvTimer.text = remaining.element.toString()
        binding.timerProgressBar.max = ALERT_SECONDS
        binding.timerProgressBar.progress = ALERT_SECONDS
        runnable = CountdownTicker(remaining, this, IntRef(), 1)
        // The first tick comes one second after the view is created.
        handler.postDelayed(runnable, 1000)

        val panel = binding.alertPanel
        // A panel that is already laid out with no layout pending has its final height, so the
        // height is reported at once; otherwise the report is left to a layout-change listener
        // (kind 8).
        if (panel.isLaidOut && !panel.isLayoutRequested) {
            data_share_model.setbottomview(panel.height)
        } else {
            panel.addOnLayoutChangeListener(LayoutChangeListener(this, 8))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops further ticks once the binding belongs to a destroyed view.
        handler.removeCallbacks(runnable)
    }

    /** The alarm was not accepted in time. */
    fun onTimerFinished() {
        cancelAndGoHome()
    }

    fun cancelAndGoHome() {
        // Callbacks are removed before navigating, so no tick runs after the move to the home
        // fragment.
        handler.removeCallbacks(runnable)
        data_share_model.moveToBottomHomeFragment("1000")
    }

    fun setProgressVisible(show: Boolean) {
        // Showing progress hides the accept button, so it cannot be tapped again while the request
        // runs.
        binding.progressView.visibility = if (show) View.VISIBLE else View.GONE
        binding.acceptButton.visibility = if (show) View.GONE else View.VISIBLE
    }

    companion object {
        const val ALERT_SECONDS = 30
    }
}
