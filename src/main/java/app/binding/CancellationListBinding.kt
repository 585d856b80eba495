/*
 * Groups the cancel screen's reasons list with four small bindings, one per included block, each
 * made by its own bind from that block's root view. Every bind looks up its children with
 * ViewBindings.findChildViewById and stops at the first missing id through missing, which throws a
 * NullPointerException carrying the resource name. CancellationListBinding itself does no lookup;
 * the caller passes the list, the four bindings and kind.
 */
package app.binding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.talrador.baseapp.R
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar

/**
 * The ride-cancel screen (layout activity_cancellation): the reasons list, the action button
 * (icon_view), the empty state (action_view), the progress strip (footer_view) and the toolbar
 * (title_view). [kind] is the layout variant CancellationActivity passes (2).
 */
class CancellationListBinding(
    @get:JvmName("rootLayout") val root: ConstraintLayout,
    val headerView: RecyclerView,
    val buttonView: CancelButtonBinding,
    val iconView: CancelEmptyBinding,
    val progressView: CancelProgressBinding,
    val footerView: CancelToolbarBinding,
    val kind: Int
) : ViewBinding {
    /**
     * The root property's JVM getter is renamed to rootLayout so it does not clash with this
     * getRoot, which returns the same view typed as View.
     */
    override fun getRoot(): View = root
}

/**
 * Declared as returning Nothing, so it fits on the right of ?: and leaves each looked-up value
 * non-null; getResourceName gives the full package:type/entry name for the message.
 */
private fun missing(view: View, id: Int): Nothing =
    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

/** Toolbar: back button and title. */
class CancelToolbarBinding(private val rootView: View, val backButton: View, val title: TextView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CancelToolbarBinding {
            // findChildViewById searches the children of view, not view itself, and gives null
            // when view is not a ViewGroup, which also ends in missing.
            val back = ViewBindings.findChildViewById<View>(view, R.id.back_button) ?: missing(view, R.id.back_button)
            val title = ViewBindings.findChildViewById<TextView>(view, R.id.title) ?: missing(view, R.id.title)
            return CancelToolbarBinding(view, back, title)
        }
    }
}

/** Action button: its clickable frame, the loader and the label the loader replaces. */
class CancelButtonBinding(private val rootView: View, val actionButton: View, val loader: View, val buttonText: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CancelButtonBinding {
            // Lookups run in order, so with both action_button and loader absent the error names
            // action_button and loader is never searched.
            val button = ViewBindings.findChildViewById<View>(view, R.id.action_button) ?: missing(view, R.id.action_button)
            val loader = ViewBindings.findChildViewById<View>(view, R.id.loader) ?: missing(view, R.id.loader)
            val text = ViewBindings.findChildViewById<View>(view, R.id.button_text) ?: missing(view, R.id.button_text)
            return CancelButtonBinding(view, button, loader, text)
        }
    }
}

/** Empty state: the no-record block and its icon. */
class CancelEmptyBinding(private val rootView: View, val noRecordLayout: View, val icon: ImageView) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CancelEmptyBinding {
            val layout = ViewBindings.findChildViewById<View>(view, R.id.no_record_layout) ?: missing(view, R.id.no_record_layout)
            val icon = ViewBindings.findChildViewById<ImageView>(view, R.id.icon) ?: missing(view, R.id.icon)
            return CancelEmptyBinding(view, layout, icon)
        }
    }
}

/** Progress strip shown while the reasons load. */
class CancelProgressBinding(private val rootView: View, val progressBar: SmoothProgressBar) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View): CancelProgressBinding {
            // The bar is the block's only required child, and getRoot returns the block itself,
            // not the bar.
            val bar = ViewBindings.findChildViewById<SmoothProgressBar>(view, R.id.progress_bar) ?: missing(view, R.id.progress_bar)
            return CancelProgressBinding(view, bar)
        }
    }
}
