/*
 * Dispatches TextWatcher events by kind to a target of a different class per kind, cast inside
 * each branch. beforeTextChanged does nothing, onTextChanged acts only for kind 14, and
 * afterTextChanged handles the picker filter (kind 13) and the Stripe field kinds 5 to 9. Any
 * other kind passes through all three callbacks untouched. The picker branch rebuilds its items
 * from the searcher's full list on every edit, and the Stripe branches mostly reset an error flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.booking

import adapter.AdapterFilter
import android.text.Editable
import model.PickerItem
import picker.PickerDialog
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import app.binding.CardInputBinding
import app.binding.SearchBarBinding
import card.CardTypeDetector
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.Chat.ChatActivity
import com.talrador.baseapp.View.activity.Chat.SupportChatActivity
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.stripe.android.view.BecsDebitAccountNumberEditText
import com.stripe.android.view.CardMultilineWidget
import com.stripe.android.view.CvcEditText
import com.stripe.android.view.PostalCodeEditText
import com.stripe.android.view.StripeEditText
import core.AppContext
import form.InputHolder
import location.LocationStore
import logging.Logger
import model.PickerItem
import picker.PickerDialog
import search.SearchScreen
import java.util.Locale
import java.util.regex.Pattern
import ui.CodeInputView
import ui.HubListPicker
import app.data.service.CountryPicker
import ui.SearchSheet
import ui.ServiceLocationPicker

@Suppress("UNCHECKED_CAST", "UNUSED_VARIABLE")
// Library internals that R8 merged into TextWatcherDispatcher: AppCompat SearchView query
// mirroring and the Stripe card, CVC, postal-code and BECS fields' error reset. No app code builds
// TextWatcherDispatcher for these kinds (the libraries use their own watchers); moved here
// unchanged and kept out of the build (see README "Out of the build").
class TextWatcherDispatcherInternals(val target: Any, val kind: Int) : TextWatcher {
    /**
     * Nothing is done before a change; handling happens in the two callbacks below.
     */
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
        // Only kind 14 reacts here; every other kind returns without effect.
        when (kind) {
            // The SearchView fields here are named by single letters, so this branch only mirrors
            // its query text and refreshes its own views.
            14 -> {
                val searchView = target as SearchView
                // O0 is refreshed from the text on every change, before the emptiness test reads
                // it.
                searchView.O0 = searchView.i0.text
                val isEmpty = TextUtils.isEmpty(searchView.O0)
                searchView.x(!isEmpty)
                var visibility = View.GONE
                // p0 becomes VISIBLE, and n0 GONE, only when N0 is true, G0 is false and the query
                // is empty; otherwise p0 is GONE and n0 keeps its state.
                if (searchView.N0 && !searchView.G0 && isEmpty) {
                    searchView.n0.visibility = View.GONE
                    visibility = View.VISIBLE
                }
                searchView.p0.visibility = visibility
                searchView.t()
                searchView.w()
                // The result is discarded, but the double-bang still throws if charSequence is
                // null.
                charSequence!!.toString()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        // Kinds not listed here make afterTextChanged a no-op.
        when (kind) {
            // Kind 13 (moved here later): a searchable picker dialog's filter box; no app code
            // builds TextWatcherDispatcher with kind 13.
            13 -> {
                // The double-bang throws on a null editable; the emptiness check only drives the
                // clear button.
                val clean = editable!!.toString()
                val dialog = target as PickerDialog

                if (clean.isEmpty()) {
                    // INVISIBLE rather than GONE keeps the clear button's space, so the layout
                    // does not shift as the box empties.
                    dialog.clearButton.visibility = View.INVISIBLE
                } else {
                    dialog.clearButton.visibility = View.VISIBLE
                }
                val searcher = dialog.searcher
                val query = editable.toString()
                // The list is rebuilt from searcher.allItems on every edit, so deleting characters
                // widens the results again; an empty query matches every item because every string
                // contains the empty string.
                val matches = ArrayList<PickerItem>()
                for (item in searcher.allItems as List<PickerItem>) {
                    // Matching is a case-insensitive substring test with a fixed English locale,
                    // so results do not shift with the device language.
                    if (item.getName().lowercase(Locale.ENGLISH).contains(query.lowercase(Locale.ENGLISH))) {
                        matches.add(item)
                    }
                }
                (searcher.dialog as PickerDialog).setItems(matches)
            }

            // Each Stripe kind resets its error flag on every edit, whatever the new text.
            5 -> {
                (target as BecsDebitAccountNumberEditText).shouldShowError = false
            }

            6 -> {
                (target as CardMultilineWidget).shouldShowErrorIcon = false
            }

            7 -> {
                // As a statement, this cast smart-casts target to CvcEditText for the lines that
                // follow and throws ClassCastException for any other class.
                target as CvcEditText
                target.shouldShowError = false
                // The completion callback fires only when the check on the current text passes,
                // after the error flag has already been cleared.
                if (target.p0.c(CvcEditText.e(target).e)) {
                    target.completionCallback.invoke()
                }
            }

            8 -> {
                (target as PostalCodeEditText).shouldShowError = false
            }

            // When c0 is null nothing happens; a null editable is passed on as an empty string.
            9 -> {
                (target as StripeEditText).c0?.g(editable?.toString() ?: "")
            }

        }
    }
}
