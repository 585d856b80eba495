/*
 * bindSignatureScreen looks up each view of the signature layout by id and passes them in a fixed
 * order to DetailBinding; the getters below then name those slots for this screen.
 */
package app.professional.packages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DetailBinding
import com.aseem.versatileprogressbar.ProgBar
import com.github.gcacace.signaturepad.views.SignaturePad
import com.talrador.baseapp.R

/*
 * The package signature screen (layout fragment_package_signature) held in a DetailBinding built
 * with its viewType 6 constructor.
 */

/** Binds the signature screen; a missing view throws NullPointerException naming its id. */
fun bindSignatureScreen(root: View): DetailBinding {
    // findViewById returns null for a missing id, and that null is turned here into a
    // NullPointerException naming the resource.
    fun <T : View> find(id: Int): T = root.findViewById(id)
        ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    // The root must be a ConstraintLayout or the cast throws. The argument order decides which
    // slot each view fills, so swapping two finds changes what the getters return.
    return DetailBinding(
        root as ConstraintLayout,
        find<CardView>(R.id.signature_cancel_button),
        find<TextView>(R.id.signature_title_text),
        find<CardView>(R.id.signature_skip_button),
        find<TextView>(R.id.signature_helper_text),
        find<SignaturePad>(R.id.signature_pad),
        find<ProgBar>(R.id.signature_progress),
        find<CardView>(R.id.signature_submit_button),
        find<TextView>(R.id.signature_submit_text),
        find<ImageView>(R.id.signature_clear_icon),
    )
}

/**
 * On a photo binding (viewType 5), subtitleView holds the ProgBar, so cancelButton throws
 * ClassCastException there.
 */
val DetailBinding.cancelButton: CardView get() = subtitleView as CardView
val DetailBinding.titleText: TextView get() = titleView as TextView
val DetailBinding.helperText: TextView get() = bodyView as TextView
val DetailBinding.submitButton: CardView get() = closeView as CardView
val DetailBinding.submitText: TextView get() = footerView as TextView
val DetailBinding.clearIcon: ImageView get() = imageView as ImageView
