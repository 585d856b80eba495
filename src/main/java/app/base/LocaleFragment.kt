package app.base

import android.content.SharedPreferences
import androidx.fragment.app.v_2
import androidx.fragment.app.y_2
import com.bumptech.glide.c_2
import com.google.gson.j
import java.util.Locale

/**
 * Base fragment class responsible for applying the user-selected locale
 * when the fragment is attached to its host.
 *
 * It overrides [I] from [v_2] to apply the saved locale to the host
 * before base attachment proceeds.
 */
open class LocaleFragment : v_2() {

    /**
     * Called when the fragment is attached to its host.
     *
     * Applies the locale from the user-selected language preference
     * to the host and then continues the default attachment flow.
     *
     * @param context The host to which the fragment is attached.
     */
    final override fun I(context: y_2) {
        // Runs before the language preference is read and before super.I.
        j()

        // Open the user preferences and start an editor
        val sharedPreferences: SharedPreferences? = context.getSharedPreferences("sampleapp_user", 0)
        sharedPreferences?.edit()

        // Retrieve general application settings preferences
        val settingsPreferences: SharedPreferences? = context.getSharedPreferences("sampleapp_general", 0)
        // Only the general preferences supply the language. The locale is applied to the host
        // before super.I so the fragment attaches to a host that is already localized.
        settingsPreferences?.edit()

        // Get saved language code; default to empty string (system default)
        val languageCode: String = settingsPreferences?.getString("key_language_code", "") ?: ""

        // Apply the saved language to the host
        c_2.v(context, Locale(languageCode))

        // Continue normal attachment flow
        super.I(context)
    }
}
