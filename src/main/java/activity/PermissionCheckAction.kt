/*
 * No-argument action bound to a PermissionCheckActivity. Kind 0 opens the system
 * overlay-permission settings for this app's package with startActivityForResult, using the
 * activity's OVERLAY_PERMISSION_REQUEST_CODE. Any other kind calls openHomePage.
 */
package activity

import android.content.Intent
import android.net.Uri
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import logging.ErrorLogger
import app.logger.TaggedLogger
import logging.LoggerFactory

class PermissionCheckAction(val activity: PermissionCheckActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val TAG = activity.TAG
                try {
                    // setAction replaces the MAIN action, so the intent carries only the overlay
                    // settings action, aimed at this package by its data URI.
                    val intent: Intent = Intent("android.intent.action.MAIN")
                        .setAction("android.settings.action.MANAGE_OVERLAY_PERMISSION")
                    intent.setData(Uri.parse("package:" + activity.packageName))
                    activity.startActivityForResult(
                        intent,
                        activity.OVERLAY_PERMISSION_REQUEST_CODE
                    )
                } catch (e: NoSuchMethodError) {
                    // NoSuchMethodError is an Error rather than an Exception, so it needs its own
                    // catch; other exceptions go to ErrorLogger with the activity's tag.
                    LoggerFactory.withTag(TAG)
                    e.toString()
                    TaggedLogger.releaseAll()
                } catch (e: Exception) {
                    ErrorLogger.logException(TAG, e)
                }
            }

            else -> activity.openHomePage()
        }
    }
}
