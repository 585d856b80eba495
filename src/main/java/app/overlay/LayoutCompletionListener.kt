package app.overlay

import android.graphics.Bitmap
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import app.dispatch.TaggedDelegate
import com.github.gcacace.signaturepad.views.SignaturePad
import app.ride2.RideStopFragment

class LayoutCompletionListener : ViewTreeObserver.OnGlobalLayoutListener {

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
            0 -> {
                val viewGroup = target as ViewGroup
                // Waits for a non-zero measured size, since the animator needs real dimensions;
                // until then the listener stays registered.
                if (viewGroup.measuredWidth > 0 && viewGroup.measuredHeight > 0) {
                    viewGroup.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val itemSelector = extra as ItemSelector
                    val animationController = itemSelector.animationController
                    // Throws if the root view is still null once layout has completed.
                    val layout = itemSelector.root!!
                    animationController.targetView = layout
                    animationController.createAnimator().addListener(TaggedDelegate(itemSelector, 8))
                    val duration = itemSelector.duration
                    // A duration of -1 means the overlay stays until dismissed otherwise; any
                    // other value schedules a timeout dismissal.
                    if (duration != -1L) {
                        itemSelector.postDelayed(DelayedRunnable(itemSelector, 0), duration)
                    }
                }
            }
            1 -> {
                val signaturePad = extra as SignaturePad
                signaturePad.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // The bitmap is set after the first layout, once the pad has a size to draw into.
                signaturePad.setSignatureBitmap(target as Bitmap)
            }
            else -> {
                val layout = target as LinearLayout
                layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Reads the height after layout, when it is no longer zero, and hands it to the
                // fragment's shared model; the listener is removed first so this runs once.
                val height = layout.height
                val model = (extra as RideStopFragment).dataShareModel
                model.setbottomview(height)
            }

    }

}
}
