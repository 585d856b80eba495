/*
 * Provides a bottom sheet in one of two layouts, chosen by layoutFlag. With 0 it uses a detail
 * layout whose action switches the sheet to a loading state and runs onClick, and whose close view
 * dismisses it. With any other value it uses an info layout whose two views either dismiss the
 * sheet or run onClick. In both forms the sheet cannot be dragged away or cancelled by the user,
 * so it closes only through its views or from code. Dismissing the detail form resets the loading
 * state.
 */
package app.data.service

import com.talrador.baseapp.R
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DetailBinding
import app.binding.InfoSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class LoadingDialog(
    val onClick: () -> Any?,
    val layoutFlag: Int
) : BottomSheetDialogFragment() {

    /**
     * Holds a DetailBinding when layoutFlag is 0 and an InfoSheetBinding otherwise. It is null
     * outside the view's lifetime, and callers cast it by layoutFlag.
     */
    var binding: Any? = null

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this({ null }, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (layoutFlag == 0) {
            val l = DetailBinding.inflate(layoutInflater, container)
            var dataBinding: DetailBinding? = l
            val root = dataBinding!!.getRoot()
            binding = dataBinding
            return root
        } else {
            val root =
                layoutInflater.inflate(R.layout.info_bottom_sheet_dialog, container, false)
            binding = InfoSheetBinding.bind(root)
            return root
        }
    }

    override fun onDestroyView() {
        if(layoutFlag == 0)
        {
            super.onDestroyView()
            // Cleared so that setLoading, called after the view is gone, finds null and does
            // nothing.
            binding = null
        }else{
            super.onDestroyView()
            binding = null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(layoutFlag == 0) {
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (dialog as BottomSheetDialog).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                behavior.run {
                    isDraggable = false
                }
            }
            (binding as DetailBinding).run {
                // The action goes to ButtonClickListener mode 0, which shows loading and runs
                // onClick; the close view goes to mode 1, which dismisses the sheet.
                actionView.setOnClickListener(ButtonClickListener(this@LoadingDialog, 0))
                (closeView as View).setOnClickListener(ButtonClickListener(this@LoadingDialog, 1))

            }

        }else{
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (dialog as? BottomSheetDialog)?.apply {
                behavior?.run {
                    isDraggable = false
                    // isCancelable is set on the fragment, which passes it to its dialog. Here it
                    // runs only when the dialog is a BottomSheetDialog with a behavior.
                    this@LoadingDialog.isCancelable = false
                }
            }
            (binding as InfoSheetBinding).run {
                titleView.text = requireContext().getString(R.string.payment_dialog_title)
                // Flag 0 makes the action dismiss the sheet, and flag 1 makes secondSlot run
                // onClick without closing it.
                actionView.setOnClickListener(CancelClickListener(this@LoadingDialog, 0))
                secondSlot.setOnClickListener(CancelClickListener(this@LoadingDialog, 1))

            }

        }

    }
    /**
     * Meant for layoutFlag 0. true disables both buttons, shows iconView and hides bodyView; false
     * reverses all four. A null binding makes the call a no-op.
     */
    fun setLoading(enable: Boolean) {
        (binding as DetailBinding?)?.apply {
            actionView.isEnabled = !enable
            (closeView as View).isEnabled = !enable
            (iconView as View).visibility = if (!enable) View.GONE else View.VISIBLE
            (bodyView as View).visibility = if (!enable) View.VISIBLE else View.GONE
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        if(layoutFlag == 0) {
            super.onDismiss(dialog)
            // Turns loading off so the buttons and body are back to normal while the binding still
            // exists.
            setLoading(false)
        }else{
            super.onDismiss(dialog)
        }

    }



}
