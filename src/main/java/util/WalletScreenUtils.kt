/*
 * Helpers for wallet screens: status-bar window flags, plus formatting an amount with a currency
 * symbol.
 */
package util

import android.app.Activity
import android.view.WindowManager
import app.util2.CurrencySymbols

/** Lets the activity draw its own status bar background; the caller then sets the bar colour. */
fun applyWindowSettings(activity: Activity) {
    val window = activity.window
    // Translucent status is cleared before the draws-backgrounds flag is added, so the bar colour
    // the caller sets next is what gets drawn.
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
}

/** An amount shown after its currency symbol, e.g. "$ 12.50". */
fun withCurrency(amount: String, currencySymbol: String): String = "$currencySymbol $amount"

/** The symbol of this currency code, e.g. "USD" gives "$"; an unknown code is returned as is. */
fun String.symbol2(): String = CurrencySymbols.getSymbol2(this)
