/*
 * Lets a sheet anchored to the top of a CoordinatorLayout move between expanded (top 0), collapsed
 * (top at collapsedOffset, leaving peekHeight pixels visible) and, if hideable, hidden (top at
 * minus its height). onLayoutChild must run first: it computes collapsedOffset, places the child
 * for the current state, creates the ViewDragHelper driven by dragCallback and stores weak
 * references to the sheet and its first nested-scrolling descendant, which the touch and
 * nested-scroll callbacks then read. Touches go through the drag helper, while nested scrolls move
 * the sheet directly and settle it when they stop. Every state change goes through
 * setStateInternal, and only the state int is saved and restored.
 */
package com.talrador.baseapp.Utils.TopSheet;

import fragments.ShareBaseFragment;

import app.misc.ColorHelper;

import androidx.core.view.NestedScrollingChild;

import app.ui.listeners.SavedValueState;
import app.ui.listeners.TopSheetDialog;

import androidx.customview.widget.ViewDragHelper;

import callbacks.DragCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.AbsSavedState;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

import com.talrador.baseapp.R;

import androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior;

public class TopSheetBehavior<V extends View> extends Behavior {

    /**
     * State codes 1 to 5; the current one is saved as a plain int, so these values must stay
     * stable.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    /**
     * Height in pixels still visible when collapsed, read from layout attributes and clamped to at
     * least 0.
     */
    public int peekHeight;
    /**
     * Fling cap in pixels per second from ViewConfiguration, used by getYVelocity.
     */
    public float maximumVelocity;

    public int state = STATE_COLLAPSED;

    /**
     * Created in onLayoutChild; onInterceptTouchEvent and onStopNestedScroll call it without a
     * null check, so a layout pass must come first.
     */
    public ViewDragHelper viewDragHelper;

    /**
     * Set on ACTION_DOWN when no pointer landed on the scrolling child and the touch is outside
     * the sheet; cleared on up or cancel.
     */
    public boolean ignoreEvents;

    /**
     * True once onNestedPreScroll has moved the sheet in the current nested scroll;
     * onStopNestedScroll settles only when it is set.
     */
    public boolean nestedScrolled;

    /**
     * Top of the collapsed sheet; e.g. height 800 and peekHeight 200 give max(-800, -600) = -600,
     * so 200 px stay on screen.
     */
    public int collapsedOffset;

    public boolean touchingScrollingChild;

    /**
     * Passed to ViewDragHelper.create in onLayoutChild.
     */
    public final DragCallback dragCallback = new DragCallback(this, 1);

    /**
     * Default constructor for instantiating TopSheetBehaviors.
     */
    public TopSheetBehavior() {
    }

    /**
     * Constructor for inflating TopSheetBehaviors from layout.
     *
     * @param context The {@link Context}.
     * @param attrs   The {@link AttributeSet}.
     */
    public TopSheetBehavior(Context context, AttributeSet attrs) {
        // Reads the BottomSheetBehavior_Layout styleable, so the bottom-sheet peekHeight and
        // hideable attributes configure this sheet.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs, R.styleable.BottomSheetBehavior_Layout);

        peekHeight = Math.max(0, a.getDimensionPixelSize(R.styleable.BottomSheetBehavior_Layout_behavior_peekHeight, 0));
        // collapsedOffset is recomputed from the child's height on every onLayoutChild call
        // anyway.
        WeakReference<View> viewRef = this.viewRef;
        if (viewRef != null && viewRef.get() != null) {
            collapsedOffset = Math.max(-this.viewRef.get().getHeight(),
                    -(this.viewRef.get().getHeight() - peekHeight));
        }
        hideable =
                a.getBoolean(R.styleable.BottomSheetBehavior_Layout_behavior_hideable, false);

        a.getBoolean(
                R.styleable.BottomSheetBehavior_Layout_behavior_skipCollapsed, false);
        // The TypedArray must be recycled after the last attribute read.
        a.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }


    @Override
    public final boolean onInterceptTouchEvent(
            CoordinatorLayout parent, View child, MotionEvent event) {

        // A sheet that is not shown never intercepts.
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // Record the velocity
        if (action == MotionEvent.ACTION_DOWN) {
            // A new gesture drops the old tracker and pointer id before this event is recorded.
            reset();
        }


        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // Reset the ignore flag
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // initialY is kept for the touch-slop checks on later MOVE events here and in
                // onTouchEvent.
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scrollingChild = nestedScrollingChildRef.get();
                // A down on the scrolling child records its pointer so content scrolls can be told
                // apart from sheet drags.
                if (scrollingChild != null && parent.isPointInChildBounds(scrollingChild, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // Example: a down outside both the scrolling child and the sheet leaves
                // activePointerId invalid, sets ignoreEvents, and the rest of the gesture is not
                // intercepted.
                ignoreEvents =
                        activePointerId == MotionEvent.INVALID_POINTER_ID
                                && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default: // fall out
        }
        // Even when the drag helper declines, a vertical MOVE past touch slop outside the
        // scrolling child is intercepted, e.g. initialY 100 and y 130 with slop 16 gives 30 > 16.
        if (ignoreEvents || !viewDragHelper.shouldInterceptTouchEvent(event)) {

            View scroll = nestedScrollingChildRef.get();
            if (action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents
                    && state != STATE_DRAGGING
                    && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                    && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
                return true;
            }
            return false;
        }
        return true;
    }


    @Override
    public final boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // Passes the parent's fitsSystemWindows to the sheet before layout so insets apply to it
        // as well.
        if ((parent.getFitsSystemWindows()) && !child.getFitsSystemWindows()) {
            child.setFitsSystemWindows(true);
        }
        // Taken before the parent lays out so a sheet mid-drag or settling keeps its place: the
        // last branch below shifts it back by savedTop minus the new top.
        int savedTop = child.getTop();
        // First let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);

        parent.getHeight();

        collapsedOffset = Math.max(-child.getHeight(), -(child.getHeight() - peekHeight));


        // Places the laid-out child by state: expanded stays at its laid-out top, hidden moves up
        // by its full height, collapsed moves by collapsedOffset.
        if (state == STATE_EXPANDED) {
            child.offsetTopAndBottom(0);
        } else if (hideable && state == STATE_HIDDEN) {
            child.offsetTopAndBottom(-child.getHeight());
        } else if (state == STATE_COLLAPSED) {
            child.offsetTopAndBottom(collapsedOffset);
        } else if (state == STATE_DRAGGING || state == STATE_SETTLING) {
            child.offsetTopAndBottom(savedTop - child.getTop());
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // Both weak references are refreshed on every layout; touch, nested scroll and
        // setStateInternal read them.
        viewRef = new WeakReference<>(child);
        // Holds null when the sheet contains no NestedScrollingChild.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }


    @Override
    public final boolean onTouchEvent(
            CoordinatorLayout parent, View child, MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();

        // Keeps the event stream if a new gesture starts while the sheet is already being dragged.
        if (action == MotionEvent.ACTION_DOWN && state == STATE_DRAGGING) {
            return true;
        }
        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(event);
            // Record the velocity
            if (action == MotionEvent.ACTION_DOWN) {
                reset();
            }
            if (velocityTracker == null) {
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);
            // The drag helper tries to capture only the top-most View. We have to explicitly tell it
            // to capture the top sheet in case it's already captured by another child.
            if ((action == MotionEvent.ACTION_MOVE) && !ignoreEvents) {
                if (Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
                    viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
                }
            }
        }
        // Returning false once ignoreEvents is set leaves the rest of the gesture to other views.
        return !ignoreEvents;
    }



    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, View sheet, View directTargetChild, View target, int axes) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // Only vertical nested scrolls are accepted; the reset fields then describe just this
        // scroll.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public final void onNestedPreScroll(
            CoordinatorLayout parent, View coordinatorLayout, View child, int dxUnused, int dx, int[] consumed) {
        // Only scrolls from the scrolling child found in onLayoutChild move the sheet;
        // coordinatorLayout is the sheet here and dx is the vertical delta written to consumed[1].
        if (child != nestedScrollingChildRef.get()) {
            return;
        }

        int currentTop = coordinatorLayout.getTop();
        int newTop = currentTop - dx;

        // A positive delta moves the sheet up, but only once the child cannot scroll its content
        // any further down.
        if (dx > 0) {

            // Scrolling up
            if (!child.canScrollVertically(1)) {
                // Clamps at collapsedOffset unless hideable: top -500, offset -600 and dx 150 give
                // newTop -650, so only 100 is consumed and the sheet stops collapsed at -600.
                if (newTop < collapsedOffset && !hideable) {
                    consumed[1] = currentTop - collapsedOffset;
                    coordinatorLayout.offsetTopAndBottom(-consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                } else {
                    consumed[1] = dx;
                    coordinatorLayout.offsetTopAndBottom(-dx);
                    setStateInternal(STATE_DRAGGING);
                }
            }
        } else if (dx < 0) {
            // Scrolling down
            if (newTop < 0) {
                // A negative delta pulls the sheet down while the result stays above 0.
                consumed[1] = dx;
                coordinatorLayout.offsetTopAndBottom(-dx);
                setStateInternal(STATE_DRAGGING);
            } else {
                // Otherwise it stops exactly at 0: top -30 and dx -50 consume -30, shift the sheet
                // down by 30 and mark it expanded.
                consumed[1] = currentTop;
                coordinatorLayout.offsetTopAndBottom(-currentTop);
                setStateInternal(STATE_EXPANDED);
            }
        }
        dispatchOnSlide(coordinatorLayout.getTop());
        // The sign of the last delta picks the settle target in onStopNestedScroll.
        lastNestedScrollDy = dx;
        nestedScrolled = true;
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout parent, View coordinatorLayout, View target) {
        int top;
        int targetState = STATE_EXPANDED;
        // A sheet already at top 0 needs no settle animation.
        if (coordinatorLayout.getTop() == 0) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        if (target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }
        // Settle rule: a downward last delta expands; hideable with a hiding velocity hides; a
        // zero delta picks the nearer of 0 and collapsedOffset; any upward delta collapses.
        if (lastNestedScrollDy < 0) {
            top = 0;
        } else if (hideable && shouldHide(coordinatorLayout, getYVelocity())) {
            top = -coordinatorLayout.getHeight();
            targetState = STATE_HIDDEN;
        } else if (lastNestedScrollDy == 0) {
            int currentTop = coordinatorLayout.getTop();
            // Example: top -400 and collapsedOffset -600 give 200 to collapsed, not more than 400
            // to expanded, so the sheet collapses.
            if (Math.abs(currentTop - collapsedOffset) > Math.abs(currentTop)) {
                top = 0;
            } else {
                top = collapsedOffset;
                targetState = STATE_COLLAPSED;
            }
        } else {
            top = collapsedOffset;
            targetState = STATE_COLLAPSED;
        }
        // smoothSlideViewTo returns true while motion remains, so the state becomes SETTLING and a
        // callback carrying the target state is posted; false means the sheet is already there.
        if (viewDragHelper.smoothSlideViewTo(coordinatorLayout, coordinatorLayout.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            coordinatorLayout.postOnAnimation(
                    new ShareBaseFragment(this, coordinatorLayout, targetState, 1));
        } else {
            setStateInternal(targetState);
        }
        nestedScrolled = false;
    }

    @Override
    public final void onRestoreInstanceState(CoordinatorLayout parent, View child, Parcelable parcelable) {
        // The cast relies on the parcel having come from onSaveInstanceState here.
        SavedValueState savedState = (SavedValueState) parcelable;
        savedState.getSuperState();
        int savedValue = savedState.value;
        // Intermediate states are restored as collapsed.
        if (savedValue != STATE_DRAGGING && savedValue != STATE_SETTLING) {
            state = savedValue;
            return;
        }
        state = STATE_COLLAPSED;
    }

    @Override
    public final Parcelable onSaveInstanceState(CoordinatorLayout parent, View child) {
        AbsSavedState superState = View.BaseSavedState.EMPTY_STATE;
        int state = this.state;
        // Only the state int is written into the returned parcel.
        return new SavedValueState(state);
    }


    /**
     * Velocity in pixels per second (units of 1000 ms), capped at maximumVelocity, for
     * activePointerId.
     */
    private float getYVelocity() {
        velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
        return velocityTracker.getYVelocity(activePointerId);
    }

    /**
     * Depth-first: returns the view itself if it is a NestedScrollingChild, else the first match
     * among its children in index order, or null.
     */
    public static View findScrollingChild(View view) {
        if (view instanceof NestedScrollingChild) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    public final boolean shouldHide(View child, float yvel) {
        // A sheet below the collapsed position collapses instead of hiding.
        if (child.getTop() > collapsedOffset) {
            // It should not hide, but collapse.
            return false;
        }
        // Projects the top from velocity: top -650 and yvel -2000 give -850; with collapsedOffset
        // -600 and peekHeight 200, 250 / 200 = 1.25 > 0.5, so it hides.
        float newTop = child.getTop() + yvel * HIDE_FRICTION;
        return Math.abs(newTop - collapsedOffset) / (float) peekHeight > HIDE_THRESHOLD;
    }

    @Override
    public final boolean onNestedPreFling(CoordinatorLayout parent, View child, View view, float velocityX, float velocityY) {
        if (view == nestedScrollingChildRef.get()) {
            // Consumes the child's fling unless expanded, so content flings only when the sheet is
            // fully open.
            return (state != STATE_EXPANDED);
        }
        return false;
    }

    public final void setStateInternal(int state) {
        // Setting the same state does nothing; viewRef must already be set by onLayoutChild.
        if (this.state != state) {
            this.state = state;
            if (viewRef.get() != null) {
                ColorHelper sheetCallback = this.sheetCallback;
                // Entering HIDDEN dismisses the dialog held by sheetCallback.
                if (sheetCallback != null && state == STATE_HIDDEN) {
                    ((TopSheetDialog) sheetCallback.dialog).dismiss();
                }
            }
        }
    }


    public WeakReference<View> viewRef;

    public WeakReference<View> nestedScrollingChildRef;
    public ColorHelper sheetCallback;

    /**
     * The sheet hides when the projected distance past collapsedOffset is more than half of
     * peekHeight.
     */
    private static final float HIDE_THRESHOLD = 0.5f;

    /**
     * Scales the y velocity into a projected distance in shouldHide.
     */
    private static final float HIDE_FRICTION = 0.1f;
    public VelocityTracker velocityTracker;
    /**
     * Last vertical delta from onNestedPreScroll; reset to 0 when a nested scroll starts.
     */
    public int lastNestedScrollDy;

    /**
     * Pointer that went down on the scrolling child, or INVALID_POINTER_ID.
     */
    public int activePointerId;

    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent.
     */
    public int initialY;


    /**
     * When false, nested scrolls clamp at collapsedOffset and onStopNestedScroll never picks
     * HIDDEN.
     */
    public boolean hideable;


    /**
     * Recycling hands the tracker back to its pool; the next event obtains a fresh one.
     */
    private void reset() {
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public final void dispatchOnSlide(int top) {
        View bottomSheet = (View) this.viewRef.get();
        if (bottomSheet != null && sheetCallback != null) {
            if (top < collapsedOffset) {
                return;
            }
        }
    }
}
