/*
 * Formats numbers with exactly two decimals and English symbols, whatever the device locale, and
 * the three methods give the same result.
 */
package formatting;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats money amounts with two decimals (English digits, no grouping).
 */
public final class CurrencyFormatter {
    private CurrencyFormatter() {
    }

    public static String format(Number amount) {
        // A new DecimalFormat is built on each call. For example, 1234.567 gives 1234.57 and 5
        // gives 5.00.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(amount.doubleValue());
    }

    public static String formatAmount(Number amount) {
        return format(amount);
    }

    public static String formatPrice(Number amount) {
        return format(amount);
    }
}
