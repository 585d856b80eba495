/*
 * Bottom sheet that offers two map apps, Waze and Google Maps, in a horizontal list with an
 * optional remember-my-choice checkbox. onCreateView inflates the layout and binds the checkbox
 * and list, throwing if either is missing. onViewCreated builds the adapter, ticks the checkbox
 * when the session preferences already hold a chosen app, and submits the two entries. The
 * constructor's callback and hideCheckbox flag, together with hasSelection, are exposed through
 * the getters at the end for the list's click handler.
 */
package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.TextInputBinding
import app.destination.ToggleCheckListener
import app.diff2.ModelDiffCallback
import logging.ErrorLogger
import session.SessionPreferences
import app.ui.adapter2.MultiViewAdapter
import app.wallet.listeners.CallbackDispatcher
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class MapAppChooserFragment(
    val callback: (Any?, Any?) -> Any?,
    val selectionStore: SessionPreferences?,
    val hideCheckbox: Boolean
) : BottomSheetDialogFragment()
{
    private val logTag = MapAppChooserFragment::class.java.simpleName
    private lateinit var binding: TextInputBinding
    private var mapApps = ArrayList<ChooseMapAppModel>()
    lateinit var selectMapAdapter: MultiViewAdapter

    /**
     * Set true in onViewCreated when a stored map app exists, and read back through
     * rememberChoice.
     */
    var hasSelection = false

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this({ _, _ -> null }, null, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = layoutInflater.inflate(2131558543, container, false)
        // missingId follows the lookup in progress, so the exception names the first view not
        // found.
        var missingId = 2131362210
        val checkBox = ViewBindings.findChildViewById<CheckBox>(view, 2131362210)
        if (checkBox != null) {
            missingId = 2131362216
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362216)
            if (recyclerView != null) {
                val layout = view as ConstraintLayout
                binding = TextInputBinding(layout, checkBox, recyclerView, 5)
                return layout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
        val dialog = requireDialog() as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(true)
        // With dragging off, the sheet closes only by a touch outside or by back.
        dialog.behavior.isDraggable = false
        try {
            selectMapAdapter = MultiViewAdapter(ModelDiffCallback<Any>(3)).apply {
                listener = CallbackDispatcher(this@MapAppChooserFragment, 20)
            }
            // Each entry carries an icon, a label text, a package name and a key string.
            val wazeMaps =
                ChooseMapAppModel(R.drawable.ic_wazemap, requireContext().getString(R.string.waze), "com.waze", "WAZE")
            val googleMaps =
                ChooseMapAppModel(R.drawable.ic_gmap, requireContext().getString(R.string.google_map_str), "com.google.android.apps.maps", "GOOGLE_MAP")

            mapApps = arrayListOf(
                wazeMaps,
                googleMaps
            )
            val currentBinding = binding
            // A null store, or no stored app, leaves the checkbox unticked and hasSelection false;
            // any non-null value ticks it.
            val selectedMapApp = selectionStore?.selectedMapApp()
            // Checkbox
            (currentBinding.secondChild as CheckBox).apply {
                selectedMapApp?.let {
                    isChecked = true
                    hasSelection = true
                }
                (currentBinding.firstChild as RecyclerView).apply {
                    adapter = selectMapAdapter
                    setHasFixedSize(true)
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    itemAnimator = null
                }
                // When the checkbox is hidden, no change listener is attached, and alwaysRemember
                // reports true instead.
                if (hideCheckbox) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setOnCheckedChangeListener(ToggleCheckListener(this@MapAppChooserFragment, 4))
                }
            }
            // The two entries are submitted in a fixed order, Waze and then Google Maps.
            selectMapAdapter.submitList(
                mapApps.toList()
            )
        } catch (e: Exception) {
           // A failure here is only logged, and the sheet stays open with whatever was set up
           // before it.
           ErrorLogger.log(
                logTag,
                e
            )
        }
    }

    /** The pick callback, as the list's click handler reads it: (model, remember). */
    val onMapAppSelected: (Any?, Any?) -> Any?
        get() = callback

    /** With the checkbox hidden the choice is always reported as remembered. */
    val alwaysRemember: Boolean
        get() = hideCheckbox

    /** Whether the remember-choice checkbox is ticked. */
    val rememberChoice: Boolean
        get() = hasSelection
}
