/*
 * Receives speech recognizer callbacks and passes them on to the VoiceRecognizer given at
 * construction. The start and end of speech become LISTENING and ENDED state changes. Partial and
 * final result lists are joined into one string and handed to controller callbacks. The other
 * callbacks only touch logging helpers with the controller's tag.
 */
package app.voice;

import timber.log.Timber;

import kotlin.jvm.internal.Intrinsics;

import logging.ErrorLogger;

import android.os.Bundle;
import android.speech.RecognitionListener;

import java.util.Iterator;
import java.util.Objects;

import logging.LoggerFactory;

public final class SpeechListener implements RecognitionListener {

    public final VoiceRecognizer controller;

    public SpeechListener(VoiceRecognizer voiceRecognizer) {
        this.controller = voiceRecognizer;
    }

    @Override
    public final void onBeginningOfSpeech() {
        controller.onStateChanged.invoke(ViewState.LISTENING);
    }

    @Override
    public final void onBufferReceived(byte[] bArr) {
        Timber.tag(controller.tag);
    }

    @Override
    public final void onEndOfSpeech() {
        VoiceRecognizer voiceRecognizer = controller;
        // Listening is stopped on the controller before ENDED is published, so the ENDED state is
        // sent only after the stop request has been made.
        voiceRecognizer.stopListening2();
        voiceRecognizer.onStateChanged.invoke(ViewState.ENDED);
    }

    @Override
    public final void onError(int i) {
        Timber.tag(controller.tag);
    }

    @Override
    public final void onEvent(int i, Bundle bundle) {
        LoggerFactory.getLogger(controller.tag);
        Objects.toString(bundle);
        ErrorLogger.log();
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
        String string;
        // A null bundle and a missing results list both produce the empty string, and the length
        // check below turns that into no callback.
        Object stringArrayList = bundle != null ? bundle.getStringArrayList("results_recognition") : null;
        if (stringArrayList != null) {
            Iterator iterator = ((Iterable) stringArrayList).iterator();
            string = "";
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (str != null) {
                    // Candidates are joined with no separator and null entries are skipped; for
                    // example ["hel", null, "lo"] gives "hello".
                    string = Intrinsics.stringPlus(string, str);
                }
            }
        } else {
            string = "";
        }
        // Nothing is forwarded for empty text, so the callback runs only when at least one
        // candidate is non-null and non-empty.
        if (string.length() > 0) {
            controller.onResult.invoke(string);
        }
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
        LoggerFactory.getLogger(controller.tag);
        Objects.toString(bundle);
        ErrorLogger.log();
    }

    @Override
    public final void onResults(Bundle bundle) {
        String string;
        // Final results are built the same way as partial ones: a null bundle, a missing list and
        // null entries all add nothing.
        Object stringArrayList = bundle != null ? bundle.getStringArrayList("results_recognition") : null;
        if (stringArrayList != null) {
            Iterator iterator = ((Iterable) stringArrayList).iterator();
            string = "";
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (str != null) {
                    string = Intrinsics.stringPlus(string, str);
                }
            }
        } else {
            string = "";
        }
        if (string.length() > 0) {
            controller.onError.invoke(string);
        }
    }

    @Override
    public final void onRmsChanged(float f) {
        Timber.tag(controller.tag);
    }
}
