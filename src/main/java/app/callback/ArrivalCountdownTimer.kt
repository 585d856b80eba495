/*
 * Drives several screens' countdowns from one CountDownTimer subclass: each constructor fixes the
 * total time, the tick interval and a numeric mode, and stores the screen as target. On every tick
 * and at the end, onTick and onFinish switch on mode, cast target back to its concrete type and
 * call a private helper that writes to that screen's views or fields. Modes 0 to 4 each have their
 * own branch, and any other value, in practice 5, falls into the else branch that treats target as
 * a RideTrackingFragment. Callers still have to call start(), and cancel() to stop early.
 */
package app.callback

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import date.DateUtils
import app.scanner.ObserverAdapter
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.WalletModel.TransactionStatusRequestModel
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity
import logging.ErrorLogger
import java.util.concurrent.TimeUnit
import logtree.LogTree
import logging.TagLogger
import app.ride2.HomeFragment
import app.ride2.RideTrackingFragment

class ArrivalCountdownTimer : CountDownTimer {

    /**
     * Set once by the constructor (0 to 5), and must match the real type of target, because both
     * callbacks cast target on this value alone.
     */
    val mode: Int
    val target: Any

    /**
     * Mode 1: five minutes, one tick per second, for the OTP wait shown in MobileOTPActivity.
     */
    constructor(activity: MobileOTPActivity) : super(TimeUnit.MINUTES.toMillis(5), TimeUnit.SECONDS.toMillis(1)) {
        mode = 1
        target = activity
    }

    /**
     * Mode 3: twenty seconds with one-second ticks, so each tick adds one second to the recording
     * clock.
     */
    constructor(activity: SendEscortAudioActivity) : super(TimeUnit.SECONDS.toMillis(20), 1000) {
        mode = 3
        target = activity
    }

    /**
     * Mode 0: the caller sets the duration; ticks do nothing, and at the end the fragment rebinds
     * its current rideData.
     */
    constructor(millis: Long, fragment: RideAlertFragment) : super(millis, TimeUnit.SECONDS.toMillis(1)) {
        mode = 0
        target = fragment
    }


    /**
     * Mode 2: Long.MAX_VALUE is so long that onFinish is in practice never reached, so the timer
     * ticks every second until it is cancelled.
     */
    constructor(activity: WalletAddMoneyActivity) : super(Long.MAX_VALUE, 1000) {
        mode = 2
        target = activity
    }


    constructor(fragment: RideTrackingFragment, millisInFuture: Long) : super(millisInFuture, 1000L) {
        mode = 5
        target = fragment
    }

    /**
     * Mode 4: one minute with five-second ticks; ticks do nothing, and only the end, which calls
     * observeShareStatus, has an effect.
     */
    constructor(homeFragment: HomeFragment) : super(TimeUnit.MINUTES.toMillis(1), TimeUnit.SECONDS.toMillis(5)) {
        mode = 4
        target = homeFragment
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
            }
            1 -> {
                otpTimer((target as MobileOTPActivity), millisUntilFinished)
            }
            2 -> {
                walletTimer((target as WalletAddMoneyActivity), millisUntilFinished)
            }
            3 -> {
                audioTimer((target as SendEscortAudioActivity), millisUntilFinished)
            }
            4 -> {
            }
            else -> {
                // Mode 5 and any other value not handled above end up here.
                arrivalTimer((target as RideTrackingFragment), millisUntilFinished)
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                (target as RideAlertFragment).run { bindRideData(rideData) }
            }
            1 -> {
                otpFinish((target as MobileOTPActivity))
            }
            2 -> {
            }
            3 -> {
                audioFinish((target as SendEscortAudioActivity))
            }
            4 -> {
                (target as HomeFragment).observeShareStatus()
            }
            else -> {
                arrivalFinish((target as RideTrackingFragment))
            }
        }
    }

    private fun updateElapsed(millis: Long) {

    }

    private fun cancelTimer() {

    }

    private fun updateCountdown(remainingMillis: Long) {

    }

    private fun arrivalFinish(fragment: RideTrackingFragment) {
        // Cancels and clears the timer reference the fragment keeps, then hides the cancel
        // countdown.
        fragment.arrivalCountDownTimer?.cancel()
        fragment.arrivalCountDownTimer = null
        fragment.showCancelCountdown(false)
    }

    private fun arrivalTimer(fragment: RideTrackingFragment, millisUntilFinished: Long) {
        try {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
            // For 90500 ms, toMinutes gives 1 and toSeconds gives 90, and 90 % 60 is 30, so the
            // label shows "01:30".
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
            fragment.binding?.overlayLabel?.text = String.format(DateUtils.locale, "%02d:%02d", minutes, seconds)

        } catch (e: Exception) {
            ErrorLogger.logError(fragment.TAG, e)
        }
    }

    private fun audioFinish(activity: SendEscortAudioActivity) {
        activity.mediaRecorder!!.stop()
        activity.resetRecordingUi()
    }

    private fun audioTimer(activity: SendEscortAudioActivity, millis: Long) {
        // The clock counts ticks, not millisUntilFinished: recordingSeconds carries into
        // sourceType at 60, and sourceType carries into activity.mode at 60, and the three are
        // shown as mode:sourceType:recordingSeconds.
        activity.recordingSeconds++
        val binding = activity.binding
        if (activity.recordingSeconds == 60) {
            activity.sourceType++
            activity.recordingSeconds = 0
        }

        if (activity.sourceType == 60) {
            activity.mode++
            activity.sourceType = 0
        }

        binding.run { (titleView as TextView).text = String.format("%02d:%02d:%02d", activity.mode, activity.sourceType, activity.recordingSeconds) }

    }

    private fun walletTimer(activity: WalletAddMoneyActivity, millisUntilFinished: Long) {
        // The flag is set before the request, so the status check is started only on the first
        // tick, and later ticks return at once.
        if (!activity.isTimerRunning) {
            activity.isTimerRunning = true
            try {
                val milliseconds = 1
                val request = TransactionStatusRequestModel(professionalId = activity.transactionRef, transactionId = activity.transactionType)
                activity.transactionLiveData = activity.viewModel.value.checkTransactionStatus(request)
                // The result is observed with the activity as lifecycle owner and passed to
                // proceedWithPayment.
                activity.transactionLiveData!!.observe(activity, ObserverAdapter({ value: Any? -> activity.proceedWithPayment(value) }, 11))
            } catch (e: Exception) {
                TagLogger.tag(activity.logTag)
                LogTree.log()
                activity.onPaymentFailed(e.message!!)
            }
        }
    }

    private fun otpFinish(activity: MobileOTPActivity) {
        activity.otp_count_text.visibility = View.GONE
        activity.resend_view.visibility = View.VISIBLE
        activity.resend_view.isEnabled = true
        activity.resend_view.setTextColor(androidx.core.content.ContextCompat.getColor(activity.mContext, R.color.dashboard_blue))
    }

    private fun otpTimer(activity: MobileOTPActivity, millisUntilFinished: Long) {
        // Integer division: 125000 ms gives 125 s, so 2 minutes and 5 seconds, shown as "02:05"
        // after the waiting text.
        val totalSeconds = millisUntilFinished / 1000
        try {
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            activity.otp_count_text.text = "${activity.mContext.resources.getString(R.string.seconds_waiting)} ${String.format("%02d:%02d", minutes, seconds)}"

        } catch (e: Exception) {
            ErrorLogger.logError(activity.TAG, e)
        }
    }
}
