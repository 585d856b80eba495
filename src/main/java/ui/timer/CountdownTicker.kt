/*
 * Runs one second of an order alert countdown. It decrements a shared IntRef and shows the new
 * value in the fragment's timer text, calling onTimerFinished when the value reaches zero.
 * Otherwise it increments a second IntRef, animates the progress bar to the new count over 100 ms,
 * and reposts the fragment's runnable one second later. Both IntRefs belong to the caller, so
 * their values persist across ticks.
 */
package ui.timer

import android.animation.ObjectAnimator
import android.content.Context
import android.view.animation.DecelerateInterpolator
import app.officer.OrderAlertFragment
import kotlin.jvm.internal.Ref.IntRef

class CountdownTicker(
    val target: Any,
    val argument: Any,
    val extra: Any,
    val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            else -> {
                // Each tick: count down, show the remaining value, and finish once it reaches zero;
                // otherwise animate the progress bar and schedule the next tick.
                val state = target as IntRef
                state.element -= 1

                val fragment = argument as OrderAlertFragment

                fragment.binding.tvTimer.text = state.element.toString()
                if (state.element == 0) {
                    fragment.onTimerFinished()
                } else {
                    (extra as IntRef).element += 1

                    val progressBar = fragment.binding.timerProgressBar
                    val animation = ObjectAnimator.ofInt(progressBar, "progress", progressBar.progress, state.element).apply {
                        duration = 100
                        interpolator = DecelerateInterpolator()
                    }
                    animation.start()

                    fragment.handler.postDelayed(fragment.runnable, 1000)
                }
            }
        }
    }
}
