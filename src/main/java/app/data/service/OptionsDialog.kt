package app.data.service

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.MultiLayoutBinding
import app.binding.TextInputBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom value of 0 selects the options_dialog layout with StopClickListener buttons; any other
 * value selects MultiLayoutBinding with AnalyzerSession handlers.
 */
class OptionsDialog(val bottom:Int,val onClick:Function0<Unit>?,val layoutFlag: Function0<Unit>?):BottomSheetDialogFragment() {
    /**
     * Holds a TextInputBinding or a MultiLayoutBinding, matching bottom, and is null outside the
     * view lifecycle.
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
            binding=TextInputBinding.bind(root)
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
            binding = null
        }else{
            super.onDestroyView()
            binding=null
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if(bottom==0)
        {
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (binding as TextInputBinding).firstOption.setOnClickListener(StopClickListener(this, 0))
            (binding as TextInputBinding).secondOption.setOnClickListener(StopClickListener(this, 1))

        }
        else{
            dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
            (dialog as BottomSheetDialog).apply {
                // The sheet can still be closed by tapping outside even though dragging is turned
                // off.
                setCanceledOnTouchOutside(true)
                behavior.run {
                    isDraggable = false
                }
            }

            (binding as MultiLayoutBinding).titleView.setOnClickListener(AnalyzerSession(this, 0))
            (binding as MultiLayoutBinding).secondSlot.setOnClickListener(
                AnalyzerSession(this, 2)
            )
            (binding as MultiLayoutBinding).actionView.setOnClickListener(
                AnalyzerSession(this, 1)
            )

        }

    }
}
