/*
 * Splits a "+"-prefixed number into a calling code and a national part. It takes one digit for 1
 * and 7, two digits for the listed prefixes and three digits otherwise.
 */
package app.util

/** Splits phone numbers picked from the address book. */
object PhoneUtils {

    // Two-digit country calling codes (ITU-T E.164); 1 and 7 are one digit, the rest three.
    private val twoDigitCodes = setOf(
        20, 27, 30, 31, 32, 33, 34, 36, 39, 40, 41, 43, 44, 45, 46, 47, 48, 49,
        51, 52, 53, 54, 55, 56, 57, 58, 60, 61, 62, 63, 64, 65, 66, 81, 82, 84, 86,
        90, 91, 92, 93, 94, 95, 98
    )

    /**
     * Splits a normalized (E.164) number such as "+15550100" into ("+1", "5550100"); returns null
     * when the text is not a "+" followed by digits with a national part left over.
     */
    @JvmStatic
    fun splitPhoneNumber(phoneNumber: String): Pair<String, String>? {
        val number = phoneNumber.trim()
        if (!number.startsWith("+")) return null
        val digits = number.substring(1)
        // At least four digits are required, so a national part is left after a code of up to
        // three digits.
        if (digits.length < 4 || !digits.all { it.isDigit() }) return null
        val codeLength = when {
            digits[0] == '1' || digits[0] == '7' -> 1
            digits.substring(0, 2).toInt() in twoDigitCodes -> 2
            else -> 3
        }
        // E.g. "+447700900123" gives ("+44", "7700900123"), while "+35312345" falls to three
        // digits and gives ("+353", "12345").
        return Pair("+" + digits.substring(0, codeLength), digits.substring(codeLength))
    }
}
