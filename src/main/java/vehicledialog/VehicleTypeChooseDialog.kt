/*
 * Builds a scrollable bottom sheet of text rows, one per vehicle type, from items each time
 * buildDialog runs.
 */
package vehicledialog

import android.app.Activity
import android.graphics.Typeface
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talrador.baseapp.View.model.VehicleTypeModel

/**
 * Bottom sheet listing the vehicle types; the selected one is shown bold. A tap hands the type to
 * listener and closes the sheet. setup must run before buildDialog.
 */
class VehicleTypeChooseDialog(val paddingDp: Int, val cancelable: Boolean) {
    var listener: ((VehicleTypeModel) -> Unit)? = null
    /**
     * Must be set before setup, which dereferences it with !!.
     */
    var activity: Activity? = null
    private var items = ArrayList<VehicleTypeModel>()
    /**
     * Created only in setup; buildDialog reads it first thing, so calling it before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dialog: BottomSheetDialog

    fun setup() {
        dialog = BottomSheetDialog(activity!!)
        dialog.setCancelable(cancelable)
    }

    fun setItems(vehicleTypes: ArrayList<VehicleTypeModel>) {
        // Keeps the caller's list object, so later changes to it show up at the next buildDialog.
        items = vehicleTypes
    }

    fun buildDialog(): BottomSheetDialog {
        val context = dialog.context
        // Converts paddingDp to pixels; for example, 16 dp at density 2.0 gives 32 px, so rows get
        // 32 px at the sides and 16 px above and below.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingDp.toFloat(), context.resources.displayMetrics).toInt()
        val list = LinearLayout(context)
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(0, padding / 2, 0, padding / 2)
        for (vehicleType in items) {
            val row = TextView(context)
            row.text = vehicleType.vehicleTypeName
            row.setPadding(padding, padding / 2, padding, padding / 2)
            // The selection comes only from each model's isSelected flag, so several rows or none
            // can be bold.
            row.setTypeface(null, if (vehicleType.isSelected) Typeface.BOLD else Typeface.NORMAL)
            row.setOnClickListener {
                // The sheet is dismissed before the listener runs, so the listener sees it already
                // closing.
                dialog.dismiss()
                listener?.invoke(vehicleType)
            }
            list.addView(row)
        }
        val scroll = ScrollView(context)
        scroll.addView(list)
        dialog.setContentView(scroll)
        return dialog
    }

    fun dismiss() {
        // Does nothing if setup never ran, since dialog is only created there.
        if (::dialog.isInitialized) dialog.dismiss()
    }
}
