/*
 * Normalises slash-separated paths.
 */
package executor

/** Path helpers of the storage references. */
object ExecutorProvider {
    /**
     * [path] without leading, trailing or doubled slashes ("/a//b/" becomes "a/b"); a null or
     * empty path gives "".
     */
    @JvmStatic
    fun normalizePath(path: String?): String {
        if (path.isNullOrEmpty()) return ""
        // A path that already has no leading, trailing or doubled slash is returned as given,
        // without splitting.
        if (!path.startsWith("/") && !path.endsWith("/") && !path.contains("//")) return path
        return path.split("/").filter { it.isNotEmpty() }.joinToString("/")
    }
}
