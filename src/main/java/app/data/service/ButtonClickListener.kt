/*
 * Handles a tap in LoadingDialog: mode 0 switches the sheet to its loading state and then runs its
 * onClick; any other mode dismisses it.
 */
package app.data.service

import android.view.View

class ButtonClickListener(val dialog: LoadingDialog, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (mode == 0) {
            dialog.apply {
                setLoading(true)
                onClick()
            }
        } else {
            dialog.dismiss()
        }
    }
}
