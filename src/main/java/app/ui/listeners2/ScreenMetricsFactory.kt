/*
 * Builds a MetricsHolder with an ItemDiffCallback of kind 15 and sets its width to the screen
 * width in pixels from the system Resources.
 */
package app.ui.listeners2

import android.content.res.Resources
import app.diff.ItemDiffCallback
import metrics.MetricsHolder

object ScreenMetricsFactory : () -> MetricsHolder {

    override fun invoke(): MetricsHolder {
        val holder = MetricsHolder(ItemDiffCallback(15))
        holder.width = Resources.getSystem().displayMetrics.widthPixels
        return holder
    }
}
