/*
 * Pieces of an animation listener that branches on type. argument and target hold per-type objects
 * set by the constructor, and each callback casts them back to that type's classes. Type 0
 * forwards the animator's start and end to the view and then detaches the animator's listeners.
 * Type 1 resets the spinner's RotationState when the animation starts and advances the ring on
 * each repeat.
 */
package app.ui.anim

// Library cases R8 merged into AnimationListener: type 0 is a top-overlay alert view's show/hide
// animation (a snackbar-style library, its view spelled ItemSelector here) and type 1 the
// repeat cycle of a circular progress spinner (RotationState/SpinnerRing). No app code builds
// AnimationListener for these types; moved here unchanged and kept out of the build (see README
// "Out of the build"). Pieces in their original order: the type-1 constructor, the start cases,
// the end case, the repeat case.

import android.animation.ObjectAnimator
import progress.RotationState
import progress.SpinnerRing

    /**
     * This constructor is always type 1. It drives the spinner's repeat cycle.
     */
    constructor(argument: RotationState?, target: SpinnerRing?) {
        // type must be set here because every callback branch casts argument and target according
        // to it. A null RotationState or SpinnerRing makes those non-null casts throw.
        type = 1
        this.argument = argument
        this.target = target
    }

// ----
            0 -> {
                (target as ItemSelector).handleAnimationStart()
            }

            /**
             * Starting resets elapsedTime to 0, so the per-repeat count below begins again from
             * zero on each start.
             */
            1 -> {
                (argument as RotationState).elapsedTime = 0.0f
            }

// ----
            0 -> {
                val editText = (target as ItemSelector)
                editText.handleAnimationEnd()
                // Listeners are removed from the finished animator so that a later run of it does
                // not call back into this selector.
                val animator: ObjectAnimator? = argument as ObjectAnimator?
                animator!!.removeAllListeners()
                // removeAllUpdateListeners also drops value-update listeners, which
                // removeAllListeners does not remove.
                animator.removeAllUpdateListeners()
            }

// ----
            1 -> {
                val state = argument as RotationState
                val ring = target as SpinnerRing
                // The ring is updated at the full fraction first, and then the trims and rotation
                // it reached become the base for the next cycle.
                state.update(1.0F, ring, true)
                ring.previousStartTrim = ring.startTrim
                ring.previousEndTrim = ring.endTrim
                ring.previousRotation = ring.rotation
                // The colour index wraps around, so with 4 colours the index after 3 is 0.
                ring.setColorIndex((ring.currentIndex + 1) % ring.colors.size)

                if (state.isFinishing)
                {
                    state.isFinishing = false
                    // When finishing, the animation restarts at a fixed duration of 1332 ms and
                    // the finishing flag is cleared. Otherwise the elapsed cycle count goes up by
                    // one.
                    animation.cancel()
                    animation.setDuration(1332L)
                    animation.start()

                    if (ring.resetPending)
                    {
                        ring.resetPending = false
                    }
                    ;
                }
                else
                {
                    // For example, after three repeats without finishing, elapsedTime is 3.0.
                    state.elapsedTime += 1.0f
                }
            }
