/*
 * Every factory method returns a new Logger for the tag, with nothing cached. log and logError
 * skip tags and log straight at debug and error level, with a null message becoming "null".
 */
package logging

import timber.log.Timber

/** Hands out [Logger]s for a tag (Timber underneath). */
object LoggerFactory {
    @JvmStatic
    fun tag(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun getLogger(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun forTag(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun withTag(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun logger(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun tagged(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun create(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun of(tag: String?): Logger = Logger(tag)

    @JvmStatic
    fun log(message: String?) = Timber.d(message.toString())

    @JvmStatic
    fun logError(message: String?) = Timber.e(message.toString())
}
