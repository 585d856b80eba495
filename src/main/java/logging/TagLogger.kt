package logging

/** The tag logger some callers name: the same [LoggerFactory]. */
typealias TagLogger = LoggerFactory
