/*
 * Result wrapper pairing a ResourceStatus with optional data and message; success sets no message,
 * and one-argument error leaves data null.
 */
package app.chart

data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(message: String?, data: T?): Resource<T> = Resource(ResourceStatus.ERROR, data, message)

        fun <T> error(message: String?): Resource<T> = Resource(ResourceStatus.ERROR, null, message)
    }
}
