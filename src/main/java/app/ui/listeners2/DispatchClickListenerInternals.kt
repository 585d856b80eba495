/*
 * Runs one click action chosen by kind on a target fixed at construction, and ignores the clicked
 * view. Kinds other than 1, 2, 6 and 18, including the 22 the secondary constructor sets, fall
 * through the when and do nothing.
 */
package app.ui.listeners2

import app.ui.model.SignatureHolder
import app.viewactions.ActionDispatcher
import payment.sheet.callbacks.ButtonActionHolder
import dialogs.HomeBindingHolder
import android.view.View
import app.dispatch5.DispatchHandler
import app.context.LocationState
import location.LocationUtils
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.CardVerification.CardVerificationWebview

/**
 * Kinds of DispatchClickListener that no code in the tree constructs (1 Stripe view-model function
 * reference, 2 payment-sheet button action, 6 card-verification web view exit, 18 home location
 * dialog holder) and its SignatureHolder constructor, which nothing calls. Moved here unchanged
 * and kept out of the build (see README "Out of the build").
 */
class DispatchClickListenerInternals(
    private val target: Any,
    private val kind: Int,
) {

    /**
     * Neither parameter is read beyond the adapter becoming the target; kind is fixed at 22.
     */
    constructor(@Suppress("UNUSED_PARAMETER") adapter: MixedItemAdapter, @Suppress("UNUSED_PARAMETER") holder: SignatureHolder) : this(adapter, 22)

    fun onClick(v: View?) {
        when (kind) {
            1 -> { (target as ActionDispatcher).invoke() }
            2 -> { (target as ButtonActionHolder).action.invoke() }
            6 -> { (target as CardVerificationWebview).showExitDialog() }
            // Kind 18 reaches the activity through two casts, holder to handler to invoker, so
            // each must be of the expected type.
            18 -> { val holder = target as HomeBindingHolder
                val spanningHandler = holder.handler as DispatchHandler
                val ctx = LocationState.appContext
                val activity = spanningHandler.invoker as HomePageActivity
                // The pending flag is set right after the enable request, so the result can be
                // matched to this request.
                LocationUtils.requestLocationEnable(activity)
                LocationState.locationActivationPending = true
                // loaderDialog may be null, and then both the view swap and the dismiss below are
                // skipped.
                activity.loaderDialog?.let {
                    // The continue button gives way to a spinner while location is being turned
                    // on.
                    it.button_continue_tv.visibility = View.GONE
                    it.loader_progress_bar.visibility = View.VISIBLE
                }
                // If location is already on, the loader is closed at once instead of waiting.
                if (LocationUtils.isLocationEnabled()) {
                    activity.loaderDialog?.dialog?.dismiss()
                }
            }
        }
    }
}
