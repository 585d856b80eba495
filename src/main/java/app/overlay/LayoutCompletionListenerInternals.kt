/*
 * Runs as a global-layout callback on the target ViewGroup. Once layout gives the ViewGroup a real
 * size, the callback unregisters itself and points the ItemSelector's animation controller at the
 * selector's root. It then creates the show animator with a TaggedDelegate listener (kind 8).
 * Unless the duration is -1, it also posts a DelayedRunnable (kind 0) on the selector after that
 * many milliseconds.
 */
package app.overlay

// Out of the build: LayoutCompletionListener's kind 0, the first-layout hook of a snackbar-style
// top-alert library's view (ItemSelector here), which starts its show animation and its timeout.
// No app code builds LayoutCompletionListener with kind 0; the case is moved here unchanged.

            0 -> {
                val viewGroup = target as ViewGroup
                // Waits for a non-zero measured size, since the animator needs real dimensions;
                // until then the listener stays registered.
                if (viewGroup.measuredWidth > 0 && viewGroup.measuredHeight > 0) {
                    // Unregistering first makes the rest run once, not on every later layout pass.
                    viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val itemSelector = extra as ItemSelector
                    val animationController = itemSelector.animationController
                    // Throws if the root view is still null once layout has completed.
                    val layout = itemSelector.root!!
                    animationController.targetView = layout
                    animationController.createAnimator().addListener(TaggedDelegate(itemSelector, 8))
                    val duration = itemSelector.duration
                    // A duration of -1 means the overlay stays until dismissed otherwise; any
                    // other value schedules a timeout dismissal.
                    if (duration != -1L) {
                        itemSelector.postDelayed(DelayedRunnable(itemSelector, 0), duration)
                    }
                }
            }
