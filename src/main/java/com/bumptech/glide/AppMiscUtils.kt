/*
 * Delegates to JsonDialogUtils.showNoInternetSheet with the same context, so the sheet's size,
 * layout and close handling are all decided there.
 */
package com.bumptech.glide

import android.content.Context

/**
 * Named spelling of the no-internet sheet in the app's static holder JsonDialogUtils (not Glide code; R8 put
 * the app helpers in this package). The document callbacks call it on the no-internet status.
 */
object AppMiscUtils {
    @JvmStatic
    fun showInfoDialog(context: Context) = JsonDialogUtils.showNoInternetSheet(context)
}
