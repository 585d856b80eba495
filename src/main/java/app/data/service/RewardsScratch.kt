/*
 * Attaches a scratch listener to a view that must be a ScratchCardLayout, since any other view
 * throws ClassCastException, and forwards scratch completion to the booking loader's
 * onScratchComplete.
 */
package app.data.service

import android.view.View
import app.core2.BookingLoader
import com.talrador.baseapp.Utils.ScratchCardView.ui.ScratchCardLayout
import com.talrador.baseapp.Utils.ScratchCardView.ui.ScratchListener

/** The binding holds the scratch card as a View; the sheet's listener reaches it through this. */
internal fun View.setScratchListener(loader: BookingLoader) {
    (this as ScratchCardLayout).setScratchListener(object : ScratchListener {
        override fun onScratchComplete() = loader.onScratchComplete()
    })
}
