/*
 * Names the brand of a card number by deleting every non-digit and testing what remains, as a
 * whole string, against the ordered pattern table. Null means no pattern matched or matching
 * threw. The current month and year are read once, when the object is first loaded.
 */
package app.payment.cardbrand

import java.util.Calendar
import java.util.regex.Pattern

// Checked in this order; the first brand whose pattern matches wins
private val CARD_PATTERNS =
    mapOf(
        "VISA" to Regex(
            "^4[0-9]{12}(?:[0-9]{3})?$",
        ),
        "MASTERCARD" to Regex(
            "^5[1-5][0-9]{14}$",
        ),
        "AMERICANEXPRESS" to Regex(
            "^3[47][0-9]{13}$",
        ),
        "ELO" to Regex(
            "^((((636368)|(438935)|(504175)|(451416)|(636297))\\d{0,10})|((5067)|(4576)|(4011))\\d{0,12})$",
        ),
        "AURA" to Regex(
            "^(5078\\d{2})(\\d{2})(\\d{11})$",
        ),
        "JCB" to Regex(
            "^(?:2131|1800|35\\d{3})\\d{11}$",
        ),
        "DINERS" to Regex(
            "^3(?:0[0-5]|[68][0-9])[0-9]{11}$",
        ),
        "DISCOVER" to Regex(
            "^6(?:011|5[0-9]{2})[0-9]{12}$",
        ),
        "HIPERCARD" to Regex(
            "^(606282\\d{10}(\\d{3})?)|(3841\\d{15})$",
        ),
        "ELECTRON" to Regex(
            "^(4026|417500|4405|4508|4844|4913|4917)\\d+$",
        ),
        "MAESTRO" to Regex(
            "^(5018|5020|5038|5612|5893|6304|6759|6761|6762|6763|0604|6390)\\d+$",
        ),
        "DANKORT" to Regex(
            "^(5019)\\d+$",
        ),
        "INTERPAYMENT" to Regex(
            "^(636)\\d+$",
        ),
        "UNIONPAY" to Regex(
            "^(62|88)\\d+$",
        ),
    )

object CardBrandDetector {
    // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
    @JvmField
    val currentMonth = Calendar.getInstance()[Calendar.MONTH] + 1

    @JvmField
    val currentYear = Calendar.getInstance()[Calendar.YEAR]

    @JvmStatic
    fun detectCardBrand(number: String): String? {
        return try {
            // For example "4111 1111-1111 1111" becomes "4111111111111111": sixteen digits
            // starting with 4, which the VISA pattern accepts.
            val ccNumber16DigitWithoutSpace =
                Pattern.compile("\\D").matcher(number).replaceAll("")
            // Because VISA comes first, "4011123456789012" is reported as VISA even though the ELO
            // pattern also fits it. An empty input matches nothing and gives null.
            return CARD_PATTERNS.entries.find {
                it.value.matches(ccNumber16DigitWithoutSpace)
            }?.key
        } catch (ex: Exception) {
            null
        }
    }
}
