/*
 * Performs one of three no-argument safety screen callbacks, picked by kind, against state held on
 * SafetyActivity. Kind 0 shares the ride tracking link, and kind 1 forgets the contacts sheet. Any
 * other kind closes the report dialog and starts the camera permission request, either directly or
 * after an explanation dialog.
 */
package app.safety.ui

import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.talrador.baseapp.View.model.SensitivePermissionModel
import kotlin.jvm.internal.Lambda
import ui.dialog.PermissionDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import logging.ErrorLogger
import logging.LoggerFactory

// kind selects which no-argument callback of the safety screen this instance performs
class SafetyActionHandler(private val activity: SafetyActivity, private val kind: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                (activity.bannerAdapter as? BottomSheetDialogFragment)?.dismiss()
                try {
                    val trackLink = activity.trackLink
                    if (trackLink != null) {
                        val string = activity.resources.getString(R.string.track_my_ride)
                        val sb = StringBuilder()
                        sb.append(string)
                        sb.append(" - ")
                        sb.append(trackLink)
                        // The text is the track_my_ride string, then " - ", then the link; with no
                        // link nothing is shared.
                        val content = sb.toString()
                        val shareIntent = Intent()
                        shareIntent.setAction("android.intent.action.SEND")
                        shareIntent.putExtra("android.intent.extra.TEXT", content)
                        shareIntent.setType("text/plain")
                        activity.startActivity(shareIntent)
                    }
                } catch (e: Exception) {
                    // Failures, such as no app accepting the send intent, are logged instead of
                    // thrown.
                    ErrorLogger.logException(activity.tag, e)
                }
            }
            1 -> {
                // Only drops the reference, so later bannerAdapter calls do nothing until a new
                // sheet is stored.
                activity.bannerAdapter = null
            }
            else -> {
                (activity.itemAdapter as? BottomSheetDialogFragment)?.dismiss()
                try {
                    val permissionModelList: ArrayList<SensitivePermissionModel> = ArrayList<SensitivePermissionModel>()
                    // A missing config value counts as 0. The explanation entry is added only when
                    // the value is below 111772 and camera permission is not granted. A
                    // non-numeric value throws and is logged below.
                    if ((activity.sessionPref.getConfigMap().get(activity.sessionPref.versionKey) as String?)?.toInt() ?: 0 < 111772 && ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                        permissionModelList.add(SensitivePermissionModel(title = activity.resources.getString(R.string.camera_access_title_msg), desc = activity.resources.getString(R.string.background_location_description)))
                    }
                    when {
                        permissionModelList.isNotEmpty() -> PermissionDialog(activity, permissionModelList, SafetyStateHandler(activity, 3)).show()
                        else -> activity.permissionLauncher.launch("android.permission.CAMERA")
                    }
                } catch (e: Exception) {
                    LoggerFactory.forTag(activity.tag).error(e.toString())
                }
            }
        }
    }
}
