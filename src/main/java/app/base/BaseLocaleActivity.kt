package app.base

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.LocaleList
import app.locale.LocaleContextWrapper
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.google.gson.Gson
import java.util.Locale

/**
 * A base activity class that manages locale settings.
 *
 * This abstract class ensures that the activity context is wrapped with the correct
 * locale configuration based on user preferences stored in [SharedPreferences].
 *
 * Subclasses should extend this class to inherit automatic locale handling
 * whenever [attachBaseContext] is called.
 */
abstract class BaseLocaleActivity() : AppCompatActivity() {

    /**
     * This constructor discards layoutId and delegates to the no-argument constructor, so nothing
     * here inflates a layout from it.
     */
    constructor(layoutId: Int) : this()

    /**
     * Wraps the base context with the user's preferred locale before
     * the activity is initialized.
     *
     * This method overrides [AppCompatActivity.attachBaseContext] to
     * inject a locale-aware configuration.
     *
     * @param newBase The original context provided by the system.
     */
    final override fun attachBaseContext(newBase: Context) {
        // Runs first, before any preference is read or the configuration is changed.
        Gson()

        // Open the user preferences and start an editor
        newBase.getSharedPreferences("sampleapp_user", Context.MODE_PRIVATE)?.edit()

        // Retrieve general app preferences
        val settingsPreferences: SharedPreferences? = newBase.getSharedPreferences("sampleapp_general", Context.MODE_PRIVATE)
        // Only the general preferences supply the language. Everything below must finish before
        // super.attachBaseContext: the locale is set on the configuration, set as the process-wide
        // default list, and used to build a new configuration context, so the activity's resources
        // resolve in that locale from the start.
        settingsPreferences?.edit()

        // Get saved language code or default to empty (system default)
        val languageCode: String = settingsPreferences?.getString("key_language_code", "") ?: ""

        // Create a Locale instance from the saved language code
        val locale: Locale = Locale(languageCode)

        // Get the current configuration from the base context
        val config: Configuration = newBase.resources.configuration

        if (languageCode.isNotEmpty()) {
            // Apply the locale to the configuration
            config.setLocale(locale)

            // Create a locale list from the selected locale
            val localeList: LocaleList = LocaleList(locale)

            // Set the default locale list globally
            LocaleList.setDefault(localeList)

            // Apply the locale list to the configuration
            config.setLocales(localeList)
        }

        // Create a new context using the updated configuration
        val updatedContext: Context = newBase.createConfigurationContext(config)

        // Wrap the context with a locale-aware context wrapper
        val context: LocaleContextWrapper = LocaleContextWrapper(updatedContext)

        // Proceed with base attachment using the wrapped context
        super.attachBaseContext(context)
    }

    /**
     * The release build was compiled against an SDK whose findViewById carried no nullability, so
     * its screens assign the result straight to non-null fields. This keeps that contract: the view
     * (or null, unchecked, as before) comes back typed as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id) as T
}
