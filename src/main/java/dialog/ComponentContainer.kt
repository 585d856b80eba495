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

    fun createDialog(): AlertDialog {
        if (builder == null) build()
        return builder!!.create()
    }
}
