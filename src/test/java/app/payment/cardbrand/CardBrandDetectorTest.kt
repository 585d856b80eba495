/*
 * Checks that CardBrandDetector.detectCardBrand maps card numbers to brand names regardless of
 * spaces or dashes, and returns null when no brand matches.
 */
package app.payment.cardbrand

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Cards: the brand a new card is saved under comes from its number. */
class CardBrandDetectorTest {

    @Test
    fun brandFollowsTheNumbersPrefixAndLengthWhateverItsSeparators() {
        assertEquals("VISA", CardBrandDetector.detectCardBrand("4111 1111-1111 1111"))
        assertEquals("MASTERCARD", CardBrandDetector.detectCardBrand("5500000000000004"))
        assertEquals("AMERICANEXPRESS", CardBrandDetector.detectCardBrand("378282246310005"))
        assertEquals("DISCOVER", CardBrandDetector.detectCardBrand("6011111111111117"))
        // Broad prefixes apply only when no earlier brand matched.
        assertEquals("UNIONPAY", CardBrandDetector.detectCardBrand("6212345678901234"))
        // Four digits with no known prefix give null rather than any brand.
        assertNull(CardBrandDetector.detectCardBrand("1234"))
    }
}
