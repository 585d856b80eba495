/*
 * Supplies a speech-kind CallOptionsSheet's lazy values: kind 0 gives a VoiceRecognizer wired to
 * StateUpdater kinds 0, 1 and 2, and any other kind gives the slow rotation animation.
 */
package app.data.service

import android.view.animation.AnimationUtils
import app.voice.VoiceRecognizer
import kotlin.jvm.internal.Lambda
import com.talrador.baseapp.R

class LazyProvider(
    val owner: CallOptionsSheet,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * Runs on the first read of the Lazy, so the sheet must be attached to a context or
     * requireContext throws.
     */
    override operator fun invoke(): Any {
        when (kind) {
            0 -> return VoiceRecognizer(
                context = owner.requireContext(),
                onStateChanged = StateUpdater(owner, 0),
                onResult = StateUpdater(owner, 1),
                onError = StateUpdater(owner, 2),
            )

            else -> return AnimationUtils.loadAnimation(
                owner.requireContext(),
                R.anim.rotate_slow
            )
        }
    }

}
