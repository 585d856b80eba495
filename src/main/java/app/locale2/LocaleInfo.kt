/*
 * Wraps a LocaleHolder whose value must be a java.util.Locale, and bases equality, hashing and
 * toString on its BCP 47 language tag. Two wrappers around different holders with the same locale,
 * such as en-US, are therefore equal.
 */
package app.locale2

import intl.LocaleHolder
import java.util.Locale

class LocaleInfo(val locale: LocaleHolder) {
     fun getLanguageTag(): String {
        // Throws ClassCastException if the holder's value is not a Locale.
        return (locale.value as Locale).toLanguageTag()
    }

     fun getCountry2(): String {
        return (locale.value as Locale).country
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is LocaleInfo) {
            return false
        }
        if (this === other) {
            return true
        }
        val langTag = getLanguageTag()
        val otherTag = other.getLanguageTag()
        return langTag == otherTag
    }

    override fun hashCode(): Int {
        return getLanguageTag().hashCode()
    }

    override fun toString(): String {
        return getLanguageTag()
    }
}
