/*
 * Supplies, by kind, a country picker for the phone-number fragment, a CipherHelper on its
 * context, or a keyboard-hiding action that returns Unit.
 */
package app.registration.callbacks

import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.crypto.CipherHelper
import app.data.service.CountryPicker
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment

class PhoneInputCallback(
    private val fragment: PhoneNumberFragment,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        // The fragment's country picker sheet, reporting to the fragment (as the fragment builds it).
        0 -> CountryPicker(fragment.requireActivity(), fragment)
        1 -> CipherHelper(fragment.requireContext())
        // Hides the soft keyboard
        else -> {
            // When binding or its root is null, nothing happens. Flag 0 requests no extra hide
            // conditions, and the window token of the bound root view picks the window.
            fragment.binding?.root?.let { root ->
                (root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(root.windowToken, 0)
            }
            Unit
        }
    }
}
