package app.chart

import actions.DismissAction
import android.content.Context
import androidx.fragment.app.FragmentManager
import dialogs.MessageDialog
import logging.ErrorLogger

/**
 * Shows the app's error dialogs for a screen (built from its context). The library roles R8 had
 * merged into this class are in ObjectHolderInternals (out of the build).
 */
class ObjectHolder {
    @JvmField
    val kind: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    constructor(context: Context) {
        kind = 0
        first = context
        second = ObjectHolder::class.java.simpleName
    }

    /**
     * An empty or missing title or button text is replaced with a resource string. The dialog is
     * cancelable unless a caller says otherwise.
     */
    fun showErrorDialog(
        fragmentManager: FragmentManager,
        message: String,
        title: String? = null,
        buttonText: String? = null,
        cancelable: Boolean = true,
        onDismiss: DismissAction? = null
    ) {
        var titleText = title
        var buttonLabel = buttonText
        val tag = second as String
        val context = first as Context
        // Resource lookup and showing the dialog are both guarded; any failure is reported
        // under the holder's tag instead of crashing.
        try {
            if (titleText == null || titleText.isEmpty()) {
                titleText = context.resources.getString(2131952762)
            }
            val resolvedTitle: String = titleText!!
            if (buttonLabel == null || buttonLabel.isEmpty()) {
                buttonLabel = context.resources.getString(2131952410)
            }
            MessageDialog(resolvedTitle, message, buttonLabel!!, cancelable, onDismiss).show(fragmentManager, tag)
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }
}
