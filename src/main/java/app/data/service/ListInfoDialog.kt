/*
 * Shows a bottom sheet with an icon, a title, a message and a list of data rows fed through a
 * diffing MultiTypeAdapter, plus one action view routed through DispatchClickListener. A single
 * flag, cancelable, controls dragging, back-press cancel and outside-touch cancel together.
 * binding is lateinit and is filled in onCreateView, which runs before onViewCreated. Errors
 * raised while filling the views are caught and logged under logTag, so the sheet may stay shown
 * but partly filled.
 */
package app.data.service

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListInfoSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.listeners2.DispatchClickListener
import app.ui.adapter.MultiTypeAdapter
import logging.ErrorLogger
import timber.log.Timber
import app.diff2.ModelDiffCallback

class ListInfoDialog(
    val message: String,
    val data: ArrayList<Any?>,
    val text: String,
    val iconRes: Int,
    val onClick: Function0<Unit>,
    val cancelable: Boolean
) : BottomSheetDialogFragment() {

    lateinit var binding: ListInfoSheetBinding
    var adapter: MultiTypeAdapter? = null
    val logTag: String = ListInfoDialog::class.java.simpleName

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this("", ArrayList(), "", 0, {}, true)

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
        val root = layoutInflater.inflate(R.layout.list_info_dialog, container, false)
        binding = ListInfoSheetBinding.bind(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
        (dialog as BottomSheetDialog).apply {
            // With cancelable false the user can neither drag the sheet down, press back to cancel
            // it nor tap outside it, so it stays until it is dismissed from code.
            behavior.isDraggable = cancelable
            setCancelable(cancelable)
            setCanceledOnTouchOutside(cancelable)
        }
        try {
            // A new adapter is made on each onViewCreated, so every new view starts with an empty
            // list until submitList below.
            adapter = MultiTypeAdapter(ModelDiffCallback<Any>(1), 5)
            binding.apply {
                messageView.text = message
                try {
                    // Keep the message left-to-right and start-aligned
                    messageView.apply {
                        this.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                        // Because the layout direction is forced to LTR, LEFT and view-start
                        // alignment land on the same side, even in right-to-left locales.
                        this.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                        this.layoutDirection = View.LAYOUT_DIRECTION_LTR
                    }
                } catch (ex: Exception) {
                    // A failure in these layout tweaks alone is logged here, and the rest of the
                    // setup still runs.
                    Timber.tag("ERROR_MESSAGE")
                        .e(ex)
                }
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                recyclerView.adapter = adapter
                // With no item animator, changes in a submitted list appear without change
                // animations.
                recyclerView.itemAnimator = null
                photoView.setImageResource(iconRes)
                titleView.text = text
                actionView.setOnClickListener(DispatchClickListener(this@ListInfoDialog, 17))
                // toList hands the adapter a snapshot, so later changes to data are not shown
                // unless a new list is submitted.
                adapter?.submitList(data.toList() as List<Any>)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(
                logTag,
                e
            )
        }
    }


}
