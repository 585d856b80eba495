package app.data.service

import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Sets the list's bottom margin to maxMargin less twice a resource margin, or to zero, then
 * relayouts the sheet.
 */
class SheetMarginRunnable(
    val owner: FareConfirmDialog,
    val useDoubleMargin: Boolean,
    val maxMargin: Int
) : Runnable {
    override fun run() {
        // Get the default margin size from resources
        val defaultMargin: Int =
            owner.resources.getDimensionPixelSize(2131165267)

        // Subtract the margin twice from the given height, or clear it
        val marginToSet: Int
        if (useDoubleMargin) {
            // Can go negative if maxMargin is below twice the resource margin, e.g. 800 - (16 +
            // 16) = 768.
            marginToSet = this.maxMargin - (defaultMargin + defaultMargin)
        } else {
            marginToSet = 0
        }

        // Apply margin to the RecyclerView
        val binding = this.owner.binding
        val recyclerView: View = binding.list
        val layoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = marginToSet
        // Reassigned so the view picks up the changed margin.
        recyclerView.layoutParams = layoutParams

        // Request layout update
        binding.root.requestLayout()

        // Get the BottomSheetBehavior
        val dialog = this.owner.dialog
        // Dialogs of any other type skip the behavior step.
        if (dialog is BottomSheetDialog) {
            val behavior = dialog.behavior
            if (behavior != null) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
