/*
 * Defines the states a Resource can be in; because handlers branch on ordinal, inserting or
 * reordering an entry renumbers every entry after it.
 */
package app.chart

/**
 * State of a [Resource]. The order is the one the status handlers branch on by ordinal:
 * 0 loading, 1 success, 2 error, 3 invalid token, 4 no internet (the no-internet sheet).
 */
enum class ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR,
    INVALIDTOKEN,
    NOINTERNET,
    /**
     * Ordinal 5, with UNKNOWN at 6, past the five values the handlers name.
     */
    SESSION_EXPIRED,
    UNKNOWN
}

/** The name some callers use for [ResourceStatus]. */
typealias Status = ResourceStatus
