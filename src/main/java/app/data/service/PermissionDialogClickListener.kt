/*
 * Click listener for the location-update dialog of the permission screen; it reaches the activity
 * through the owner's delegates. Kind 0 dismisses the dialog and requests background location
 * permission with the activity's overlay request code. Any other kind dismisses the dialog and
 * starts the overlay permission check.
 */
package app.data.service

import android.Manifest
import android.view.View
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import app.dispatch.TaggedDelegate
import logging.ErrorLogger
import showLoader.ComponentContainer
import app.core.tasks.SimpleSpring

class PermissionDialogClickListener : View.OnClickListener {
    private val owner: ComponentContainer
    private val kind: Int

    constructor(owner: ComponentContainer, kind: Int) {
        this.owner = owner
        this.kind = kind
    }

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val b1 = (owner.primaryDelegate as TaggedDelegate).target as PermissionCheckActivity
                // If requireDialog finds no dialog it throws, the permission request is skipped
                // and the error is logged under the activity's tag.
                try {
                    val dialog = b1.location_update_dialog
                    dialog.requireDialog().dismiss()
                    b1.requestPermissions(
                        arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                        b1.overlayPermissionRequestCode
                    )
                    return
                } catch (e: Exception) {
                    ErrorLogger.logException(b1.tag, e)
                    return
                }
            }
            else -> {
                // This branch has no try, so a failed cast or a missing dialog propagates out of
                // onClick.
                val b1 = owner.secondaryDelegate as SimpleSpring
                val b2 = b1.target as PermissionCheckActivity
                val dialog = b2.location_update_dialog;
                dialog.requireDialog().dismiss()
                b2.checkOverlayPermission()
                return
            }
        }
    }
}
