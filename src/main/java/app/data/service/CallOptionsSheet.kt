package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MixedItemAdapter
import app.binding.CallOptionsListBinding
import app.binding.SpeechSheetBinding
import app.booking.ResultLambda
import app.ride2.RideCallbackFunction
import app.ui.model.CallUiData
import app.wallet.listeners.CallbackDispatcher
import app.ui.listeners2.DispatchClickListener
import logging.ErrorLogger
import app.voice.VoiceRecognizer
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.Serializable
import java.util.ArrayList

/**
 * A Material bottom sheet dialog for displaying ride call options.
 * Shows either a selectable option list or a speech input view.
 */
class CallOptionsSheet : BottomSheetDialogFragment {

    // 0 for the speech sheet, 1 for the list sheet
    val kind: Int

    // Layout binding of the speech sheet; option callback of the list sheet
    var binding: Any? = null

    /**
     * Holds the options list for the list sheet but the ResultLambda callback for the speech
     * sheet; callers must cast by kind.
     */
    val callOptions: Serializable?
    val title: String?
    var errorText: String? = null

    // Lazy recognizer of the speech sheet; layout binding of the list sheet
    var brandClickListener: Any? = null

    // Lazy indicator animation of the speech sheet; list adapter of the list sheet
    var rideService: Any? = null

    /** The option callback of the list sheet, which it keeps in binding. */
    val onCallServiceSelected: Any?
        get() = binding

    /**
     * List-based dialog constructor.
     * Creates a dialog showing a list of ride options.
     *
     * @param title           Title text of the dialog
     * @param error           Text shown below the title, may be null
     * @param callOptions     List of [CallUiData] to show as options
     * @param arrowDownClickListener Callback for the options
     */
    constructor(
        title: String?,
        error: String?,
        callOptions: ArrayList<CallUiData>?,
        arrowDownClickListener: RideCallbackFunction?
    ) {
        // No lazy fields here; brandClickListener and rideService are filled in onCreateView and
        // onViewCreated.
        kind = 1
        this.title = title
        this.errorText = error
        this.callOptions = callOptions
        this.binding = arrowDownClickListener
    }

    /**
     * Speech-based dialog constructor.
     * Creates a dialog for speech input.
     */
    constructor(callClickListener: ResultLambda?) {
        kind = 0
        callOptions = callClickListener
        // Used as the log tag when a speech update fails.
        title = CallOptionsSheet::class.java.simpleName
        // Lazy so the recognizer and animation need a context only on first use, not at
        // construction.
        brandClickListener = lazy(LazyProvider(this, 0))
        rideService = lazy(LazyProvider(this, 1))
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, null, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The speech sheet keeps its layout in binding, while the list sheet keeps it in
        // brandClickListener because binding already holds its callback.
        return when (kind) {
            0 -> {
                val binding = SpeechSheetBinding.inflate(layoutInflater, container, false)
                this.binding = binding
                binding.root
            }

            else -> {
                val binding = CallOptionsListBinding.inflate(layoutInflater, container, false)
                this.brandClickListener = binding
                binding.root
            }
        }
    }

    override fun onDestroyView() {
        when (kind) {
            0 -> {
                // Reading value here builds the recognizer if it was never used, only to stop and
                // destroy it; errors are logged, not rethrown.
                super.onDestroyView()
                (brandClickListener as Lazy<VoiceRecognizer>).value.let {
                    try {
                        it.getSpeechRecognizer().stopListening()
                        it.getSpeechRecognizer().destroy()
                    } catch (e: Exception) {
                        ErrorLogger.logException(it.tag, e)
                    }
                }
            }
            else -> super.onDestroyView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> {
                // Both kinds use the same show listener.
                dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
                val bottomSheetDialog = dialog as BottomSheetDialog
                bottomSheetDialog.behavior.apply {
                    // The speech sheet can be dragged or tapped outside to dismiss; the list sheet
                    // below can't be dismissed without a choice.
                    isDraggable = true
                }
                bottomSheetDialog.setCanceledOnTouchOutside(true)
                // Starts listening as soon as the view exists, with no error text left.
                clearError()
                (binding as SpeechSheetBinding).iconView.setOnClickListener(
                    DispatchClickListener(this, 21)
                )
            }
            else -> {
                dialog?.let { it.setOnShowListener(DialogShowListener(it, 1)) }
                val bottomSheetDialog = dialog as BottomSheetDialog
                bottomSheetDialog.behavior.apply {
                    isDraggable = false
                }
                bottomSheetDialog.setCancelable(false)
                bottomSheetDialog.setCanceledOnTouchOutside(false)
                val clickCallback = CallbackDispatcher(this, 19)
                @Suppress("UNCHECKED_CAST")
                val options = callOptions as ArrayList<Any>
                rideService = MixedItemAdapter(4).also {
                    it.items = options
                    it.callback = clickCallback
                }
                (brandClickListener as CallOptionsListBinding).let { b ->
                    (b.thirdSlot as TextView).text = title
                    (b.secondSlot as TextView).text = errorText
                    b.slot.apply {
                        layoutManager = LinearLayoutManager(requireContext())
                        // Never null at this point because it was assigned just above; the throw
                        // only keeps the cast typed.
                        val mainAdapter = rideService as MixedItemAdapter?
                            ?: throw UninitializedPropertyAccessException(
                                "lateinit property callListAdaptor has not been initialized"
                            )
                        adapter = mainAdapter
                    }
                }
            }
        }
    }

    /**
     * Clears the current error text, starts the recognizer and shows the indicator animation.
     */
    fun clearError() {
        // Any failure in starting the recognizer or the animation is logged and skipped, so the
        // sheet stays open without listening.
        try {
            errorText = null
            (brandClickListener as Lazy<VoiceRecognizer>).value.startListening2()

            (binding as SpeechSheetBinding).actionView.apply {
                clearAnimation()
                // Cleared first so a repeated call restarts the rotation instead of stacking it.
                startAnimation((rideService as Lazy<Animation>).value)
                visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.logException(title, e)
        }
    }
}
