package permissions

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import com.talrador.baseapp.R

/**
 * The permission rows EnablePermissionActivity lists (created lazily through DispatchFunction kind 18).
 * Written from its callers: each item has title/subtitle/description and whether it is granted;
 * refresh() reads the grant state again through [checker] when one is set.
 */
class PermissionStore {

    class PermissionEntry(
        val permission: String,
        val title: String,
        val subtitle: String,
        val description: String,
        var granted: Boolean = false
    )

    val items: MutableList<PermissionEntry> = ArrayList()

    /** Answers whether a permission name is granted; set by the screen that owns the store. */
    var checker: ((String) -> Boolean)? = null

    fun refresh() {
        val check = checker ?: return
        for (item in items) {
            item.granted = check(item.permission)
        }
    }

    lateinit var context: Context
    val logTag = "PermissionStore"

    /**
     * Fills [items] for [owner] (EnablePermissionActivity calls it in onCreate) and sets [checker].
     * Each entry's title is the row id the click branches on (POST_NOTIFICATION,
     * BACKGROUND_LOCATION, OVERLAY_PERMISSION); subtitle and description are the shown texts.
     * A permission the API level does not have counts as granted.
     */
    fun attach(owner: Context) {
        context = owner
        checker = { name ->
            when (name) {
                "OVERLAY_PERMISSION" -> Settings.canDrawOverlays(owner)
                "" -> true
                else -> ContextCompat.checkSelfPermission(owner, name) == PackageManager.PERMISSION_GRANTED
            }
        }
        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else ""
        val background = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION else ""
        items.clear()
        items.add(PermissionEntry(notification, "POST_NOTIFICATION", owner.getString(R.string.app_notification_permission_title),
            owner.getString(R.string.app_notification_permission_integration_desc)))
        items.add(PermissionEntry(background, "BACKGROUND_LOCATION", owner.getString(R.string.grant_background_location_permission),
            owner.getString(R.string.background_location_description)))
        items.add(PermissionEntry("OVERLAY_PERMISSION", "OVERLAY_PERMISSION", owner.getString(R.string.app_draw_permission_title),
            owner.getString(R.string.app_draw_permission_desc)))
        refresh()
    }

    /** Asks one runtime permission through the screen's launcher. */
    fun requestPermission(launcher: ActivityResultLauncher<Any>, permission: String) {
        launcher.launch(permission)
    }

    /** Opens this app's system settings page. */
    fun openSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
