/*
 * Adjusts a bottom sheet dialog at the moment it is shown. Mode 0 makes the design_bottom_sheet
 * container transparent, stretches it to the parent's height, expands it and locks dragging. Any
 * other mode only clears the container's background, looking it up through target, which must then
 * be a Dialog.
 */
package app.data.service

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrador.baseapp.R

class DialogShowListener(
    val target: View.OnCreateContextMenuListener,
    val mode: Int,
) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface) {
        when (mode) {
            0 -> {
                val bottomSheetDialog = dialog as BottomSheetDialog
                val bottomSheet = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)
                    ?: return

                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheet.setBackgroundResource(android.R.color.transparent)

                val layoutParams = bottomSheet.layoutParams
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                bottomSheet.layoutParams = layoutParams

                // The expanded state opens the sheet at the full height set above, and with
                // dragging off it stays there.
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
                bottomSheetBehavior.isDraggable = false
            }
            else -> {
                val ownerDialog = target as Dialog
                val bottomSheet = ownerDialog.findViewById<View>(R.id.design_bottom_sheet) ?: return
                bottomSheet.setBackgroundResource(android.R.color.transparent)
            }
        }
    }
}
