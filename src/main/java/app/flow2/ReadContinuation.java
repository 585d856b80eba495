/*
 * Continuation for a suspended LiveMeterDao.fetchChannelConfig call. On resume it stores the
 * result, sets the sign bit of label and calls fetchChannelConfig again on the same dao, passing
 * itself.
 */
package app.flow2;

import app.core4.LiveMeterDao;
import continuation.ContinuationImpl;

public final class ReadContinuation extends ContinuationImpl {
    public LiveMeterDao owner;
    public RideListFragment state;
    public Object result;
    public int label;
    public final LiveMeterDao target;

    public ReadContinuation(LiveMeterDao dao, ContinuationImpl completion) {
        super(completion);
        this.target = dao;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return target.fetchChannelConfig(null, this);
    }
}
