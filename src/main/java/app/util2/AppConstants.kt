/*
 * Holds compile-time constants shared across screens. Each referral key's string value equals its
 * constant's name, so stored entries carry those same names.
 */
package app.util2

/** Keys and timings the invite and feedback screens share (written from their callers' uses). */
object AppConstants {
    /** How long the feedback confirmation snack bar stays up before the screen moves on (ms). */
    const val SNACK_VISIBLE_DURATION: Long = 2000L

    // Preference keys under which InviteEarnActivity stores the referral values.
    const val REFERRAL_CODE = "REFERRAL_CODE"
    const val REFERRAL_MESSAGE = "REFERRAL_MESSAGE"
    const val REFERRAL_AMOUNT = "REFERRAL_AMOUNT"
    const val REFERRAL_TOTAL_AMOUNT = "REFERRAL_TOTAL_AMOUNT"
}
