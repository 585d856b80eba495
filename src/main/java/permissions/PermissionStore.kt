package permissions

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
}
