/*
 * Handles a click by asking the fragment's common view model to send a request for the fragment's
 * ride. The returned LiveData is kept on the fragment and observed for the lifetime of the
 * fragment's view. Results go to a RideRequestHandler, and any exception is logged under the
 * fragment's tag.
 */
package app.ride.request;

import android.view.View;

import app.booking.FunctionObserver;

import logging.ErrorLogger;

/**
 * Sends a request for the fragment's ride (code "1" for kind 0,
 * "8" otherwise) and observes the result on the view lifecycle.
 */
public final class CodeRequestClickListener implements View.OnClickListener {
    /**
     * Also picks the RideRequestHandler kind: 0 when this is zero, 1 for any other value.
     */
    public final int kind;
    public final RideRequestFragment2 owner;

    public CodeRequestClickListener(RideRequestFragment2 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            RideRequestFragment2 owner = this.owner;
            try {
                // The LiveData is stored on the fragment before it is observed, replacing whatever
                // an earlier click left in that field.
                owner.lifecycleOwner = owner.getCommonViewModel().sendRequest(owner.rideId, "1", "", null, null);
                androidx.lifecycle.LiveData owner2 = owner.lifecycleOwner;
                owner2.observe(owner.getViewLifecycleOwner(), new app.booking.FunctionObserver(new RideRequestHandler(owner, 0), 6));
            } catch (Exception e_) {
                String tag = owner.TAG;
                ErrorLogger.logException(tag, e_);
            }
        } else {
            RideRequestFragment2 owner = this.owner;
            try {
                owner.lifecycleOwner = owner.getCommonViewModel().sendRequest(owner.rideId, "8", "", null, null);
                androidx.lifecycle.LiveData owner3 = owner.lifecycleOwner;
                owner3.observe(owner.getViewLifecycleOwner(), new app.booking.FunctionObserver(new RideRequestHandler(owner, 1), 6));
            } catch (Exception e_) {
                String tag = owner.TAG;
                ErrorLogger.logException(tag, e_);
            }
        }
    }
}
