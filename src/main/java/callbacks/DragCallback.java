/*
 * Drives a TopSheetBehavior through ViewDragHelper by reading and writing its fields directly.
 * Capture checks the drag state and the nested scroller, movement is clamped to the sheet's
 * offsets, and release picks a target top and state. When settleCapturedViewAt starts an
 * animation, the state becomes SETTLING and a ShareBaseFragment runnable carrying the target state
 * is posted on the view; otherwise the target state is set at once.
 */
package callbacks;

import android.view.View;

import androidx.core.math.MathUtils;
import androidx.customview.widget.ViewDragHelper;

import com.talrador.baseapp.Utils.TopSheet.TopSheetBehavior;

import fragments.ShareBaseFragment;

/**
 * Kind 1: the drag callback of a TopSheetBehavior; the sheet moves vertically between its
 * collapsed (or hidden) top and 0, and on release settles expanded, collapsed or hidden.
 */
public final class DragCallback extends ViewDragHelper.Callback
{
    public final Object owner;
    public final int kind;


    public DragCallback(Object owner, int kind)
    {
        // owner must be a TopSheetBehavior because every callback casts it, so any other type
        // throws ClassCastException on first use.
        this.owner = owner;
        this.kind = kind;
    }


    @Override
    public final boolean tryCaptureView(View child, int pointerId)
    {
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>)owner;
        if (behavior.state == TopSheetBehavior.STATE_DRAGGING)
        {
            return false;
        }
        // When the touch is on the nested scrolling child with the same pointer, the sheet refuses
        // capture while that child can still scroll up, leaving the gesture to the child.
        if (behavior.touchingScrollingChild && behavior.activePointerId == pointerId)
        {
            View scroll = behavior.nestedScrollingChildRef.get();
            if (scroll != null && scroll.canScrollVertically(-1))
            {
                return false;
            }
        }
        return behavior.viewRef != null && behavior.viewRef.get() == child;
    }


    @Override
    public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy)
    {
        ((TopSheetBehavior<?>)owner).dispatchOnSlide(top);
    }


    @Override
    public final void onViewDragStateChanged(int state)
    {
        if (state == ViewDragHelper.STATE_DRAGGING)
        {
            ((TopSheetBehavior<?>)owner).setStateInternal(TopSheetBehavior.STATE_DRAGGING);
        }
    }


    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel)
    {
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>)owner;
        int top;
        int targetState;
        // Any downward fling (positive yvel) expands the sheet, and it is checked before hiding,
        // so a downward fling never hides the sheet.
        if (yvel > 0)
        {
            top = 0;
            targetState = TopSheetBehavior.STATE_EXPANDED;
        }
        else if (behavior.hideable && behavior.shouldHide(releasedChild, yvel))
        {
            top = -releasedChild.getHeight();
            targetState = TopSheetBehavior.STATE_HIDDEN;
        }
        else if (yvel == 0)
        {
            int currentTop = releasedChild.getTop();
            // With no velocity the sheet snaps to the nearer end. For example, collapsedOffset
            // -300 and top -100 give distances of 200 and 100, so the sheet expands.
            if (Math.abs(currentTop - behavior.collapsedOffset) > Math.abs(currentTop))
            {
                top = 0;
                targetState = TopSheetBehavior.STATE_EXPANDED;
            }
            else
            {
                top = behavior.collapsedOffset;
                targetState = TopSheetBehavior.STATE_COLLAPSED;
            }
        }
        else
        {
            // An upward fling that did not hide the sheet collapses it.
            top = behavior.collapsedOffset;
            targetState = TopSheetBehavior.STATE_COLLAPSED;
        }
        if (behavior.viewDragHelper.settleCapturedViewAt(releasedChild.getLeft(), top))
        {
            behavior.setStateInternal(TopSheetBehavior.STATE_SETTLING);
            releasedChild.postOnAnimation(new ShareBaseFragment(behavior, releasedChild, targetState, 1));
        }
        else
        {
            behavior.setStateInternal(targetState);
        }
    }


    @Override
    public final int clampViewPositionVertical(View child, int top, int dy)
    {
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>)owner;
        // top ranges from -height when the sheet is hideable, or from collapsedOffset otherwise,
        // up to 0. For example, height 500 and hideable give -500 to 0.
        return MathUtils.clamp(top, behavior.hideable ? -child.getHeight() : behavior.collapsedOffset, 0);
    }


    @Override
    public final int clampViewPositionHorizontal(View child, int left, int dx)
    {
        return child.getLeft();
    }


    @Override
    public final int getViewVerticalDragRange(View child)
    {
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>)owner;
        return behavior.hideable ? child.getHeight() : -behavior.collapsedOffset;
    }
}
