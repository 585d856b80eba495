package app.base

import android.content.Context
import android.content.SharedPreferences
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import java.util.Locale

/**
 * Base fragment class responsible for applying the user-selected locale
 * when the fragment is attached to its host.
 *
 * It overrides [onAttach] from [Fragment] to apply the saved locale to the host
 * before base attachment proceeds.
 */
open class LocaleFragment : Fragment() {

    /**
     * Called when the fragment is attached to its host.
     *
     * Applies the locale from the user-selected language preference
     * to the host and then continues the default attachment flow.
     *
     * @param context The host to which the fragment is attached.
     */
    final override fun onAttach(context: Context) {
        // Runs before the language preference is read and before super.onAttach.
        Gson()

        // Open the user preferences and start an editor
        val sharedPreferences: SharedPreferences? = context.getSharedPreferences("sampleapp_user", Context.MODE_PRIVATE)
        sharedPreferences?.edit()

        // Retrieve general application settings preferences
        val settingsPreferences: SharedPreferences? = context.getSharedPreferences("sampleapp_general", Context.MODE_PRIVATE)
        // Only the general preferences supply the language. The locale is applied to the host
        // before super.onAttach so the fragment attaches to a host that is already localized.
        settingsPreferences?.edit()

        // Get saved language code; default to empty string (system default)
        val languageCode: String = settingsPreferences?.getString("key_language_code", "") ?: ""

        // Apply the saved language to the host
        val config = context.resources.configuration
        config.setLocale(if (languageCode.isEmpty()) Locale.getDefault() else Locale(languageCode))
        @Suppress("DEPRECATION")
        context.resources.updateConfiguration(config, context.resources.displayMetrics)

        // Continue normal attachment flow
        super.onAttach(context)
    }
}
