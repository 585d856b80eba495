/*
 * Unchecked exception that builds its message from a string, an HTTP response or another
 * throwable.
 */
package app.errors

import retrofit2.Response

open class AppException : RuntimeException {
    constructor(message: String, variant: Int) : super(message, null)
    /**
     * Copies e's message but chains e's cause rather than e itself.
     */
    constructor(e: Throwable) : super(e.message.orEmpty(), e.cause)
    /**
     * For example, a raw 404 response with message "Not Found" gives "HTTP 404 Not Found".
     */
    constructor(p: Response<*>) : super("HTTP ${p.raw().code} ${p.raw().message}")
    constructor() : super("Message was missing required fields.  (Lite runtime could not determine which fields were missing).")
    constructor(variant: Int) : super()
    constructor(s: String) : super(s)
    constructor(s: String, e: Throwable) : super(s, e)
    constructor(e: Throwable, variant: Int) : super(e)
}
