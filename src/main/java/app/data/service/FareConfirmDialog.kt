/*
 * Shows a bottom sheet with the current fare and a field where a new fare can be entered and
 * confirmed. onCreateView inflates the layout and wraps its root and list in a RecyclerBinding.
 * onViewCreated then builds five row models and hands them to a MultiTypeAdapter, together with a
 * CallbackDispatcher that routes row events back to this sheet. It finishes by setting how the
 * window reacts to the keyboard. A confirmed amount leaves through onAmountChanged to onConfirm;
 * when that callback is null, the amount is dropped.
 */
package app.data.service

import app.adapter.MultiTypeAdapter
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerBinding
import app.booking.BookingStateCallback
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.talrador.baseapp.View.model.RideEstimationEditUIModel
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.wallet.listeners.CallbackDispatcher

class FareConfirmDialog(
    val confirmButtonTitle: String,
    val defaultAmount: String?,
    val priceAmount: String,
    val onConfirm: BookingStateCallback?
) : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and read by onViewCreated and SheetMarginRunnable, so either one running
     * before the view exists throws UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerBinding

    /**
     * Replaced in onViewCreated; the order of this list is the order in which the rows appear.
     */
    var items: ArrayList<RideEstimationEditUIModel> = ArrayList()
    var adapter: MultiTypeAdapter? = null

    /** Receives the confirmed, non-empty amount (CallbackDispatcher kind 24): the booking page's fixed fare. */
    val onAmountChanged: (Double) -> Unit
        get() = { onConfirm?.invoke(it) }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this("", null, "", null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        // attachToRoot is false, because the returned view is attached by the fragment, not here.
        val view = inflater.inflate(2131558813, group, false)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362070)
        // A layout without the list fails here with the resource name of the absent id, rather
        // than later with a bare null.
        if (recyclerView == null) {
            val resourceName = view.resources.getResourceName(2131362070)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The layout root has to be a LinearLayout; anything else throws ClassCastException.
        val layout = view as LinearLayout
        binding = RecyclerBinding(layout, recyclerView, 0)
        return layout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val dialog = getDialog()
        if (dialog != null) {
            dialog.setOnShowListener(DialogShowListener(dialog, 1))
        }

        binding.list.setLayoutManager(LinearLayoutManager(requireContext()))

        // map to UI models
        val currentFareTitle = RideEstimationEditUIModel.TextViewUI(
            "CURRENT_FARE_TITLE",
            resources.getString(2131953403),
            2131100593,
            2132018431,
            20
        )
        val currentFareAmount = RideEstimationEditUIModel.TextViewUI(
            "CURRENT_FARE_AMOUNT",
            priceAmount,
            2131099711,
            2132018419,
            50
        )
        val enterNewFareTitle = resources.getString(2131952010)
        // Prefilled with defaultAmount, which is null when the no-argument constructor was used.
        val enterNewFareField = RideEstimationEditUIModel.EnterAmountFieldUI(
            "ENTER_NEW_FARE_FIELD",
            enterNewFareTitle,
            40,
            "100.00",
            40,
            "",
            40,
            2132018431,
            defaultAmount
        )
        val confirmButton = RideEstimationEditUIModel.ConfirmButtonUI(
            "CONFIRM_BUTTON_ID",
            confirmButtonTitle,
            false,
            40
        )
        val finalFareWarning = resources.getString(2131952056)
        val finalFareWarningText = RideEstimationEditUIModel.TextViewUI(
            "FINAL_FARE_WARNING_TEXT",
            finalFareWarning,
            2131100486,
            2132018431,
            0
        )
        items = arrayListOf(
            currentFareTitle,
            currentFareAmount,
            enterNewFareField,
            confirmButton,
            finalFareWarningText
        )

        adapter = MultiTypeAdapter(items, CallbackDispatcher(this, 24))
        binding.list.setAdapter(adapter)

        // Called after the dialog exists, since DialogFragment builds the dialog before the view;
        // the window changes below depend on it.
        adjustWindowInset()
    }

    private fun adjustWindowInset() {
        val softInputMode: Int
        val sdkInt: Int = Build.VERSION.SDK_INT
        // The mode chosen depends on whether the device runs API 30 (R) or newer; the same check
        // decides below whether FareInsetsListener is attached.
        softInputMode = if (sdkInt >= Build.VERSION_CODES.R) {
            48
        } else {
            16
        }
        val dialog: Dialog? = this.dialog
        if (dialog != null) {
            val window: Window? = dialog.getWindow()
            if (window != null) {
                window.setSoftInputMode(softInputMode)
            }
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            val dialog2: Dialog? = this.dialog
            var rootView: View? = null
            if (dialog2 != null) {
                val window: Window? = dialog2.getWindow()
                if (window != null) {
                    val decorView: View? = window.getDecorView()
                    if (decorView != null) {
                        rootView = decorView.getRootView()
                    }
                }
            }
            // If the dialog, its window or its decor view is absent, no insets listener is set and
            // only the soft-input mode applies.
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(
                    rootView,
                    FareInsetsListener(this)
                )
            }
        }
    }
}
