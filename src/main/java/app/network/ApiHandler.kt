package app.network

import app.error.ErrorMessageParser
import app.handler.ErrorLogger

/** The overlay tasks' name for the API error/response helper ErrorLogger. */
typealias ApiHandler = ErrorLogger

/** The error parser the handler was built with. */
val ErrorLogger.errorMessage: ErrorMessageParser
    get() = errorParser
