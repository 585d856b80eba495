/*
 * Turns an ISO 4217 currency code into a display symbol. A fixed table is checked first, with the
 * Tunisian dinar switched to Arabic script under an Arabic default locale. Codes not in the table
 * fall back to java.util.Currency for the default locale. Any exception returns the code itself,
 * so callers always get a string.
 */
package app.util2

import java.util.Locale

object CurrencySymbols {

    /**
     * Keys are upper-case codes and lookup is exact, so "usd" misses the table, makes
     * Currency.getInstance throw, and comes back as "usd". Some symbols are shared, for example
     * ETB and BYN both map to Br, and some entries are just the code.
     */
    val currencySymbols: Map<String, String> = mapOf(

        "USD" to "$",
        "CAD" to "CA$",
        "EUR" to "€",
        "AED" to "AED",
        "AFN" to "Af",
        "ALL" to "ALL",
        "AMD" to "AMD",
        "ARS" to "AR$",
        "AUD" to "AU$",
        "AZN" to "man.",
        "BAM" to "KM",
        "BDT" to "Tk",
        "BGN" to "BGN",
        "BHD" to "BD",
        "BIF" to "FBu",
        "BND" to "BN$",
        "BOB" to "Bs",
        "BRL" to "R$",
        "BWP" to "BWP",
        "BYN" to "Br",
        "BZD" to "BZ$",
        "CDF" to "CDF",
        "CHF" to "CHF",
        "CLP" to "CL$",
        "CNY" to "CN¥",
        "COP" to "CO$",
        "CRC" to "₡",
        "CVE" to "CV$",
        "CZK" to "Kč",
        "DJF" to "Fdj",
        "DKK" to "Dkr",
        "DOP" to "RD$",
        "DZD" to "DA",
        "EEK" to "Ekr",
        "EGP" to "EGP",
        "ERN" to "Nfk",
        "ETB" to "Br",
        "GBP" to "£",
        "GEL" to "GEL",
        "GHS" to "GH₵",
        "GNF" to "FG",
        "GTQ" to "GTQ",
        "HKD" to "HK$",
        "HNL" to "HNL",
        "HRK" to "kn",
        "HUF" to "Ft",
        "IDR" to "Rp",
        "ILS" to "₪",
        "INR" to "₹",
        "IQD" to "IQD",
        "IRR" to "IRR",
        "ISK" to "kr",
        "JMD" to "J$",
        "JOD" to "JD",
        "JPY" to "¥",
        "KES" to "Ksh",
        "KHR" to "KHR",
        "KMF" to "CF",
        "KRW" to "₩",
        "KWD" to "KD",
        "KZT" to "KZT",
        "LBP" to "L.L.",
        "LKR" to "SLRs",
        "LTL" to "Lt",
        "LVL" to "Ls",
        "LYD" to "LD",
        "MAD" to "MAD",
        "MDL" to "MDL",
        "MGA" to "MGA",
        "MKD" to "MKD",
        "MMK" to "MMK",
        "MOP" to "MOP$",
        "MUR" to "MURs",
        "MXN" to "MX$",
        "MYR" to "RM",
        "MZN" to "MTn",
        "NAD" to "N$",
        "NGN" to "₦",
        "NIO" to "C$",
        "NOK" to "Nkr",
        "NPR" to "NPRs",
        "NZD" to "NZ$",
        "OMR" to "OMR",
        "PAB" to "B/.",
        "PEN" to "S/.",
        "PHP" to "₱",
        "PKR" to "PKRs",
        "PLN" to "zł",
        "PYG" to "₲",
        "QAR" to "QR",
        "RON" to "RON",
        "RSD" to "din.",
        "RUB" to "RUB",
        "RWF" to "RWF",
        "SAR" to "SR",
        "SDG" to "SDG",
        "SEK" to "Skr",
        "SGD" to "S$",
        "SOS" to "Ssh",
        "SYP" to "SY£",
        "THB" to "฿",
        "TND" to "DT",
        "TOP" to "T$",
        "TRY" to "TL",
        "TTD" to "TT$",
        "TWD" to "NT$",
        "TZS" to "TSh",
        "UAH" to "₴",
        "UGX" to "USh",
        "UYU" to "\$U",
        "UZS" to "UZS",
        "VEF" to "Bs.F.",
        "VND" to "₫",
        "XAF" to "FCFA",
        "XOF" to "CFA",
        "YER" to "YR",
        "ZAR" to "R",
        "ZMK" to "ZK",
        "ZWL" to "ZWL$"


    )

    fun getSymbol2(currencyCode: String): String {
        return try {
            val mapSymbol = currencySymbols[currencyCode]

            if (mapSymbol != null) {
                // The locale is read on each call, so a change of default locale applies to the
                // next lookup.
                val lang = Locale.getDefault().language
                // Tunisian dinar is shown in Arabic script for Arabic locales
                if (currencyCode == "TND" && lang == "ar") {
                    "د.ت"
                } else {
                    mapSymbol
                }
            } else {
                // Currency.getInstance throws IllegalArgumentException for a code that is not a
                // known ISO 4217 code, and the catch turns this into the code itself.
                val currency = java.util.Currency.getInstance(currencyCode)
                // For a currency with no symbol in the default locale, getSymbol returns the
                // currency code.
                currency.getSymbol(Locale.getDefault()) ?: currencyCode
            }
        } catch (e: Exception) {
            // This also covers blank or malformed codes, so the lookup never throws to the caller.
            currencyCode
        }
    }

    /** The currency symbol for a code, by the same lookup as getSymbol2 (the ride and rating screens call it by this name). */
    fun getSymbol(currencyCode: String): String = getSymbol2(currencyCode)
}
