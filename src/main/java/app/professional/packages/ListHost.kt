/*
 * Clears the fragment's loading state first and then logs the exception under the fragment's
 * logTag, so the spinner is gone even if logging throws.
 */
package app.professional.packages

import logging.ErrorLogger

/**
 * Posted to the main thread when ImageUploadTask fails to prepare the image (kind 0: security
 * photo, 1: package photo): the spinner is cleared and the failure logged.
 */
class ListHost(
    val fragment: ProfessionalImageFragment,
    val error: Exception,
    val kind: Int,
) : Runnable {
    override fun run() {
        fragment.setLoading(false)
        ErrorLogger.log(fragment.logTag, error)
    }
}
