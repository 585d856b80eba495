/*
 * Formats a card expiry field in a TextInputLayout as MM/YY while the user types, and shows errors
 * on the layout. afterTextChanged branches only on text length and may call setText, which runs
 * this watcher again before the outer call ends; previousText and skipNextChange carry state
 * across those nested calls. At five characters the year is widened, parsed and compared with the
 * server date. onTextChanged runs first on each change, clears a shown error and reports the text
 * to the callback.
 */
package date.input

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import app.wallet.listeners.CardActionCallback
import app.locale.DateValidator
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExpiryDateLayoutWatcher(private val mTextInputLayout: TextInputLayout,
                              private val mServerDate: Date,
                              dateValidator: DateValidator,
                              private val onValueChanged: CardActionCallback) : TextWatcher {

    /**
     * Non-lenient parsing throws ParseException for a month such as 13 instead of rolling it over;
     * a parsed date is the first day of that month at midnight in the default time zone.
     */
    private val dateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault()).apply {
        isLenient = false
    }

    /**
     * Text as left by the last afterTextChanged; at length 2 it tells a typed second digit ("1" to
     * "12") from a deleted slash ("12/" to "12"), so backspace over the slash is not undone.
     */
    private var previousText = ""
    private var skipNextChange = false // Flag to skip processing the next change

    override fun afterTextChanged(s: Editable) {
        val enteredText = s.toString()
        when (s.length) {
            1 -> {
                // A single character that is not a digit, such as "/", is left as typed.
                val month = enteredText.toIntOrNull() ?: 0
                // One character can only be 0 to 9, so digits 2 to 9 become "0d/" at once, e.g.
                // "5" gives "05/"; "0" and "1" wait for a second digit.
                if (month in 2..11) {
                    mTextInputLayout.editText!!.setText("0${mTextInputLayout.editText!!.text}/")
                    mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
                }
            }

            2 -> {
                if (!previousText.contains("/", false)) {
                    val month = enteredText.toIntOrNull()
                    if (month == null || month > 12) {
                        // Restores the earlier text, for example "13" or "1/" reverts to "1", and
                        // shows the invalid-date error.
                        mTextInputLayout.editText!!.setText(previousText)
                        mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
                        mTextInputLayout.error =
                            mTextInputLayout.context.getString(R.string.err_msg_expiry_date)
                    } else {
                        // A valid month such as "12" gains a slash; the nested call sees three
                        // characters ending in '/' and leaves them.
                        mTextInputLayout.editText!!.setText("${mTextInputLayout.editText!!.text}/")
                        mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
                    }
                }
            }

            3 -> {
                // Covers a third character typed after the slash was deleted, e.g. "123" becomes
                // "12/3".
                val lastChar = enteredText[enteredText.length - 1]
                if (lastChar != '/' && !enteredText.endsWith('/')) {
                    val month = enteredText.substring(0, 2)
                    mTextInputLayout.editText!!.setText("$month/$lastChar")
                    mTextInputLayout.editText!!.setSelection(mTextInputLayout.editText!!.text.toString().length)
                }
            }

            4 -> {
                if (!enteredText.contains('/')) {
                    // Handle insertion of "/" after month
                    val month = enteredText.substring(0, 2)
                    val year = enteredText.substring(2, 4)
                    skipNextChange = true // Set the flag to skip the next change
                    // Pasted "1225" becomes "12/25" with the cursor after the month; the flag
                    // makes the nested five-character call skip the date check.
                    mTextInputLayout.editText!!.setText("$month/$year")
                    mTextInputLayout.editText!!.setSelection(2)
                }
            }

            5 -> {
                try {
                    if (skipNextChange) {
                        skipNextChange = false // Reset the flag
                    } else {
                        if (enteredText[2] == '/') {
                            // Expand the two-digit year before parsing
                            val mmYYYY = enteredText.replace("/", "/20")
                            val enteredDate = dateFormat.parse(mmYYYY)

                            if (enteredDate != null) {
                                // Example: server date 15 Mar 2025 and "03/25" parse to 1 Mar
                                // 2025, which is earlier, so an expiry in the server's current
                                // month also shows the expiry-small error.
                                if (mServerDate > enteredDate) {
                                    mTextInputLayout.error =
                                        mTextInputLayout.context.getString(R.string.err_msg_expiry_small)
                                }
                            }
                        }
                    }
                } catch (e: ParseException) {
                    mTextInputLayout.error =
                        mTextInputLayout.context.getString(R.string.err_msg_expiry_date)
                }

            }
        }

        // Update previousText for future comparisons
        previousText = mTextInputLayout.editText!!.text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used for this scenario
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {


        text?.let {
            val etText = it.toString()
            etText?.let {
                // Clearing runs before afterTextChanged, so an error set there stays until the
                // next non-empty change; emptying the field keeps it.
                if (etText.length > 0
                    && mTextInputLayout.isErrorEnabled
                ) {
                    mTextInputLayout.isErrorEnabled = false
                    mTextInputLayout.error = ""
                }
                // Runs on every change, including setText from afterTextChanged, so typing "5"
                // reports "5" and then "05/".
                onValueChanged.invoke(etText)
            }
        }


    }
}
