/*
 * Holds one permission row: internal key, display title, description and current grant state.
 */
package app.permission

data class MainPermissionModel(
    val permissionType: String,
    val permissionTitle: String,
    val permissionDesc: String,
    val isGranted: Boolean
)
