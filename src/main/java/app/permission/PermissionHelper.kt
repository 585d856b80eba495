/*
 * Wraps a Context to open this app's system settings and to report the state of three permissions
 * as MainPermissionModel rows. launchSettings tries a caller-supplied ActivityResultLauncher first
 * and falls back to openAppSettings if launching throws. buildPermissionModels reads the grant
 * state again on every call and caches nothing, so each list reflects the state at the moment it
 * is built.
 */
package app.permission

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import com.talrador.baseapp.R
import androidx.core.content.ContextCompat
import logging.ErrorLogger

class PermissionHelper(private val context: Context) {
    private val logTag = PermissionHelper::class.java.simpleName

    /**
     * Launches with intentPath as the input. Any exception opens the app details screen instead
     * and is then logged, so the user still lands in settings.
     */
    fun launchSettings(
        launchSettingIntent: ActivityResultLauncher<String>,
        intentPath: String
    ) {
        try {
            launchSettingIntent.launch(intentPath, null)
        } catch (ex: Exception) {
            openAppSettings()
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Failures are logged and swallowed, so callers get no signal that the settings screen did not
     * open.
     */
    fun openAppSettings() {
        try {
            Intent().also { intent ->
                intent.action = android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                // Produces a URI of the form package:<packageName>, which tells the details screen
                // which app to show.
                val uri = Uri.fromParts("package", context.packageName, null)
                intent.data = uri
                context.startActivity(intent)
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }



    /**
     * Returns three entries in this order: background location, notifications, overlay.
     */
    fun buildPermissionModels(): ArrayList<MainPermissionModel> {
        val list = ArrayList<MainPermissionModel>()
        val sdk = Build.VERSION.SDK_INT

        // Before Android 10 (Q), background location is not a separate runtime permission, so it
        // is reported as granted. For example, on API 28 bg is true without any check.
        val bg = if (sdk >= Build.VERSION_CODES.Q) {
            PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else true

        list.add(
            MainPermissionModel(
                "BACKGROUND_LOCATION",
                context.getString(R.string.grant_background_location_permission),
                String.format(
                    context.getString(R.string.allow_background_permission_text),
                    context.resources.getString(R.string.app_name)
                ),
                bg
            )
        )

        // Notifications follow the same pattern. Below API 33 (TIRAMISU) post is true, so on API
        // 31 it is true, while on API 34 it reflects the actual grant.
        val post = if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else true

        list.add(
            MainPermissionModel(
                "POST_NOTIFICATION",
                context.getString(R.string.app_notification_permission_title),
                String.format(
                    context.getString(R.string.app_notification_permission_integration_desc),
                    context.resources.getString(2131952403)
                ),
                post
            )
        )

        // The overlay check runs on every SDK level with no version guard, unlike the two entries
        // above.
        val hasOverlay = android.provider.Settings.canDrawOverlays(context)
        list.add(
            MainPermissionModel(
                "OVERLAY_PERMISSION",
                context.getString(R.string.app_draw_permission_title),
                context.getString(R.string.app_draw_permission_desc),
                hasOverlay
            )
        )

        return list
    }
}
