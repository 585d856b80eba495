/*
 * Argument guards that throw with the caller's message, plus two phone-number checks: a local
 * digit-length and prefix test, and a region-aware test through libphonenumber.
 */
package app.db.query

/**
 * Argument checks shared by the builders: each throws with the caller's message when its
 * condition fails.
 */
object PhoneNumberValidator {
    /**
     * Returns the same reference, now typed non-null, so a caller can check and assign in one
     * expression; a null message yields the text "null".
     */
    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any?): T {
        if (reference == null) throw NullPointerException(message.toString())
        return reference
    }

    @JvmStatic
    fun require(message: Any?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }

    /**
     * Whether phoneNumber is a plausible national mobile number (digits only, 6 to 15 long) that
     * starts with one of operatorPrefixes; an empty prefix list accepts any operator.
     */
    @JvmStatic
    fun isValid(countryCode: String, phoneNumber: String, operatorPrefixes: List<String>): Boolean {
        // For example, "0791234567" passes this line, "+791234567" fails because the plus sign is
        // not a digit, and "12345" fails for having five digits.
        if (phoneNumber.length !in 6..15 || !phoneNumber.all { it.isDigit() }) return false
        return operatorPrefixes.isEmpty() || operatorPrefixes.any { phoneNumber.startsWith(it) }
    }

    /**
     * Whether the dial code and number form a valid number for the region countryIso, by
     * libphonenumber; a number that does not parse is invalid.
     */
    @JvmStatic
    fun isValidNumber(countryCode: String, phoneNumber: String, countryIso: String): Boolean =
        try {
            val util = com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance()
            // The dial code and the number are joined with no separator before parsing; any
            // exception from parsing or checking, not only a parse failure, gives false.
            util.isValidNumber(util.parse(countryCode + phoneNumber, countryIso))
        } catch (e: Exception) {
            false
        }
}
