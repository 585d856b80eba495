/*
 * Because the aliases are the very same objects, ==, equals and when treat INITIAL as RESET and
 * ENDED as PROCESSING.
 */
package app.voice

/**
 * States the speech recognizer reports to the speech sheet. The recognizer names the first and
 * last states INITIAL and ENDED, the sheet names them RESET and PROCESSING; both spellings are
 * the same constants.
 */
enum class ViewState {
    RESET,
    LISTENING,
    PROCESSING;

    companion object {
        /**
         * Aliases are not enum entries: values() lists three constants, and valueOf("INITIAL")
         * throws.
         */
        @JvmField
        val INITIAL: ViewState = RESET

        @JvmField
        val ENDED: ViewState = PROCESSING
    }
}
