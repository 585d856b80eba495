/*
 * Routes OTP-screen events into an OTPEnterFragment through one function object, with the branch
 * fixed by the kind passed at construction. Input and timer events find the matching item in the
 * fragment's uiItems list and replace it with a copy, leaving every other field as it was. Verify
 * and resend results arrive as Resource values whose status ordinal selects the loading, success,
 * no-internet or error handling. Every non-loading result removes the observers from
 * verifyRequestCall or mobileRequestCall for the view lifecycle owner, so each request is handled
 * once. Only the verify path clears the fragment's button loading state.
 */
package app.registration.callbacks

import android.widget.Toast
import app.base.BaseLocaleActivity
import app.chart.DriverNavigator
import app.chart.ObjectHolder
import app.chart.Resource
import app.chart.SessionBundleStore
import app.registration.models.OTPCountDownTimerUIModel
import app.registration.models.RegistrationOTPUIModel
import com.bumptech.glide.JsonDialogUtils
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel
import com.talrador.baseapp.View.activity.Chat.Enum.ChatMemberHelper
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.OTPEnterFragment
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

// OTP screen callbacks: kind 0 handles OTP input, kind 1 timer ticks,
// kind 2 the verify result and any other kind the resend result.
class OtpEventCallback(
    private val fragment: OTPEnterFragment,
    private val kind: Int
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val uiModel = p1 as RegistrationAdapterUIModel
                // Input is ignored while buttonLoading is set, so neither enteredOtp nor the list
                // item changes during a pending verify.
                if (uiModel is RegistrationOTPUIModel && !fragment.buttonLoading) {
                    fragment.enteredOtp = uiModel.otpText
                    // indexOfFirst returns -1 when no OTP item exists, and the range check below
                    // then skips the write; any other index it returns is always below size.
                    val index = fragment.uiItems.indexOfFirst { it is RegistrationOTPUIModel }
                    if (index >= 0 && index < fragment.uiItems.size) {
                        val old = fragment.uiItems[index] as RegistrationOTPUIModel
                        // The stored otpText comes from enteredOtp, which was just set, so the
                        // field and the list item always hold the same text.
                        fragment.uiItems[index] = old.copy(otpText = fragment.enteredOtp)
                    }
                }
            }
            1 -> {
                // Any numeric type is accepted and widened, so an Int 30 becomes 30L.
                val timer = (p1 as Number).toLong()
                val index = fragment.uiItems.indexOfFirst { it is OTPCountDownTimerUIModel }
                if (index >= 0 && index < fragment.uiItems.size) {
                    val old = fragment.uiItems[index] as OTPCountDownTimerUIModel
                    fragment.uiItems[index] = old.copy(remainingTimerCount = timer)
                }
            }
            2 -> {
                val resource = p1 as Resource<*>
                // The branch depends on the enum's declaration position: 0 does nothing, 1 is
                // success, 4 shows the no-internet sheet and every other ordinal shows an error.
                // Reordering the constants of the status enum would change which branch runs.
                when (resource.status.ordinal) {
                    0 -> Unit
                    1 -> {
                        fragment.setButtonLoading(false)
                        fragment.verifyRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        // A success with null data still clears loading and observers, but nothing
                        // navigates.
                        val data = resource.data as DriverProfileDataModel?
                        if (data != null) {
                            // Routed by the verified profile's status and next step.
                            SessionBundleStore(fragment.requireActivity(), data.profileCurrentStatus, data.registrationNextStep).navigateByRegistrationStatus()
                            // A null first name or phone number is sent as an empty string,
                            // together with the user id from sessionPref and two zero arguments.
                            ChatMemberHelper().memberRegister(data.firstName ?: "", data.phoneNumberResModel.number ?: "", fragment.sessionPref.getUserId(), 0, 0)
                        }
                    }
                    4 -> {
                        fragment.setButtonLoading(false)
                        fragment.verifyRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        // Loading is cleared and the observers are detached before the sheet is
                        // shown, the same order the error branch uses.
                        JsonDialogUtils.showNoInternetSheet(fragment.requireContext())
                    }
                    else -> {
                        fragment.setButtonLoading(false)
                        fragment.verifyRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        // With a null message no dialog is shown, but loading has already been
                        // cleared.
                        resource.message?.let { msg ->
                            ObjectHolder(fragment.requireContext()).showErrorDialog(fragment.childFragmentManager, msg)
                        }
                    }
                }
            }
            else -> {
                // Unlike the verify branch, this path never touches the button loading state.
                val resource = p1 as Resource<*>
                when (resource.status.ordinal) {
                    0 -> Unit
                    1 -> {
                        fragment.mobileRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        val model = resource.data as MobileLoginModel?
                        if (model != null) {
                            // Only a non-null otp from the response reaches updateOtpField, with
                            // false as its second argument.
                            model.otp?.let { fragment.updateOtpField(it, false) }
                        }
                    }
                    4 -> {
                        fragment.mobileRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        JsonDialogUtils.showNoInternetSheet(fragment.requireContext())
                    }
                    else -> {
                        fragment.mobileRequestCall?.removeObservers(fragment.viewLifecycleOwner)
                        resource.message?.let { msg ->
                            val context = fragment.requireContext()
                            // A null or empty message gives no feedback at all; otherwise a long
                            // toast is shown.
                            if (msg.isNotEmpty()) {
                                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                }
            }
        }
    }
}
