package app.chart

/** State of a [Resource]. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING,
    NOINTERNET,
    INVALIDTOKEN,
    SESSION_EXPIRED,
    UNKNOWN
}

/** The name some callers use for [ResourceStatus]. */
typealias Status = ResourceStatus
