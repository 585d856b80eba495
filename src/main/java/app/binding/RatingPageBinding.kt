/*
 * Inflates and binds the post-trip rating page. The close button, the bottom panel and the submit
 * controls are grouped into small holder classes that the page exposes as tertiary, secondary and
 * badge. bind resolves every view eagerly with non-null assertions, so any absent id throws during
 * binding and the constructor never receives a null view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrador.baseapp.R

/**
 * Binding of the post-trip rating page (RatingFragment), with the view names its code and its
 * listeners use: the ride-now switch (icon, also read as swtView), its label, the reason list
 * (extra), the rating card (detail), the close bar (tertiary), the bottom panel (secondary) and
 * the submit panel (badge).
 */
class RatingPageBinding(
    private val rootView: ViewGroup,
    val icon: SwitchCompat,
    val label: TextView,
    val extra: RecyclerView,
    val detail: View,
    val tertiary: CloseBar,
    val secondary: BottomPanel,
    val badge: SubmitPanel
) : ViewBinding {

    /** The ride-now switch under the name the rating listeners read it by. */
    val swtView: SwitchCompat get() = icon

    /**
     * These holder classes have no behavior; they only group related views under one field of the
     * page binding.
     */
    class CloseBar(val icon: ImageView)

    class BottomPanel(val content: LinearLayout)

    /** slot is the progress view, secondSlot the submit card and thirdSlot the hint text. */
    class SubmitPanel(val slot: View, val secondSlot: CardView, val thirdSlot: TextView)

    /**
     * Returns the ViewGroup passed as the first constructor argument.
     */
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RatingPageBinding {
            // The parent is passed only to resolve layout params, and attaching happens
            // afterwards. With a null parent, the ?. call skips addView even when attachToParent
            // is true, whereas the Java bindings throw in that case.
            val root = inflater.inflate(R.layout.fragment_rating_page, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * The root is cast to ViewGroup, so a root that is not a ViewGroup throws
         * ClassCastException. A failed !! throws NullPointerException without naming which id was
         * absent, unlike the Java bindings' message.
         */
        @JvmStatic
        fun bind(view: View): RatingPageBinding = RatingPageBinding(
            view as ViewGroup,
            view.findViewById<SwitchCompat>(R.id.rating_switch)!!,
            view.findViewById<TextView>(R.id.rating_switch_label)!!,
            view.findViewById<RecyclerView>(R.id.rating_reason_list)!!,
            view.findViewById<View>(R.id.rating_card)!!,
            CloseBar(view.findViewById<ImageView>(R.id.rating_close)!!),
            BottomPanel(view.findViewById<LinearLayout>(R.id.rating_bottom_panel)!!),
            SubmitPanel(
                view.findViewById<View>(R.id.rating_submit_progress)!!,
                view.findViewById<CardView>(R.id.rating_submit_card)!!,
                view.findViewById<TextView>(R.id.rating_hint)!!
            )
        )
    }
}
