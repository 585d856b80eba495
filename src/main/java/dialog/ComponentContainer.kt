/*
 * Holds an AlertDialog.Builder for a non-cancelable two-button prompt and remembers the last
 * dialog built from it. createDialog fills the builder on first use, so calling build beforehand
 * is optional. Every createDialog call makes a new dialog, which replaces the one requireDialog
 * returns. The listeners receive the clicked button's which value and can also be read through two
 * extra getters.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.talrador.baseapp.R

/**
 * The "allow location all the time" prompt of the permission screen. [build] prepares it,
 * [createDialog] returns it for the caller to show; each button hands its button id to its
 * listener. Written from its caller (PermissionCheckActivity).
 */
class ComponentContainer(
    val positiveListener: (Int) -> Unit,
    val negativeListener: (Int) -> Unit,
    val context: Context
) {
    private var builder: AlertDialog.Builder? = null

    fun build() {
        builder = AlertDialog.Builder(context)
            .setMessage(R.string.grant_background_location_permission)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, which -> positiveListener(which) }
            .setNegativeButton(R.string.cancel) { _, which -> negativeListener(which) }
    }

    private var created: AlertDialog? = null

    fun createDialog(): AlertDialog {
        if (builder == null) build()
        // The builder!! cannot fail here, because build always runs when builder is null.
        return builder!!.create().also { created = it }
    }

    /** The dialog made by [createDialog]; throws before that, like DialogFragment.requireDialog. */
    fun requireDialog(): AlertDialog =
        created ?: throw IllegalStateException("ComponentContainer does not have a dialog yet")

    /** The button listeners under the names PermissionDialogClickListener reads them by. */
    val primaryDelegate: (Int) -> Unit
        get() = positiveListener
    val secondaryDelegate: (Int) -> Unit
        get() = negativeListener
}
