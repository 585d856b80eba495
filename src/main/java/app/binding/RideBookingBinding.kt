/*
 * Inflates and binds the manual booking sheet, resolving every child eagerly with non-null
 * assertions so that an absent id fails during bind rather than on first use.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talrador.baseapp.R

/** Views of fragment_ride_booking (the manual booking sheet, RideBookingFragment). */
class RideBookingBinding(
    private val rootView: FrameLayout,
    val bookingPanel: LinearLayout,
    val backButton: ImageView,
    val categoryList: RecyclerView,
    val assistanceCareButton: TextView,
    val careDetailsButton: TextView,
    val confirmButton: Button,
    val progress: ProgressBar
) : ViewBinding {

    /**
     * Returns the FrameLayout root that bind received.
     */
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Binding happens before attaching, and the view added is it.root, the inflated
         * FrameLayout. With attach true and a null parent, the ?. call skips addView without any
         * error.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): RideBookingBinding =
            bind(inflater.inflate(R.layout.fragment_ride_booking, parent, false))
                .also { if (attach) parent?.addView(it.root) }

        /**
         * The root must be a FrameLayout, or the cast throws ClassCastException. A failed !!
         * throws NullPointerException without naming the absent id.
         */
        @JvmStatic
        fun bind(view: View): RideBookingBinding = RideBookingBinding(
            view as FrameLayout,
            view.findViewById<LinearLayout>(R.id.booking_panel)!!,
            view.findViewById<ImageView>(R.id.booking_back)!!,
            view.findViewById<RecyclerView>(R.id.booking_category_list)!!,
            view.findViewById<TextView>(R.id.booking_assistance_care)!!,
            view.findViewById<TextView>(R.id.booking_care_details)!!,
            view.findViewById<Button>(R.id.booking_confirm)!!,
            view.findViewById<ProgressBar>(R.id.booking_progress)!!
        )
    }
}
