/*
 * Copies the resources' current configuration, swaps in the given locale and writes it back into
 * the same Resources object, so later resource lookups through this context use that locale until
 * something changes it again.
 */
package app.data.service

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * Switches the context's resources to [locale] before a date picker is set up, so the picker
 * shows the same digits and month names whatever the device language (both date sheets pass
 * Locale.ENGLISH). The release build called a merged static helper here; this is that call's
 * effect as the sheets use it.
 */
fun applyPickerLocale(context: Context, locale: Locale) {
    val resources = context.resources
    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(config, resources.displayMetrics)
}
