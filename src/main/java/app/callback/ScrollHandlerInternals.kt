/*
 * Keeps a target's scrollbar state in step with a RecyclerView as it scrolls. It reads offsets
 * from the scrolled view and ranges from the view held in the target's s. It then decides which
 * axes need a bar and writes each enabled axis's thumb centre and length into the target's fields.
 * Finally it calls the target's l with 1 or 0. Only kind 15 acts; any other kind leaves the scroll
 * unhandled. The values in r, q and a must be set before scrolling starts.
 */
package app.callback

import app.binding.ContainerBinding
import app.ride.request.RideRequestUIModel
import app.officer.OfficerOrdersFragment
import analysis.AnalysisConfig
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.Wallet.WalletTransactionPageActivity
import app.registration.callbacks.RegistrationFormFragment
import app.ride.request.RideRequestFragment
import mirevik.ui.AssignedRidesFragment
import mirevik.ui.RideListFragment
import mirevik.ui.WishListFragment
import rewards.RedeemFragment
import y2.s_2

// Library internals that R8 merged into ScrollHandler: kind 15 is RecyclerView's fast-scroller
// update on scroll (y2.s_2). No app code builds this kind; moved here unchanged and kept out of
// the build (see README "Out of the build").
class ScrollHandlerInternals(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {

    /**
     * dx and dy are ignored; offsets are read fresh on each call, so the result does not depend on
     * how a scroll was split into steps.
     */
    override fun onScrolled(scroller: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            15 -> {
                // Recompute which scrollbars are needed and their thumb sizes and positions
                val fragment = target as s_2
                // Offsets come from the scroller argument and ranges from the view in s; the thumb
                // math mixes both, so it only matches the content when they are the same view.
                val verticalScrollOffset = scroller.computeVerticalScrollOffset()
                val horizontalScrollOffset = scroller.computeHorizontalScrollOffset()
                val verticalScrollRange = fragment.s.computeVerticalScrollRange()
                val verticalScrollExtent = fragment.r
                val minimumScrollRange = fragment.a
                // A scrollbar is shown only when content is longer than the viewport and the
                // viewport is at least the minimum size in a; a short view gets no scrollbar even
                // when it can scroll.
                fragment.t = verticalScrollRange - verticalScrollExtent > 0 &&
                        verticalScrollExtent >= minimumScrollRange
                // Both axes share the minimum from a, so a viewport narrower than it gets no
                // horizontal bar however wide the content is.
                val horizontalScrollRange = fragment.s.computeHorizontalScrollRange()
                val horizontalScrollExtent = fragment.q
                fragment.u = horizontalScrollRange - horizontalScrollExtent > 0 &&
                        horizontalScrollExtent >= minimumScrollRange
                val isVerticalScrollBarEnabled = fragment.t
                val isHorizontalScrollBarEnabled = fragment.u
                if (isVerticalScrollBarEnabled || isHorizontalScrollBarEnabled) {
                    if (isVerticalScrollBarEnabled) {
                        // The float extent keeps fractions until the final toInt, which truncates:
                        // (200 + 601) * 400 / 2000 is 160.2, giving 160. The length uses Int
                        // division and drops the remainder: extent 400 and range 2100 give 160000
                        // / 2100 = 76.
                        val bottomMargin = verticalScrollExtent.toFloat()
                        // Thumb centre is the viewport midpoint scaled into track space: with
                        // extent 400, offset 600 and range 2000, (200 + 600) * 400 / 2000 gives
                        // 160.
                        fragment.l = (((bottomMargin / 2.0f) + verticalScrollOffset) *
                                bottomMargin / verticalScrollRange.toFloat()).toInt()
                        // Thumb length is extent squared over range, capped at extent: extent 400
                        // and range 2000 give 80, and when the range is not larger than the extent
                        // the cap keeps it at the full track.
                        fragment.k = Math.min(
                            verticalScrollExtent,
                            (verticalScrollExtent * verticalScrollExtent) / verticalScrollRange
                        )
                    }
                    if (isHorizontalScrollBarEnabled) {
                        // With extent 300, offset 0 and range 900, the centre is 150 * 300 / 900 =
                        // 50 and the length is 300 * 300 / 900 = 100.
                        val rightMargin = horizontalScrollExtent.toFloat()
                        // Same centre formula as the vertical thumb, applied along the horizontal
                        // axis.
                        fragment.o = (((rightMargin / 2.0f) + horizontalScrollOffset) *
                                rightMargin / horizontalScrollRange.toFloat()).toInt()
                        // Same length rule as the vertical thumb, extent squared over range and
                        // capped at extent.
                        fragment.n = Math.min(
                            horizontalScrollExtent,
                            (horizontalScrollExtent * horizontalScrollExtent) / horizontalScrollRange
                        )
                    }
                    // State 1 is requested again when v is already 1, so a visible scrollbar
                    // refreshes on every scroll.
                    if (fragment.v == 0 || fragment.v == 1) {
                        // Any other v, such as 2, makes no call here even though a bar is needed.
                        fragment.l(1)
                    }
                } else if (fragment.v != 0) {
                    // Skipped when v is already 0, so no call is made for a target already in that
                    // state.
                    fragment.l(0)
                }
            }
        }
    }
}
