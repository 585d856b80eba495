/*
 * Inflates the assisted meter layout once and hands every required view to the constructor, so the
 * screen holds typed references instead of repeating lookups. Each lookup goes through need, so
 * the first absent id aborts inflate with a NullPointerException naming that id, and no partial
 * binding is returned. Two blocks get their own bindings, InputRowBinding and ImageCardBinding,
 * and their children are searched only inside those blocks.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.talrador.baseapp.R

/**
 * AssistedMeterActivity's layout (R.layout.assisted_meter): EditableCardBinding's kind-0 slot types
 * (before/after care texts, the notes input row and the top bar), typed so the screen reads them
 * directly.
 */
class AssistedMeterBinding(
    private val rootLayout: ConstraintLayout,
    @JvmField val subtitleView: TextView,
    @JvmField val editField: ConstraintLayout,
    @JvmField val labelView: TextView,
    @JvmField val iconView: CardView,
    @JvmField val valueView: TextView,
    @JvmField val titleView: TextView,
    @JvmField val captionView: TextView,
    @JvmField val footerView: TextView,
    @JvmField val listContainer: LinearLayout,
    @JvmField val inputLayout: TextView,
    @JvmField val thumbView: ConstraintLayout,
    @JvmField val cardContainer: TextView,
    @JvmField val badgeView: InputRowBinding,
    @JvmField val secondEdit: TextView,
    @JvmField val extraEdit: ImageCardBinding
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootLayout

    companion object {
        /** Finds a required view; a missing one throws like the generated bindings do. */
        private fun <T : View> need(parent: View, id: Int): T = parent.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        @JvmStatic
        fun inflate(inflater: LayoutInflater): AssistedMeterBinding {
            // A null parent means no layout params from a container are applied to the root, and
            // the cast requires the layout's top element to be a ConstraintLayout.
            val v = inflater.inflate(R.layout.assisted_meter, null, false) as ConstraintLayout
            // The notes row and the top bar are found first because their children are looked up
            // inside them, so an id under them is only matched within that block.
            val notes = need<LinearLayout>(v, R.id.badge_view)
            val bar = need<ConstraintLayout>(v, R.id.extra_edit)
            // Arguments are positional and must follow the constructor's order; badgeView and
            // extraEdit receive the nested bindings built from badge_view and extra_edit.
            return AssistedMeterBinding(
                v, need<TextView>(v, R.id.subtitle_view), need<ConstraintLayout>(v, R.id.edit_field),
                need<TextView>(v, R.id.label_view), need<CardView>(v, R.id.icon_view),
                need<TextView>(v, R.id.value_view), need<TextView>(v, R.id.title_view),
                need<TextView>(v, R.id.caption_view), need<TextView>(v, R.id.footer_view),
                need<LinearLayout>(v, R.id.list_container), need<TextView>(v, R.id.input_layout),
                need<ConstraintLayout>(v, R.id.thumb_view), need<TextView>(v, R.id.card_container),
                InputRowBinding(notes, need<TextView>(notes, R.id.assisted_notes_title), need<TextView>(notes, R.id.assisted_notes_subtitle),
                    need<EditText>(notes, R.id.assisted_notes_input), 1),
                need<TextView>(v, R.id.second_edit),
                ImageCardBinding(bar, need<ImageView>(bar, R.id.assisted_back_icon), need<ImageView>(bar, R.id.assisted_back_icon),
                    need<TextView>(bar, R.id.assisted_toolbar_title), 1)
            )
        }
    }
}
