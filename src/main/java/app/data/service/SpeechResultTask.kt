/*
 * A Runnable that passes recognised text to the sheet's callOptions callback and then dismisses
 * the sheet.
 */
package app.data.service

import app.booking.ResultLambda
import logging.ErrorLogger

/**
 * Posted by the speech sheet 1.5 s after the final text is shown: hands the text to the sheet's
 * callback and closes the sheet. The sheet may be gone by then, so failures are only logged.
 */
class SpeechResultTask(val sheet: CallOptionsSheet, val text: String) : Runnable {
    override fun run() {
        // A null callOptions skips delivery but still dismisses; a callOptions of another type is
        // caught and logged.
        try {
            (sheet.callOptions as ResultLambda?)?.invoke(text)
            sheet.dismiss()
        } catch (e: Exception) {
            ErrorLogger.logException(sheet.title, e)
        }
    }
}
