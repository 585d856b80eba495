/*
 * Handles the two click targets of OfficerAcceptFragment, chosen by actionType. Value 0 opens the
 * phone dialer with the fragment's phoneNumber after "tel:", and any other value opens a
 * non-cancelable detail dialog built from DetailBinding. The dialog's four text views get fixed
 * string resources. Its imageView row gets a DialogDismissListener holding the dialog, and its
 * actionView row gets a TaggedClickListener holding both the dialog and a MultiplexedHandler tied
 * to the fragment.
 */
package app.officer

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.DetailBinding
import com.talrador.baseapp.R
import app.core3.MultiplexedHandler
import dialogs.DialogDismissListener
import app.tooltip.TaggedClickListener

class ActionClickListener(private val owner: OfficerAcceptFragment, private val actionType: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.actionType) {
            0 -> {
                // ACTION_DIAL only opens the dialer with the number filled in and leaves placing
                // the call to the user, so no call permission is involved.
                val intent = Intent("android.intent.action.DIAL")
                intent.data = Uri.parse("tel:" + this.owner.phoneNumber)
                this.owner.startActivity(intent)
            }
            else -> {
                val context = this.owner.requireContext()
                val multiplexedHandler = MultiplexedHandler(this.owner, 27)
                // The same style id is used here as the dialog theme and below as the window
                // animation style.
                val dialog = Dialog(context, R.style.DialogFadingBottom)
                val detailBinding = DetailBinding.inflate(LayoutInflater.from(context), null)
                // show() runs before the content and window settings, so those are applied to a
                // dialog that is already on screen.
                dialog.show()
                dialog.setContentView(detailBinding.rootView as LinearLayout)
                // Back presses and outside taps no longer close it, which leaves closing to the
                // click listeners attached at the end.
                dialog.setCancelable(false)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                // Bottom gravity and a full-width, wrap-content-height layout anchor the dialog
                // as a bottom sheet.
                dialog.window?.setGravity(Gravity.BOTTOM)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val attributes = dialog.window?.attributes
                if (attributes != null) {
                    attributes.windowAnimations = R.style.DialogFadingBottom
                }
                (detailBinding.closeView as TextView).setText(context.getResources().getString(R.string.general_info2))
                (detailBinding.bodyView as TextView).setText(context.getResources().getString(R.string.action_dialog))
                (detailBinding.footerView as TextView).setText(context.getResources().getString(R.string.comments_added))
                (detailBinding.iconView as TextView).setText(context.getResources().getString(R.string.close))
                val dialogDismissListener = DialogDismissListener(dialog, 0)
                (detailBinding.imageView as LinearLayout).setOnClickListener(dialogDismissListener)
                val taggedClickListener = TaggedClickListener(16, multiplexedHandler, dialog)
                (detailBinding.actionView as LinearLayout).setOnClickListener(taggedClickListener)
            }
        }
    }
}
