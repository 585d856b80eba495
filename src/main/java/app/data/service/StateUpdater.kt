/*
 * Turns VoiceRecognizer callbacks into changes on the speech sheet's views; LazyProvider passes
 * kind 0 as onStateChanged, kind 1 as onResult and kind 2 as onError. Kind 1 writes the received
 * text into the sheet's errorText. The PROCESSING branch then reads errorText to keep that text in
 * the footer and leave the title and header hidden. The sheet's clearError sets errorText back to
 * null before listening again. Only kind 0 wraps its work in a try that logs under the sheet's
 * title.
 */
package app.data.service

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.content.ContextCompat
import app.binding.SpeechSheetBinding
import com.talrador.baseapp.R
import app.wallet.listeners.ExceptionTask
import logging.ErrorLogger
import app.voice.ViewState
import kotlin.jvm.internal.Lambda

/**
 * Speech callbacks for a speech-kind CallOptionsSheet; kind 0 handles a ViewState, 1 a recognizer
 * error, any other value an exception message. Assumes owner.binding already holds a
 * SpeechSheetBinding, so it must not run before onCreateView.
 */
class StateUpdater(
    val owner: CallOptionsSheet,
    val kind: Int,
) : Lambda<Unit>(1), Function1<Any, Unit> {

    override operator fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                val state = p1 as ViewState
                val b = owner
                try {
                    val context: Context
                    when (state) {
                        // RESET and LISTENING make the same changes: the icon is disabled, the
                        // footer shows the grey speak-up hint, and the title and header are
                        // hidden.
                        ViewState.RESET -> {
                            (b.binding as SpeechSheetBinding).iconView.isEnabled = false
                            context = (b.binding as SpeechSheetBinding).footerView.context
                            (b.binding as SpeechSheetBinding).footerView.setTextColor(
                                ContextCompat.getColor(context, R.color.hint_grey)
                            )
                            (b.binding as SpeechSheetBinding).footerView.text =
                                (b.binding as SpeechSheetBinding).footerView.resources.getString(
                                    R.string.hint_speak_up
                                )
                            (b.binding as SpeechSheetBinding).titleView.visibility = View.GONE
                            (b.binding as SpeechSheetBinding).headerView.visibility = View.GONE
                        }

                        ViewState.LISTENING -> {
                            (b.binding as SpeechSheetBinding).iconView.isEnabled = false
                            context = (b.binding as SpeechSheetBinding).footerView.context
                            (b.binding as SpeechSheetBinding).footerView.setTextColor(
                                ContextCompat.getColor(context, R.color.hint_grey)
                            )
                            (b.binding as SpeechSheetBinding).footerView.text =
                                (b.binding as SpeechSheetBinding).footerView.resources.getString(
                                    R.string.hint_speak_up
                                )
                            (b.binding as SpeechSheetBinding).titleView.visibility = View.GONE
                            (b.binding as SpeechSheetBinding).headerView.visibility = View.GONE
                        }

                        // Once speech is being processed, the icon is enabled again and the footer
                        // text turns black; the rotating indicator that clearError started is
                        // stopped and hidden.
                        ViewState.PROCESSING -> {
                            (b.binding as SpeechSheetBinding).iconView.isEnabled = true
                            context = (b.binding as SpeechSheetBinding).footerView.context
                            (b.binding as SpeechSheetBinding).footerView.setTextColor(
                                ContextCompat.getColor(context, R.color.black)
                            )
                            // The hint replaces the footer only when no text is stored. For
                            // example, after kind 1 has received a result, errorText is non-null,
                            // so the footer keeps that result and the title and header stay GONE.
                            if (b.errorText == null) (b.binding as SpeechSheetBinding).footerView.text =
                                (b.binding as SpeechSheetBinding).footerView.resources.getString(
                                    R.string.hint_and_tap_below
                                )
                            (b.binding as SpeechSheetBinding).titleView.visibility = if (b.errorText == null) View.VISIBLE else View.GONE
                            (b.binding as SpeechSheetBinding).headerView.visibility = if (b.errorText != null) View.GONE else View.VISIBLE
                            (b.binding as SpeechSheetBinding).actionView.clearAnimation()
                            (b.binding as SpeechSheetBinding).actionView.visibility = View.GONE
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(b.title, e)
                }
            }
            // p1 must be a String or the cast throws outside any try; the text is kept in
            // errorText so that a later PROCESSING state does not overwrite it.
            1 -> {
                var error = p1 as String
                val b = owner
                b.errorText = error
                ((b.binding as SpeechSheetBinding).footerView).apply {
                    text = error
                    setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.black
                        )
                    )
                }
            }
            else -> {
                // On error the icon switches to the error drawable and the message is shown in
                // black before a delayed follow-up.
                var error = p1 as String
                val b = owner
                (b.binding as SpeechSheetBinding).iconView.setImageResource(R.drawable.ic_info_error)

                ((b.binding as SpeechSheetBinding).footerView).apply {
                    text = error
                    setTextColor(
                        ContextCompat.getColor(
                            this.context,
                            R.color.black
                        )
                    )
                }
                // Posted to the main looper, so SpeechResultTask receives the sheet and the
                // message on the main thread 1500 ms later, even if this callback ran on another
                // thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    SpeechResultTask(b, error),
                    1500
                )
            }
        }
    }

}
