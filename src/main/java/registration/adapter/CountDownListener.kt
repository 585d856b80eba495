package registration.adapter

import android.os.CountDownTimer
import app.registration.models.OTPCountDownTimerUIModel

/**
 * Counts the OTP resend time down once a second in the title row: the ongoing text with the
 * seconds left while it runs, the finished text at the end.
 */
class CountDownListener(
    val holder: TitleViewHolder,
    val adapter: RegistrationAdapter,
    val item: OTPCountDownTimerUIModel,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        holder.binding.title.text = String.format(item.countDownTimerOnGoingText, millisUntilFinished / 1000L)
        holder.binding.title.isEnabled = false
    }

    override fun onFinish() {
        holder.binding.title.text = item.countDownFinishedTimerText
        holder.binding.title.isEnabled = true
    }
}
