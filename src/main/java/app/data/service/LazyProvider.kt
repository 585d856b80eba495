package app.data.service

import android.view.animation.AnimationUtils
import app.voice.VoiceRecognizer
import kotlin.jvm.internal.Lambda

/**
 * Factory bodies for the speech sheet's two lazy fields: kind 0 builds the recognizer, any other
 * kind loads the indicator animation.
 */
class LazyProvider(
    val owner: CallOptionsSheet,
    val kind: Int,
) : Lambda<Any>(0), Function0<Any> {

    /**
     * requireContext() throws if the sheet is detached, so first access must happen while
     * attached.
     */
    override operator fun invoke(): Any {
        when (kind) {
            0 -> return VoiceRecognizer(
                context = owner.requireContext(),
                onResult = StateUpdater(owner, 0),
                onError = StateUpdater(owner, 1),
                onException = StateUpdater(owner, 2),
            )

            else -> return AnimationUtils.loadAnimation(
                owner.requireContext(),
                R.anim.rotate_slow
            )
        }
    }

}
