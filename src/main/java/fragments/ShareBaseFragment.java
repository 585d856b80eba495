/*
 * A Runnable that advances a TopSheetBehavior's settling slide once per animation frame and then
 * records the target state.
 */
package fragments;

import android.view.View;

import com.talrador.baseapp.Utils.TopSheet.TopSheetBehavior;

/**
 * Kind 1: drives a TopSheetBehavior's settling slide frame by frame and sets the target state once
 * the slide is done.
 */
public final class ShareBaseFragment implements Runnable
{
    public final Object owner;
    public final View view;
    public final int targetState;
    public final int kind;


    public ShareBaseFragment(Object owner, View view, int targetState, int kind)
    {
        this.owner = owner;
        this.view = view;
        this.targetState = targetState;
        this.kind = kind;
    }


    @Override
    public final void run()
    {
        // The owner must be a TopSheetBehavior, or the cast throws.
        TopSheetBehavior<?> behavior = (TopSheetBehavior<?>)owner;
        // A null drag helper goes straight to setting the state.
        if (behavior.viewDragHelper != null && behavior.viewDragHelper.continueSettling(true))
        {
            // The runnable reposts itself for the next frame while continueSettling reports
            // further movement.
            view.postOnAnimation(this);
        }
        else
        {
            behavior.setStateInternal(targetState);
        }
    }
}
