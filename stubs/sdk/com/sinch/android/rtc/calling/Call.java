// Stand-in for Sinch Call: a call that rings but never connects here; ending it tells its listeners.
package com.sinch.android.rtc.calling;

import android.os.Handler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Call {

    private final Handler handler;
    private final String callId;
    private final String remoteUserId;
    private final Map<String, String> headers;
    private final List<CallListener> listeners = new ArrayList<>();
    private CallState state = CallState.INITIATING;

    Call(Handler handler, String callId, String remoteUserId, Map<String, String> headers) {
        this.handler = handler;
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.headers = headers == null ? new HashMap<>() : headers;
    }

    public String getCallId() {
        return callId;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public CallState getState() {
        return state;
    }

    public void addCallListener(CallListener listener) {
        listeners.add(listener);
    }

    public void removeCallListener(CallListener listener) {
        listeners.remove(listener);
    }

    void progress() {
        handler.post(() -> {
            if (state == CallState.INITIATING) {
                state = CallState.PROGRESSING;
                for (CallListener listener : new ArrayList<>(listeners)) {
                    listener.onCallProgressing(this);
                }
            }
        });
    }

    /** Answering is accepted, but with no media server the call is never established. */
    public void answer() {
        if (state == CallState.INITIATING) {
            progress();
        }
    }

    public void hangup() {
        if (state == CallState.ENDED) {
            return;
        }
        state = CallState.ENDED;
        handler.post(() -> {
            for (CallListener listener : new ArrayList<>(listeners)) {
                listener.onCallEnded(this);
            }
        });
    }
}
