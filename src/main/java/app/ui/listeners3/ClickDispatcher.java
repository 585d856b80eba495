/*
 * Click listener for a RideStop row: kind 0 sends the stop to the adapter's onIconClick handler,
 * and any other kind sends it to the adapter's onItemClick handler.
 */
package app.ui.listeners3;

import app.diff.OpportunitiesAdapter;

import android.view.View;

import app.ride2.ItemActionHandler;
import app.ride2.StopUpdateHandler;

public final class ClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final OpportunitiesAdapter adapter;
    public final RideStop stop;

    public ClickDispatcher(OpportunitiesAdapter adapter, RideStop stop, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.stop = stop;
    }

    @Override
    public final void onClick(View v) {
        int k = kind;
        // Any nonzero kind, such as 1 or 7, maps to 1 and so reaches the item handler.
        switch (k != 0 ? 1 : 0) {
            case 0: {
                OpportunitiesAdapter a = adapter;
                RideStop s = stop;
                // The adapter's handler must be a StopUpdateHandler here, or the click throws
                // ClassCastException.
                StopUpdateHandler h = (StopUpdateHandler) a.onIconClick;
                h.invoke(s);
                return;
            }
            default: {
                OpportunitiesAdapter a = adapter;
                RideStop s = stop;
                ItemActionHandler h = (ItemActionHandler) (Object) a.onItemClick;
                h.invoke(s);
                return;
            }
        }
    }
}
