package app.officer

import android.view.View
import android.widget.ImageView

/**
 * The send-options screen sets icons on ExpandableCardBinding slots that the merged binding types
 * as plain View; on that screen they are ImageViews.
 */
internal fun View.setImageResource(resId: Int) = (this as ImageView).setImageResource(resId)
