/*
 * One bottom-sheet class with two layouts, chosen by mode. Mode 0, from the list constructor,
 * shows the given items in a vertical list with a Cancel button. Mode 1, from the five-argument
 * constructor, fills a text layout with the title, description and two labels, and wires two
 * clickable areas to DialogDismissClickListener. The fields are typed Any and reused per mode:
 * binding, detail and header hold views or behavior in mode 0 and texts or a view binding in mode
 * 1. Each lifecycle method branches on mode in the same way.
 */
package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.adapter.MultiTypeAdapter
import app.binding.ActionButtonBinding
import app.binding.ContentBinding
import app.binding.TextInputBinding
import app.callback.NoOpAction
import app.diff.ItemDiffCallback
import logging.ErrorLogger
import app.ui.listeners2.DispatchClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable

class OptionSheetFragment : BottomSheetDialogFragment {
    /**
     * 0 for the list sheet and 1 for the text sheet, fixed by the constructor.
     */
    val mode: Int
    private val title: String
    /**
     * In mode 0 it holds the list adapter, set in onViewCreated; in mode 1 it holds the
     * ContentBinding, set in onCreateView.
     */
    private var binding: Any? = null
    /**
     * NoOpAction in mode 0, and the description text in mode 1.
     */
    val description: Any
    /**
     * The item list in mode 0, submitted to the adapter in onViewCreated.
     */
    val items: Any
    /**
     * In mode 0 it holds the sheet's BottomSheetBehavior, set in onViewCreated; in mode 1 it holds
     * footerLabel.
     */
    private var header: Any? = null
    /**
     * In mode 0 it holds the list view binding, set in onCreateView and cleared in onDestroyView;
     * in mode 1 it holds containerLabel.
     */
    private var detail: Any? = null

    //Initialization for multi-list bottom sheet fragment
    constructor(uiList: ArrayList<*>) : super() {
        items = uiList
        description = NoOpAction
        // In mode 0 the class name serves as title and is used only as the log tag.
        title = OptionSheetFragment::class.java.simpleName
        mode = 0
    }

    //Initialization for basic bottom sheet fragment
    constructor(listener : () -> Any?, title : String, description : String, containerLabel : String, footerLabel : String) : super() {
        // In mode 1 items holds the callback. (It was cast to Serializable here, which threw for
        // the plain callback classes callers pass; the fields are typed Any now.)
        items = listener
        // In onViewCreated, title ends up in the footer view, description in the title view,
        // containerLabel in the container view and footerLabel in the icon view.
        this.title = title
        this.description = description
        detail = containerLabel
        header = footerLabel
        mode = 1
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(ArrayList<Any>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
         when (mode) {
            0 -> {
                val view = layoutInflater.inflate(2131558561, container, false)
                // Starts at the button id and switches to the list id once the button is found, so
                // the exception names the missing view.
                var missingId = 2131362284
                val buttonView = ViewBindings.findChildViewById<View>(view, 2131362284)
                if (buttonView != null) {
                    val actionButton = ActionButtonBinding.bind(buttonView)
                    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363894)
                    if (recyclerView != null) {
                        val layout = view as ConstraintLayout
                        // Kept in detail, because binding is given the adapter in onViewCreated.
                        detail = TextInputBinding(layout, actionButton, recyclerView, 7)
                        return layout
                    }
                    missingId = 2131363894
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }

            else -> {
                // Mode 1 keeps the inflated binding for onViewCreated to fill in.
                val _binding = ContentBinding.inflate(layoutInflater, container)
                binding = _binding
                return _binding.rootLayout as LinearLayout
            }
        }
    }

    override fun onDestroyView() {
        when(mode){
            0 ->{
                super.onDestroyView()
                // Mode 0 drops its list binding, so the next onCreateView has to bind it again.
                detail = null
            }

            else ->{
                super.onDestroyView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when(mode){
            0->{
                dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
                val dialog = requireDialog() as BottomSheetDialog
                // header now holds the behavior, which is used at the end to expand the sheet.
                header = dialog.behavior
                try {
                    binding = MultiTypeAdapter(ItemDiffCallback(26), 4)
                    // Null only if onCreateView's mode 0 branch did not run; the !! below then
                    // throws and the error is logged.
                    val optionListBinding = detail as TextInputBinding?
                    (optionListBinding!!.firstChild as RecyclerView).apply {
                        layoutManager =
                            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                        adapter = binding as MultiTypeAdapter?
                        itemAnimator = null
                    }
                    // The button row reads Cancel, and a click on its card goes to
                    // DispatchClickListener with code 14.
                    val actionButtonContainer = optionListBinding.secondChild as ActionButtonBinding
                    (actionButtonContainer.btActionButton as TextView).text =
                        requireContext().getString(R.string.cancel)
                    (actionButtonContainer.cvButton as CardView).setOnClickListener(DispatchClickListener(this, 14))
                    (binding as MultiTypeAdapter?)?.submitList(
                        (items as ArrayList<*>).toList()
                    )
                    (header as BottomSheetBehavior<*>?)?.setState(BottomSheetBehavior.STATE_EXPANDED)
                } catch (e: Exception) {
                    // Failures are logged under the class name, and the sheet stays as far as
                    // setup got.
                    ErrorLogger.log(
                        title,
                        e
                    )
                }
            }

            else->{
                dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
                val dialog = requireDialog() as BottomSheetDialog
                // In mode 1 the sheet closes on a touch outside but cannot be dragged.
                dialog.setCanceledOnTouchOutside(true)
                val behavior = dialog.behavior
                behavior.isDraggable = false
                // Relies on the mode 1 branch of onCreateView having stored a ContentBinding;
                // otherwise this cast throws.
                val mainContainerBinding = binding as ContentBinding

                (mainContainerBinding.contentLayout as LinearLayout).setBackgroundResource(R.drawable.bg_cancel_dialog)
                (mainContainerBinding.listLayout as LinearLayout).visibility= View.GONE
                (mainContainerBinding.containerView as TextView).text = detail as String?
                mainContainerBinding.titleView.text = description as String?
                (mainContainerBinding.footerView as TextView).text = title
                (mainContainerBinding.iconView as TextView).text = header as String?
                (mainContainerBinding.actionLayout as LinearLayout).setOnClickListener(DialogDismissClickListener(this, 0))

                (mainContainerBinding.badgeView as LinearLayout).setOnClickListener(DialogDismissClickListener(this, 1))
            }
        }
    }
}
