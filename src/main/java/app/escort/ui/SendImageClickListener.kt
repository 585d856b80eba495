/*
 * Drives the send-image screen's buttons. Kind 0 opens a bottom-anchored, full-width dialog with
 * camera, gallery and close slots, and any other kind finishes the activity. The camera and
 * gallery slots are each wired to a TaggedClickListener with its own tag, its own PhotoSheetTarget
 * and the dialog. The close slot uses DialogDismissListener.
 */
package app.escort.ui

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import app.binding.MultiLayoutBinding
import app.escort.ui.PhotoSheetTarget
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity
import dialogs.DialogDismissListener
import app.tooltip.TaggedClickListener

/**
 * SendImageClickListener
 *
 * [kind] 0:
 *   يفتح Dialog يحتوي على خيارات الكاميرا والمعرض
 *
 * [kind] غير ذلك:
 *   ينهي الأكتيفيتي
 */
class SendImageClickListener(
    private val activity: EscortSendImageActivity,
    private val kind:     Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0    -> {
                val cameraCb  = PhotoSheetTarget(activity)
                val galleryCb = PhotoSheetTarget(activity)
                Dialog(activity, 2132017477).also { dialog ->
                    val dv = MultiLayoutBinding.inflateLinear(LayoutInflater.from(activity), null)
                    // The dialog is shown before setContentView and the window settings, so the
                    // layout, transparent background, gravity and size are applied to a window
                    // that is already visible.
                    dialog.show()
                    dialog.setContentView(dv.root as LinearLayout)
                    // Because the dialog is not cancelable, a back press or an outside tap does
                    // not cancel it, so the close slot is its own way out.
                    dialog.setCancelable(false)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialog.window?.setGravity(Gravity.BOTTOM)
                    dialog.window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT
                    )
                    dialog.window?.attributes?.windowAnimations = 2132017477
                    // زر الكاميرا
                    (dv.slot as LinearLayout).setOnClickListener(TaggedClickListener(17, cameraCb,  dialog))
                    // زر المعرض
                    (dv.thirdSlot as LinearLayout).setOnClickListener(TaggedClickListener(18, galleryCb, dialog))
                    // زر الإغلاق
                    (dv.secondSlot as LinearLayout).setOnClickListener(DialogDismissListener(dialog, 1))
                }
            }

            // ينهي الأكتيفيتي
            else -> {
                activity.finish()
            }
        }
    }
}
