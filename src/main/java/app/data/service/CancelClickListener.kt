/*
 * Handles a tap in LoadingDialog's info layout: flag 0 dismisses the sheet; any other flag runs
 * its onClick and leaves the sheet open.
 */
package app.data.service

import android.view.View

class CancelClickListener(val dialog: LoadingDialog, val layoutFlag:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if(layoutFlag==0) {
            dialog.apply {
                dismiss()
            }
        }else{
            dialog.apply{
                onClick.invoke()
            }
        }
    }
}
