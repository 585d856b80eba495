/*
 * Holds the suspension state of DriverViewModelOne.connect. Its public fields store values across
 * a suspension, and label records where to resume. On resumption it stores the result and calls
 * connect again with itself.
 */
package coroutine2;

import callback.AutoCompleteResultCallback;

import coroutines.Continuation2;

import messages.MessageView;

import continuations.ContinuationImpl;

public final class ConnectContinuation extends ContinuationImpl {
    public AutoCompleteResultCallback context;
    public MessageView request;
    public DriverViewModelOne machine;
    public Object result;
    public int label;

    public final DriverViewModelOne owner;

    public ConnectContinuation(DriverViewModelOne driverConnectViewModel, Continuation2 continuation) {
        super(continuation);
        this.owner = driverConnectViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so connect can tell this reused object from a
        // fresh one and read its saved state instead of the null arguments.
        this.label |= Integer.MIN_VALUE;
        Object value = this.owner.connect(null, null, this);
        return value;
    }
}
