/*
 * Shows a bottom sheet of option rows, each tap passed to OptionsClickListener with this sheet and
 * a row index. bottom picks the layout: 0 inflates a two-row layout using indices 0 and 1. Any
 * other value inflates a three-row layout whose slot, secondSlot and thirdSlot use indices 0, 2
 * and 1. The callbacks onClick and layoutFlag are only stored here. binding holds the layout's
 * binding and is cleared when the view is destroyed.
 */
package app.data.service

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MultiLayoutBinding
import app.binding.OptionsSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class OptionsDialog(val bottom:Int,val onClick:Function0<Unit>?,val layoutFlag: Function0<Unit>?):BottomSheetDialogFragment() {
    /**
     * Holds an OptionsSheetBinding when bottom is 0 and a MultiLayoutBinding otherwise; it is cast
     * back by bottom.
     */
    var binding:Any?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if(bottom==0)
        {
            val root = layoutInflater.inflate(
                R.layout.options_dialog, container,
                false
            )
            binding=OptionsSheetBinding.bind(root)
            return root
        }else{
            val i=MultiLayoutBinding.inflateLinear(layoutInflater,container)
            var databinding: MultiLayoutBinding? =i
            val root=databinding!!.getRoot()
            binding=databinding
            return root
        }
    }

    override fun onDestroyView() {
        if(bottom==0)
        {
            super.onDestroyView()
            // Drops the destroyed views so the fragment keeps no reference to them.
            binding = null
        }else{
            super.onDestroyView()
            binding=null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(bottom==0)
        {
            // The two-row form keeps the default sheet behaviour, so the user can drag it, press
            // back or tap outside to close it.
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (binding as OptionsSheetBinding).firstOption.setOnClickListener(OptionsClickListener(this, 0))
            (binding as OptionsSheetBinding).secondOption.setOnClickListener(OptionsClickListener(this, 1))

        }
        else{
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (dialog as BottomSheetDialog).apply {
                // The three-row sheet still closes on an outside tap or back press, but it cannot
                // be dragged down.
                setCanceledOnTouchOutside(true)
                behavior.run {
                    isDraggable = false
                }
            }

            ((binding as MultiLayoutBinding).slot as View).setOnClickListener(OptionsClickListener(this, 0))
            ((binding as MultiLayoutBinding).secondSlot as View).setOnClickListener(
                OptionsClickListener(this, 2)
            )
            ((binding as MultiLayoutBinding).thirdSlot as View).setOnClickListener(
                OptionsClickListener(this, 1)
            )

        }

    }

    /**
     * The two-action form PermissionCheckActivity uses: the three-row layout (bottom 1) with
     * [onAccept] on the first row and [onDecline] on the last.
     */
    constructor(onAccept: () -> Unit, onDecline: () -> Unit) : this(1, onAccept, onDecline)

    /**
     * The framework uses this no-argument form when it re-creates the fragment. It gives the
     * two-row layout with both callbacks null.
     */
    constructor() : this(0, null, null)
}
