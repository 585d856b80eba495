package app.ui.model

import java.io.Serializable

/**
 * One row of the call-options sheet: a call button or the closing cancel button.
 */
abstract class CallUiData : Serializable
