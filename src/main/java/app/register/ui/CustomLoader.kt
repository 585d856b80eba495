/*
 * Builds a non-cancelable progress dialog when first needed and keeps the latest one, so a
 * screen's show and dismiss calls reach the same window.
 */
package app.register.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.widget.ProgressBar

/**
 * The blocking progress dialog of the old registration screens. R8 merged it with a Room DAO
 * holder (app.db.query.DocumentSetup), so the screens built it under that name; they import it
 * as DocumentSetup. setup, prepare and initialize are the three spellings the screens use to build
 * the dialog; getLoaderDialog hands it out for show and dismiss.
 */
class CustomLoader(private val context: Context) {
    private var loaderDialog: Dialog? = null

    /**
     * Each call builds a new dialog and drops the held one without dismissing it, so call it
     * before showing rather than while a dialog is on screen.
     */
    fun setup() {
        val dialog = Dialog(context)
        // Requested before setContentView, because the platform accepts window features only
        // before content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(ProgressBar(context))
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        loaderDialog = dialog
    }

    fun prepare() = setup()

    fun initialize() = setup()

    /** The dialog, built on first use when none of the set-up calls ran. */
    fun getLoaderDialog(): Dialog {
        if (loaderDialog == null) setup()
        return loaderDialog!!
    }
}
