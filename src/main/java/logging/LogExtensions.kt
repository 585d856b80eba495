package logging

/** Logs [error] under this tag through [ErrorLogger]. */
fun String?.logException(error: Any?) = ErrorLogger.logException(this, error)
