/*
 * Formats a plain EditText as MM/YY while the user types, with no error display or callback.
 * afterTextChanged branches on text length and may call setText, which re-enters it; previousText
 * and skipNextChange carry state across those nested calls. At five characters the two-digit year
 * is widened and the text parsed, and a ParseException is swallowed.
 */
package date.input

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ExpiryDateWatcher(private val editText: EditText) : TextWatcher {
    private val dateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault()).apply {
        isLenient = false
    }

    /**
     * Text as left by the last afterTextChanged; at length 2 a slash in it means the user deleted
     * the slash, e.g. "12/" to "12", so no new slash is added.
     */
    private var previousText = ""
    private var skipNextChange = false // Flag to skip processing the next change

    override fun afterTextChanged(s: Editable) {
        val enteredText = s.toString()
        when (s.length) {
            1 -> {
                val month = enteredText.toInt()
                // Digits 2 to 9 are padded at once, e.g. "7" becomes "07/"; "0" and "1" wait for a
                // second digit.
                if (month in 2..11) {
                    editText.setText("0${editText.text}/")
                    editText.setSelection(editText.text.toString().length)
                }
            }

            2 -> {
                if (!previousText.contains("/", false)) {
                    val month = enteredText.toInt()
                    // A month above 12, e.g. "13", is undone by restoring previousText, here "1".
                    if (month > 12) {
                        editText.setText(previousText)
                        editText.setSelection(editText.text.toString().length)
                    } else {
                        editText.setText("${editText.text}/")
                        editText.setSelection(editText.text.toString().length)
                    }
                }
            }

            3 -> {
                val lastChar = enteredText[enteredText.length - 1]
                // A third character typed after the slash was deleted is moved behind a new slash,
                // e.g. "123" becomes "12/3".
                if (lastChar != '/' && !enteredText.endsWith('/')) {
                    val month = enteredText.substring(0, 2)
                    editText.setText("$month/$lastChar")
                    editText.setSelection(editText.text.toString().length)
                }
            }

            4 -> {
                if (!enteredText.contains('/')) {
                    // Handle insertion of "/" after month
                    val month = enteredText.substring(0, 2)
                    val year = enteredText.substring(2, 4)
                    skipNextChange = true // Set the flag to skip the next change
                    // Pasted "1225" becomes "12/25" with the cursor after the month; the flag
                    // makes the nested five-character call skip parsing.
                    editText.setText("$month/$year")
                    editText.setSelection(2)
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
                            // For "07/26" the text parsed is "07/2026"; non-lenient parsing throws
                            // for a month such as 13.
                            val enteredDate = dateFormat.parse(mmYYYY)
                            val todayDate = Date(System.currentTimeMillis())

                            if (enteredDate != null) {
                                todayDate > enteredDate
                            }
                        }
                    }
                } catch (e: ParseException) {
                    // An unparsable date is ignored
                }

            }
        }

        // Update previousText for future comparisons
        previousText = editText.text.toString()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Not used for this scenario
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Not used for this scenario
    }
}
