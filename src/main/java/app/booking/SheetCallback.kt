/*
 * Bottom sheet callback whose behaviour and target type depend on kind. Kind 0 expects a
 * SavedLocationsFragment and reacts to state changes. Kind 1 expects a RewardsDetailFragment and
 * resizes its scratch card while the sheet slides. A target of the other type makes the cast throw
 * ClassCastException.
 */
package app.booking

import app.binding.DetailBinding
import app.data.service.RewardsDetailFragment
import logging.ErrorLogger
import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback

import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

class SheetCallback(
    private val target: Any,
    private val kind: Int
) : BottomSheetCallback() {
    override fun onStateChanged(view: View, newState: Int) {
        when (kind) {
            0 -> {
                val fragment = target as SavedLocationsFragment
                // 3 and 4 are BottomSheetBehavior's STATE_EXPANDED and STATE_COLLAPSED. Expanding
                // clears the camera-moved flag; collapsing sets it and hides the keyboard from the
                // search input.
                if (newState == 3) {
                    fragment.dataShareModel.setCamera_moved_Status(false)
                } else if (newState == 4) {
                    fragment.dataShareModel.setCamera_moved_Status(true)
                    val searchBinding = fragment.binding
                    if (searchBinding != null) {
                        val et: View = (searchBinding.searchBar as DetailBinding).searchInput as EditText
                        val imm = et.context.getSystemService(
                            android.content.Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager
                        imm.hideSoftInputFromWindow(et.windowToken, 0)
                    }
                }
            }
            1 -> {
                // do nothing
            }
        }
    }

    override fun onSlide(view: View, slideOffset: Float) {
        when (kind) {
            0 -> {
                // do nothing
            }
            1 -> {
                val progress = slideOffset * 100
                onSlideProgress(view, progress, target as RewardsDetailFragment)
            }
            else -> {
                // do nothing
            }
        }
    }

    // Shrinks the avatar by the slide progress, in percent
    private fun onSlideProgress(view: View, slideOffset: Float, owner: RewardsDetailFragment) {
        try {
            val expanded = slideOffset.toInt()
            val changeBounds = AutoTransition()
            changeBounds.setDuration(100L)
            // The delayed transition must start before the layout params change, so the new size
            // animates over 100 ms.
            TransitionManager.beginDelayedTransition(owner.binding.scratchCard as android.view.ViewGroup, changeBounds)
            val imageCard = owner.binding.scratchCard
            val baseSize = owner.sheetWidth
            // With sheetWidth 300 and progress 40, the card becomes 260 square and redeemLayout
            // 195 wide. Offsets that truncate to zero or below, such as a hiding sheet's negative
            // values, keep the base size.
            val targetSize = if (expanded > 0) baseSize - expanded else baseSize
            imageCard.getLayoutParams().width = targetSize
            imageCard.getLayoutParams().height = targetSize
            owner.binding.redeemLayout.getLayoutParams().width = (75 * targetSize) / 100
            // The layout params are changed in place, so requestLayout is what makes the new size
            // take effect.
            owner.binding.scratchCard.requestLayout()
            owner.binding.scratchCard.invalidate()
        } catch (e: Exception) {
            ErrorLogger.log(owner.logTag, e)
        }
    }
}
