/*
 * Inflates the service list screen by hand into the generic ContentBinding and its row bindings.
 * Extension properties then give the generic slots readable names. Each named property casts its
 * slot back to the view type inflateServiceList put there, so reading one on a ContentBinding
 * built another way can throw a ClassCastException. submitItems hands a List<Any> to the adapter
 * as its typed list.
 */
package app.registration.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentBinding
import app.binding.FooterRowBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import registration.adapter.RegistrationAdapter

/**
 * ServiceListFragment's screen (R.layout.fragment_service_list) in the ContentBinding variant with a
 * ConstraintLayout root (TaskRunnable 27 reads rootLayout as one): contentLayout is the close
 * button, listLayout the role card, iconView the empty-state row, actionLayout the footer row,
 * badgeView the loader (ProfileMenuHandler reads it as ProgressBinding), containerView the profile
 * menu card, footerView the role list. The screen names the slots below.
 */
fun inflateServiceList(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ContentBinding {
    // The layout is inflated unattached and added by hand, so the inflated view, not the parent,
    // is always the root. With a null parent nothing is attached even when asked.
    val view = inflater.inflate(R.layout.fragment_service_list, parent, false)
    if (attachToParent) parent?.addView(view)
    val empty = view.findViewById<LinearLayout>(R.id.service_list_empty)
    val footer = view.findViewById<LinearLayout>(R.id.service_list_footer)
    // The root cast requires the layout's top element to be a ConstraintLayout. Each !! fails at
    // once with a NullPointerException if its id is missing, while the row bindings take
    // possibly-null views as found.
    return ContentBinding(
        view as ConstraintLayout,
        view.findViewById<ImageView>(R.id.service_list_close)!!,
        view.findViewById<CardView>(R.id.service_list_role_card)!!,
        // type 2: LinearLayout root; slot, secondSlot, thirdSlot = icon, toggle text, body text.
        MultiLayoutBinding(empty, view.findViewById<ImageView>(R.id.service_list_empty_icon),
            view.findViewById<TextView>(R.id.service_list_empty_toggle),
            view.findViewById<TextView>(R.id.service_list_empty_text), 2),
        FooterRowBinding(footer, view.findViewById(R.id.service_list_footer_icon),
            view.findViewById(R.id.service_list_footer_title),
            view.findViewById(R.id.service_list_footer_subtitle), footer),
        ProgressBinding(view.findViewById<LinearLayout>(R.id.service_list_loader),
            view.findViewById<View>(R.id.service_list_loader_bar), 6),
        view.findViewById<CardView>(R.id.service_list_container)!!,
        view.findViewById<RecyclerView>(R.id.service_list_roles)!!,
        view.findViewById<TextView>(R.id.service_list_title)!!
    )
}

/**
 * Each accessor undoes one slot's widening; for example, closeButton returns the
 * service_list_close ImageView stored in contentLayout.
 */
val ContentBinding.closeButton: ImageView get() = contentLayout as ImageView
val ContentBinding.roleCard: CardView get() = listLayout as CardView
val ContentBinding.emptyLayout: MultiLayoutBinding get() = iconView as MultiLayoutBinding
val ContentBinding.footerRow: FooterRowBinding get() = actionLayout as FooterRowBinding
val ContentBinding.roleList: RecyclerView get() = footerView as RecyclerView

/** The stop-service button inside the role card; no slot is left for it, so it is found by id. */
val ContentBinding.actionButton: MultiLayoutBinding
    get() {
        // A new MultiLayoutBinding is built on every read, looking the views up again from the
        // root, so repeated reads give distinct but equivalent objects. The action button view
        // fills both the root and the third slot.
        val root = getRoot()
        return MultiLayoutBinding(root.findViewById<LinearLayout>(R.id.service_list_action_button),
            root.findViewById<TextView>(R.id.service_list_action_title),
            root.findViewById<View>(R.id.service_list_action_progress),
            root.findViewById<View>(R.id.service_list_action_button), 2)
    }

/**
 * Two sets of names share the same slots. addRole, toggle and container fit the empty-state row,
 * while actionTitle, progressBar and authLauncher fit actionButton. Using a name from the other
 * set can fail its cast; for example, addRole on actionButton casts a TextView to ImageView.
 */
val MultiLayoutBinding.addRole: ImageView get() = slot as ImageView
val MultiLayoutBinding.toggle: TextView get() = secondSlot as TextView
val MultiLayoutBinding.container: TextView get() = thirdSlot as TextView
val MultiLayoutBinding.actionTitle: TextView get() = slot as TextView
val MultiLayoutBinding.progressBar: View get() = secondSlot as View
val MultiLayoutBinding.authLauncher: View get() = thirdSlot as View
val FooterRowBinding.rowLayout: LinearLayout get() = root

/** The fragment's mixed list (text header and service rows), all RegistrationAdapterUIModel. */
@Suppress("UNCHECKED_CAST")
fun RegistrationAdapter.submitItems(items: List<Any>) = submitList(items as List<RegistrationAdapterUIModel>)
