package app.chart

/**
 * Wraps a result with its status; data and message may each be null.
 */
data class Resource<out T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String?
)
