package recycler

import android.view.View

/**
 * Edges a layout manager reports so a child's visibility can be checked against its parent.
 */
interface BoundsCheckCallback {
    fun getChildAt(i: Int): View?
    fun getParentStart(): Int
    fun getParentEnd(): Int
    fun getChildStart(view: View): Int
    fun getChildEnd(view: View): Int
}
