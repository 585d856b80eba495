// Stand-in for Sinch CallController: places and receives calls that never connect here.
package com.sinch.android.rtc.calling;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CallController {

    private final Handler handler;
    private final List<CallControllerListener> listeners = new ArrayList<>();
    private final List<Call> calls = new ArrayList<>();

    public CallController(Handler handler) {
        this.handler = handler;
    }

    public void addCallControllerListener(CallControllerListener listener) {
        listeners.add(listener);
    }

    public void removeCallControllerListener(CallControllerListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignores mediaConstraints, so a video call is placed like a voice one, while Sinch sets up
     * video when it is enabled.
     */
    public Call callUser(String userId, MediaConstraints mediaConstraints, Map<String, String> headers) {
        return place(userId, headers);
    }

    public Call callPhoneNumber(String phoneNumber, String cli) {
        return place(phoneNumber, null);
    }

    private Call place(String remote, Map<String, String> headers) {
        Call call = new Call(handler, UUID.randomUUID().toString(), remote, headers);
        calls.add(call);
        call.progress();
        return call;
    }

    /** Called by the client for a relayed push: the call rings until answered or hung up. */
    public void incoming(CallNotificationResult result) {
        Call call = new Call(handler, result.callId, result.remoteUserId, result.headers);
        calls.add(call);
        handler.post(() -> {
            for (CallControllerListener listener : new ArrayList<>(listeners)) {
                listener.onIncomingCall(this, call);
            }
        });
    }

    public void hangupAll() {
        for (Call call : calls) {
            call.hangup();
        }
        calls.clear();
    }
}
