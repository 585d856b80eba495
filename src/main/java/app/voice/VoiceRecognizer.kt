/*
 * Wraps an Android SpeechRecognizer that is created on first use and reused after that.
 * startListening2 reports ViewState.INITIAL, stops any current session, attaches the one
 * SpeechListener and starts a session asking for one result with partial results. Any exception in
 * these steps is logged, not thrown. SpeechListener is given this instance.
 */
package app.voice

import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import app.data.service.StateUpdater
import logging.ErrorLogger
import java.util.Locale

class VoiceRecognizer(
  val context: Context,
  @JvmField
  val onStateChanged: StateUpdater,
  @JvmField
  val onResult: StateUpdater,
  @JvmField
  val onError: StateUpdater
) {

  @JvmField
  val tag = VoiceRecognizer::class.java.simpleName
  val recognizerLazy = lazy { SpeechRecognizer.createSpeechRecognizer(context) }
  val listener = SpeechListener(this)

  fun getSpeechRecognizer(): SpeechRecognizer = recognizerLazy.value

  fun startListening2() {
    try {
      onStateChanged(ViewState.INITIAL)
      // Ends any session still listening before a new one starts; on the first call this also
      // creates the recognizer.
      stopListening2()
      getSpeechRecognizer().setRecognitionListener(listener)
      val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, Locale.getDefault())
        putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.packageName)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
      }
      getSpeechRecognizer().startListening(intent)
    } catch (e: Exception) {
      ErrorLogger.logError(tag, e)
    }
  }

  fun stopListening2() {
    try {
      getSpeechRecognizer().stopListening()
    } catch (e: Exception) {
      ErrorLogger.logError(tag, e)
    }
  }
}
