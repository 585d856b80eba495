/*
 * Looks up every view of the reward screen once, at construction, and exposes each as a typed
 * property. bind is the entry point: it casts the root view, and the empty-state and loader slots
 * are wrapped in their own holder types so callers reach their inner views by name.
 */
package rewards

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.FooterRowBinding
import com.talrador.baseapp.R

/**
 * Typed form of the merged ContentBinding variant of the reward screen (layout fragment_redeem),
 * with the names RedeemFragment uses: footerView the coin header (its minimum height follows the
 * screen width), titleView the coin total, iconView the back icon, contentLayout the redeem
 * action, containerView the reward list, listLayout the empty state, actionLayout the full-screen
 * loader and badgeView the loader under the list.
 */
class RedeemBinding(private val rootLayout: ViewGroup) : ViewBinding {
    /**
     * Each lookup is forced with !!, so a layout that lacks any of these ids fails construction
     * with NullPointerException instead of producing a half-filled binding.
     */
    val footerView: ConstraintLayout = rootLayout.findViewById<ConstraintLayout>(R.id.redeem_header)!!
    val titleView: TextView = rootLayout.findViewById<TextView>(R.id.redeem_points)!!
    val iconView: View = rootLayout.findViewById<View>(R.id.redeem_back)!!
    val contentLayout: View = rootLayout.findViewById<View>(R.id.redeem_action)!!
    val containerView: RecyclerView = rootLayout.findViewById<RecyclerView>(R.id.redeem_list)!!
    /**
     * FooterRowBinding's constructor takes five views in this order: container, icon, title,
     * subtitle, footer.
     */
    val listLayout: FooterRowBinding = FooterRowBinding(
        rootLayout.findViewById<LinearLayout>(R.id.redeem_empty)!!, rootLayout.findViewById<ImageView>(R.id.redeem_empty_icon)!!,
        rootLayout.findViewById<TextView>(R.id.redeem_empty_title)!!, rootLayout.findViewById<TextView>(R.id.redeem_empty_subtitle)!!,
        rootLayout.findViewById<LinearLayout>(R.id.redeem_empty_footer)!!
    )
    val actionLayout: RedeemLoader = RedeemLoader(rootLayout.findViewById<View>(R.id.redeem_loader)!!)
    val badgeView: RedeemMoreLoader = RedeemMoreLoader(rootLayout.findViewById<View>(R.id.redeem_more_loader)!!)

    override fun getRoot(): View = rootLayout

    companion object {
        /**
         * The view must be a ViewGroup, since lookups run on it; any other view throws
         * ClassCastException before a lookup is made.
         */
        @JvmStatic
        fun bind(view: View): RedeemBinding = RedeemBinding(view as ViewGroup)
    }
}

/** The full-screen loader slot. */
class RedeemLoader(val contentView: View)

/** The loader under the list. */
class RedeemMoreLoader(val content: View)
