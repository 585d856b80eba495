/*
 * Bridges a PixelCopy request to a plain callback; the listener carries the destination bitmap
 * itself, because PixelCopy reports only a result code.
 */
package app.profile.callbacks

import android.graphics.Bitmap
import android.view.PixelCopy
import androidx.annotation.RequiresApi

/**
 * PixelCopy listener of the driver-profile card capture: a successful copy hands the filled
 * bitmap to [callback] (DigitoDriverProfileResultHandler type 1, which shares it); a failed copy
 * is dropped.
 */
@RequiresApi(26)
class ItemSelector(
    private val callback: (Any?) -> Unit,
    private val bitmap: Bitmap
) : PixelCopy.OnPixelCopyFinishedListener {

    /**
     * PixelCopy calls this on the Handler given with the request, so callback also runs on that
     * Handler's thread.
     */
    override fun onPixelCopyFinished(copyResult: Int) {
        if (copyResult == PixelCopy.SUCCESS) {
            callback(bitmap)
        }
    }
}
