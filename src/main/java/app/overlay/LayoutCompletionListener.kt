/*
 * One-shot global layout listener that unregisters itself on its first callback. It then either
 * restores a bitmap into a SignaturePad or passes a laid-out LinearLayout's height to the
 * RideStopFragment's dataShareModel through setbottomview.
 */
package app.overlay

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.dispatch.TaggedDelegate
import com.github.gcacace.signaturepad.views.SignaturePad
import app.ride2.RideStopFragment

class LayoutCompletionListener : ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The types of target and extra depend on i, and onGlobalLayout casts them back, so passing
     * the second constructor an i or arguments that do not match throws ClassCastException.
     */
    val target: Any?
    val extra: Any?
    val i: Int

    constructor(signaturePad: SignaturePad, target: Bitmap)   {
        this.i = 1
        this.target = target
        this.extra = signaturePad
    }

    constructor(viewGroup: ViewGroup, extra: Any? , i: Int){
        this.i = i
        this.target = viewGroup
        this.extra = extra
    }

    override fun onGlobalLayout() {
        when (i) {
            1 -> {
                val signaturePad = extra as SignaturePad
                // Removing the listener first makes it fire only once, so later layout passes do
                // not reset the signature.
                signaturePad.viewTreeObserver.removeOnGlobalLayoutListener(this)
                signaturePad.setSignatureBitmap(target as Bitmap)
            }
            else -> {
                val layout = target as LinearLayout
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Read after layout has finished, so the value is the measured height and not the
                // zero an unmeasured view reports.
                val height = layout.height
                val model = (extra as RideStopFragment).dataShareModel
                model.setbottomview(height)
            }

    }

}
}
