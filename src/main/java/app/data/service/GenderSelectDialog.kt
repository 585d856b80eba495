/*
 * Shows a bottom sheet with a title and subtitle taken from string resources and a list of
 * genderList rows, whose events reach this sheet through ProxyCallbackHandler. Taps on the action
 * container go through DispatchClickListener with this sheet. The binding exists only from
 * onCreateView to onDestroyView, so onViewCreated can rely on it, while updateState must cope with
 * its absence.
 */
package app.data.service

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.adapters.ProxyCallbackHandler
import app.binding.GenderSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.listeners2.DispatchClickListener
import selection.GenderCallback

class GenderSelectDialog(
    val callback: GenderCallback,
    val titleRes: Int,
    val subtitleRes: Int,
    val genderList: ArrayList<Any?>
) : BottomSheetDialogFragment() {

    /**
     * Null outside the view's lifetime: it is set in onCreateView and cleared in onDestroyView.
     */
    var binding: GenderSheetBinding? = null

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(GenderCallback { }, 0, 0, ArrayList())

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
        val root = layoutInflater.inflate(R.layout.gender_select_dialog, container, false)
        binding = GenderSheetBinding.bind(root)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed views, so a later updateState finds null and does nothing.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The listener is set before the dialog is shown, so it sees the first show. dialog is
        // null when the fragment is not shown as a dialog, and the call is then skipped.
        dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
        binding!!.run {
            titleText.text = requireContext().getString(titleRes)
            messageView.text = requireContext().getString(subtitleRes)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = MultiTypeAdapter(
                recyclerView.context,
                genderList as List<*>?,
                ProxyCallbackHandler(this@GenderSelectDialog, 27)
            )
            actionContainer.setOnClickListener(DispatchClickListener(this@GenderSelectDialog, 16))
        }
    }

    /** Redraws the list after a row's selection flag changed. */
    fun updateState() {
        // Rebinds every row, because the adapter is not told which row changed.
        binding?.recyclerView?.adapter?.notifyDataSetChanged()
    }
}
