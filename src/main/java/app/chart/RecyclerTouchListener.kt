/*
 * Routes RecyclerView touch events in one of two modes fixed by the constructor's type argument.
 * In mode 0, c only checks whether the touch is within the header height of the
 * StickyHeaderDecoration owner, and a and e do nothing. In any other mode the owner is cast to z_2
 * and c, a and e act on its fields. c records the active pointer on the first event of a gesture,
 * a follows that pointer afterwards, and both clear it on the gesture's end. The owner's runtime
 * type must match the mode, or the first event throws ClassCastException.
 */
package app.chart

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.VelocityTracker

import androidx.recyclerview.widget.RecyclerView

import y2.S_2
import y2.X_2
import y2.w_2
import y2.y_2
import y2.z_2

class RecyclerTouchListener(owner: S_2, type: Int) : X_2 {
    val owner: S_2
    val mode : Int =type
    init {
        this.owner = owner
    }


    /**
     * In mode 0 the result is true for any touch whose y is at or above the last measured header
     * height, so before the first draw, while stickyHeight is 0, only y <= 0 qualifies.
     */
    override fun c(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
        when (mode) {
            // touches that land on the sticky header are intercepted
            0 -> return motionEvent.y <= (this.owner as StickyHeaderDecoration).stickyHeight

            else -> {
                val touchHelper = this.owner as z_2

                (touchHelper.x.b as GestureDetector).onTouchEvent(motionEvent)
                val actionMasked = motionEvent.getActionMasked()
                var childAdapterPosition: w_2? = null
                // Action 0 is ACTION_DOWN: it stores pointer id 0 and the touch coordinates in l,
                // d and e, and starts a fresh VelocityTracker.
                if (actionMasked == 0) {
                    touchHelper.l = motionEvent.getPointerId(0)
                    touchHelper.d = motionEvent.getX()
                    touchHelper.e = motionEvent.getY()
                    val velocityTracker = touchHelper.t
                    // The previous tracker is recycled before being replaced, so each gesture
                    // holds exactly one obtained tracker.
                    if (velocityTracker != null) {
                        velocityTracker.recycle()
                    }
                    touchHelper.t = VelocityTracker.obtain()
                    if (touchHelper.c == null) {
                        val arrayList = touchHelper.p
                        if (!arrayList.isEmpty()) {
                            val findChildViewUnder = touchHelper.n(motionEvent)
                            // Entries in p are scanned from the end, so the last-added entry whose
                            // view holder's view is the one under the touch wins.
                            for (size in arrayList.size - 1 downTo 0) {
                                val remove = arrayList.get(size) as w_2
                                if (remove.e.a === findChildViewUnder) {
                                    childAdapterPosition = remove
                                    break
                                }
                            }
                        }
                        if (childAdapterPosition != null) {
                            // The stored start point is shifted by the entry's offsets, e.g. a
                            // touch at x = 120 with i = 20 leaves d at 100.
                            touchHelper.d -= childAdapterPosition.i
                            touchHelper.e -= childAdapterPosition.j
                            val viewHolder = childAdapterPosition.e
                            touchHelper.m(viewHolder, true)
                            if (touchHelper.a.remove(viewHolder.a)) {
                                y_2.a(viewHolder)
                            }
                            touchHelper.s(viewHolder, childAdapterPosition.f)
                            touchHelper.t(touchHelper.o, 0, motionEvent)
                        }
                    }
                } else if (actionMasked == 3 || actionMasked == 1) {
                    // ACTION_CANCEL (3) and ACTION_UP (1) clear the active pointer to -1, which
                    // makes a ignore the rest of the stream.
                    touchHelper.l = -1
                    touchHelper.s(null, 0)
                } else if (touchHelper.l != -1) {
                    // findPointerIndex returns a negative value when the stored pointer is absent
                    // from this event, so k is called only for a present pointer.
                    val findPointerIndex = motionEvent.findPointerIndex(touchHelper.l)
                    if (findPointerIndex >= 0) {
                        touchHelper.k(actionMasked, findPointerIndex, motionEvent)
                    }
                }
                val tracker = touchHelper.t
                if (tracker != null) {
                    tracker.addMovement(motionEvent)
                }
                // The event stream is claimed only while c holds a view holder.
                return touchHelper.c != null
            }
        }
    }

    private fun onDisallow(disallow: Boolean) {
    }

    /**
     * In non-zero modes, gesture and velocity tracking are fed every event, but the remaining
     * handling runs only while an active pointer id is stored.
     */
    override fun a(recyclerView: RecyclerView, motionEvent: MotionEvent) {
        when (mode) {
            0 -> {
            }
            else -> {
                val touchHelper = this.owner as z_2
                (touchHelper.x.b as GestureDetector).onTouchEvent(motionEvent)
                val velocityTracker = touchHelper.t
                if (velocityTracker != null) {
                    velocityTracker.addMovement(motionEvent)
                }
                if (touchHelper.l == -1) {
                    return
                }
                val actionMasked = motionEvent.getActionMasked()
                val findPointerIndex = motionEvent.findPointerIndex(touchHelper.l)
                if (findPointerIndex >= 0) {
                    touchHelper.k(actionMasked, findPointerIndex, motionEvent)
                }
                // Without a view holder in c there is nothing to move or release.
                val baseViewHolder = touchHelper.c ?: return
                if (actionMasked != 1) {
                    // ACTION_MOVE (2) updates through t and q, then runs s at once, after
                    // removeCallbacks cancels any pending post of it, so it does not run a second
                    // time later.
                    if (actionMasked == 2) {
                        if (findPointerIndex >= 0) {
                            touchHelper.t(touchHelper.o, findPointerIndex, motionEvent)
                            touchHelper.q(baseViewHolder)
                            val recyclerView2 = touchHelper.r
                            val delayedRouteTask = touchHelper.s
                            recyclerView2.removeCallbacks(delayedRouteTask)
                            delayedRouteTask.run()
                            touchHelper.r.invalidate()
                            return
                        }
                        return
                    }
                    // ACTION_POINTER_UP (6) is handled next; every other action except cancel
                    // returns with no change.
                    if (actionMasked != 3) {
                        if (actionMasked != 6) {
                            return
                        }
                        val actionIndex = motionEvent.getActionIndex()
                        if (motionEvent.getPointerId(actionIndex) == touchHelper.l) {
                            // the active pointer went up, hand over to the other one
                            touchHelper.l = motionEvent.getPointerId(if (actionIndex == 0) 1 else 0)
                            // With two fingers down at indices 0 and 1, lifting index 1 makes the
                            // id at index 0 the active one, and the reverse.
                            touchHelper.t(touchHelper.o, actionIndex, motionEvent)
                            return
                        }
                        return
                    }
                    // Cancel clears the collected velocity and then falls through to the same
                    // reset that ACTION_UP reaches.
                    val velocityTracker2 = touchHelper.t
                    if (velocityTracker2 != null) {
                        velocityTracker2.clear()
                    }
                }
                // Both ACTION_UP and ACTION_CANCEL end here, clearing s and the active pointer
                // together.
                touchHelper.s(null, 0)
                touchHelper.l = -1
            }
        }
    }

    /**
     * In non-zero modes, a true argument triggers the same s(null, 0) call that ends a gesture.
     */
    override fun e(disallow: Boolean) {
        when (mode) {
            0 -> {
            }

            else ->  {
                if (disallow) {
                    (this.owner as z_2).s(null, 0)
                }
            }
        }

    }
}
