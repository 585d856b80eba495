/*
 * Touch listener that passes its RideStop to the adapter's secondary-click handler when a touch
 * ends.
 */
package app.ui.listeners3;

import app.diff.OpportunitiesAdapter;

import android.view.MotionEvent;
import android.view.View;

import app.ride2.StopUpdateHandler;

public final class TouchInvoker implements View.OnTouchListener {
    public final OpportunitiesAdapter adapter;
    public final RideStop stop;

    public TouchInvoker(OpportunitiesAdapter adapter, RideStop stop) {
        this.adapter = adapter;
        this.stop = stop;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e) {
        OpportunitiesAdapter a = adapter;
        RideStop s = stop;
        // Only the finger lift fires the handler; a null event is ignored.
        if (e != null && MotionEvent.ACTION_UP == e.getAction()) {
            // The handler must be a StopUpdateHandler, or the touch throws ClassCastException.
            StopUpdateHandler h = (StopUpdateHandler) a.getOnSecondaryClick();
            h.invoke(s);
        }
        // Returning false leaves the event unconsumed, so the view's own touch and click handling
        // still runs.
        return false;
    }
}
