package app.db.query

/**
 * Argument checks shared by the builders: each throws with the caller's message when its
 * condition fails.
 */
object PhoneNumberValidator {
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any?): T {
        if (reference == null) throw NullPointerException(message.toString())
        return reference
    }

    @JvmStatic
    fun require(message: Any?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }
}
