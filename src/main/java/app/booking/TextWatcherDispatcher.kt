/*
 * Routes edit field changes from many screens through a single TextWatcher, choosing the behaviour
 * from an integer kind and casting the stored target to the type that kind expects. onTextChanged
 * acts only for kinds 3 and 4. afterTextChanged covers the rest, from debounced location search
 * and list filtering to card field formatting and send button state. Kinds without their own
 * branch in afterTextChanged, such as 5 to 9 and 13, fall to the last branch and treat the target
 * as a MultiTypeAdapter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.booking

import app.ui.document.ListFilter
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.binding.InputRowBinding
import app.binding.DetailBinding
import app.booking.SavedLocationsFragment
import app.payment.cardbrand.CardBrandDetector
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import app.AppContextHolder
import app.adapter.MultiTypeAdapter
import location.LocationUtils
import logging.Logger
import app.registration.callbacks.ServiceLocationFragment
import java.util.Locale
import java.util.regex.Pattern
import app.data.service.CardNameDialog
import app.data.service.DialogHolder
import app.data.service.CountryPicker
import app.data.service.OfficerDialogFragment
import app.data.service.ServiceLocationSelectDialog

/**
 * target is typed Any because each kind expects a different receiver, and kind must match it,
 * since every branch that uses target casts it without checking.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
class TextWatcherDispatcher(val target: Any, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    /**
     * Only kinds 3 and 4 react here, before the Editable is final; the other kinds act in
     * afterTextChanged.
     */
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        when (kind) {
            0, 1, 2 -> {}
            3 -> {
                val query = charSequence?.toString()
                (target as ServiceLocationFragment).filterLocations(query)
            }

            // A null sequence changes nothing, while an empty one shows the amount as "0", so the
            // display never goes blank.
            4 -> {
                if (charSequence != null) {
                    val typed = charSequence.toString()
                    val activity = target as RedeemRewardActivity
                    if (typed.length > 0) {
                        activity.updateAmountDisplay(typed)
                    } else {
                        activity.updateAmountDisplay("0")
                    }
                }
            }

        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            // Debounces the saved location search: the end icon follows whether the trimmed text
            // is blank, and a search is scheduled only when the search input has no tag.
            0 -> {
                val fragment = target as SavedLocationsFragment
                var trimmedAddress = ""
                if (editable != null) {
                    trimmedAddress = editable.trim().toString()
                }
                val binding = fragment.binding
                if (binding != null) {
                    ((binding.searchBar as DetailBinding).endIcon as ImageView).visibility =
                        if (!trimmedAddress.isBlank()) View.VISIBLE else View.GONE
                    if (((fragment.binding!!.searchBar as DetailBinding).searchInput as EditText).tag == null) {
                        // At least three trimmed characters start a search; for example "ab"
                        // resets the search and "abc" schedules one.
                        if (trimmedAddress.length > 2) {
                            try {
                                val appContext = AppContextHolder.context
                                fragment.latitude = LocationUtils.getLatitude()
                                val lon = LocationUtils.getLongitude()
                                fragment.longitude = lon

                                // Without a non-zero latitude and longitude no timer is scheduled,
                                // and any earlier timer keeps running.
                                if (fragment.latitude != 0.0 && lon != 0.0) {
                                    // Cancelling before restarting means only the last keystroke's
                                    // timer reaches onFinish, so the query runs about a second
                                    // after typing stops.
                                    fragment.searchTimer?.cancel()
                                    fragment.searchTimer =
                                        LocationRetryTimer(fragment, trimmedAddress).start()
                                }
                            } catch (e: Exception) {
                                Logger.logError(fragment.logTag, e)
                            }
                        } else {
                            fragment.resetSearch()
                        }
                    }
                }
            }

            // Here the target is a callback that takes the whole text, or null when the Editable
            // is null.
            1, 2 -> {
                val t = editable?.toString()
                (target as (String?) -> Unit)(t)
            }

            3, 4 -> {}

            10 -> {
                val activity = target as ContactListActivity
                try {
                    val query = editable.toString()
                    // Filters the contact adapter with the full text; any failure while filtering
                    // is logged rather than thrown.
                    ListFilter(activity.contactAdapter, 4).filter(query)
                } catch (e: Exception) {
                    Logger.logError(activity.tag, e)
                }
            }

            11 -> {
                val activity = target as BankDropDownValueCheckActivity
                try {
                    val query = editable.toString()
                    // The title view is shown only while the query is non-empty.
                    ListFilter(activity.fieldAdapter, 5).filter(query)
                    (activity.binding.titleView as ImageView).visibility =
                        if (query.length > 0) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    Logger.logError("Error", e)
                }
            }

            12 -> {
                var cardNumber: String? = null
                if (editable != null) {
                    // Whitespace inside the number is removed before brand detection, so grouped
                    // input such as "1234 5678" is checked as digits only.
                    cardNumber = Pattern.compile("\\s+").matcher(editable.toString()).replaceAll("")
                }

                // American Express cards use a four digit security code, the others three
                val length =
                    if (cardNumber.isNullOrEmpty()) 3
                    else if (CardBrandDetector.detectCardBrand(cardNumber) == "AMERICANEXPRESS") 4 else 3
                val binding = (target as DebitCreditCardAddNewActivity).binding!!
                val cvvInput = (binding.contentLayout as InputRowBinding).input
                // The length filter is replaced on every change, and the CVV text is cleared so a
                // code typed for one brand is not kept under another brand's limit.
                cvvInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
                cvvInput.setText("")
            }

            14 -> {}

            15 -> {
                val enterChat = editable?.toString()
                (target as ChatActivity).updateSendButton(enterChat)
            }

            16 -> {
                val msgValue = editable?.toString()
                (target as SupportChatActivity).updateSendButton(msgValue)
            }

            17 -> {
                val length = editable.toString().length
                val codeInput = target as CardNameDialog
                // The keyboard is hidden once the typed length equals maxCvvLength exactly; a null
                // Editable gives the string "null", whose length is 4.
                if (length == codeInput.maxCvvLength) {
                    val view = codeInput.cvv_edit_text
                    (view.context.getSystemService("input_method") as InputMethodManager).hideSoftInputFromWindow(
                        view.windowToken, 0
                    )
                }
            }

            18 -> {
                val query: CharSequence? = editable?.toString()
                val searchField = target as CountryPicker
                // The clear icon shows for any non-empty text, but filtering gets the trimmed
                // text, so "  " shows the icon and filters with an empty string.
                searchField.clearIcon.visibility =
                    if (query != null && query.length > 0) View.VISIBLE else View.GONE
                searchField.filterCountries(query?.trim()?.toString())
            }

            19 -> {
                val picker = target as DialogHolder
                try {
                    val inputText = editable.toString()
                    // useHubList decides which adapter is filtered, each with its own ListFilter
                    // kind.
                    if (picker.useHubList) {
                        ListFilter(picker.hubAdapter, 1).filter(inputText)
                    } else {
                        ListFilter(picker.countryAdapter, 0).filter(inputText)
                    }
                    // The drawable sits at the end position and is removed again when the text
                    // empties.
                    if (inputText.length > 0) {
                        picker.search_countries_edittext.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                picker.context,
                                2131230993
                            ),
                            null
                        )
                    } else {
                        picker.search_countries_edittext.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                } catch (e: Exception) {
                    Logger.logError("Error", e)
                }
            }

            20 -> {
                val enterChat = editable?.toString()
                (target as OfficerDialogFragment).updateCardState(enterChat)
            }

            21 -> {
                val picker = target as ServiceLocationSelectDialog
                try {
                    val inputText = editable.toString()
                    ListFilter(picker.adapter, 2).filter(inputText)
                    // The drawable is added for non-empty text only; this branch leaves it in
                    // place when the text empties.
                    if (inputText.length > 0) {
                        picker.searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            ContextCompat.getDrawable(
                                picker.context,
                                2131230993
                            ),
                            null
                        )
                    }
                } catch (e: Exception) {
                    Logger.logError("Error", e)
                }
            }

            22 -> {
                val trimVal = editable?.toString()?.trim()
                // A null Editable leaves the stored notes unchanged; otherwise the trimmed text
                // replaces them, even when it is empty.
                if (trimVal != null) {
                    (target as AssistedMeterActivity).categoryModel?.assistedCareNotes = trimVal
                }
            }

            23 -> {
                val input = target as EditText
                // The listener is detached while the text is rewritten, since setText would
                // otherwise call afterTextChanged again and recurse.
                input.removeTextChangedListener(this)

                // Groups the characters in blocks of four, separated by a space
                val original = editable.toString()
                val stripped = Pattern.compile("\\s").matcher(original).replaceAll("")
                val formatted = StringBuilder()
                for (i in stripped.indices) {
                    formatted.append(stripped[i])
                    val position = i + 1
                    // A space follows every fourth character except the last, so "12345678"
                    // becomes "1234 5678" and "123456789" becomes "1234 5678 9", with no trailing
                    // space.
                    if (position % 4 == 0 && position < stripped.length) {
                        formatted.append(" ")
                    }
                }
                input.setText(formatted.toString())
                // The cursor is moved to the end of the formatted text, whatever position the edit
                // was made at.
                input.setSelection(formatted.length)
                input.addTextChangedListener(this)
            }

            else -> {
                // Kinds without a branch of their own land here; the adapter keeps the whole text,
                // or "null" when the Editable is null.
                val value = editable.toString()
                (target as MultiTypeAdapter).value = value
            }
        }
    }
}
