// Stand-in for Sinch SinchClient: starts locally with no Sinch backend, so its calls never connect; callbacks come on the main thread.
package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sinch.android.rtc.calling.CallController;
import com.sinch.android.rtc.calling.CallNotificationResult;

import java.util.ArrayList;
import java.util.List;

public class SinchClient {

    private final String userId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SinchClientListener> listeners = new ArrayList<>();
    private final List<CallNotificationResult> pendingIncoming = new ArrayList<>();
    private final AudioController audioController = new AudioController();
    private final CallController callController;
    private boolean started;
    private boolean terminated;

    private SinchClient(String userId) {
        this.userId = userId;
        this.callController = new CallController(handler);
    }

    public static Builder builder() {
        return new Builder();
    }

    public void addSinchClientListener(SinchClientListener listener) {
        listeners.add(listener);
    }

    public void removeSinchClientListener(SinchClientListener listener) {
        listeners.remove(listener);
    }

    public AudioController getAudioController() {
        return audioController;
    }

    public CallController getCallController() {
        return callController;
    }

    /** Asks the listeners for credentials; registering a token starts the client. */
    public void start() {
        handler.post(() -> {
            ClientRegistration registration = jwt -> handler.post(() -> {
                if (terminated) {
                    return;
                }
                // Any non-empty token starts the client here, while Sinch sends the token to its
                // backend, which can reject it.
                if (jwt == null || jwt.isEmpty()) {
                    for (SinchClientListener listener : new ArrayList<>(listeners)) {
                        listener.onClientFailed(this, () -> "No registration token for user " + userId);
                    }
                    return;
                }
                started = true;
                for (SinchClientListener listener : new ArrayList<>(listeners)) {
                    listener.onClientStarted(this);
                }
                for (CallNotificationResult result : pendingIncoming) {
                    callController.incoming(result);
                }
                pendingIncoming.clear();
            });
            for (SinchClientListener listener : new ArrayList<>(listeners)) {
                listener.onCredentialsRequired(registration);
            }
        });
    }

    public boolean isStarted() {
        return started;
    }

    /** Brings in the incoming call a push payload announced, starting the client first when needed. */
    public void relayRemotePushNotification(CallNotificationResult result) {
        if (started) {
            callController.incoming(result);
        } else {
            pendingIncoming.add(result);
            start();
        }
    }

    public void terminateGracefully() {
        terminated = true;
        started = false;
        callController.hangupAll();
        listeners.clear();
    }

    public static class Builder {
        private String userId;

        /**
         * Context, key, host and push configuration are ignored here, while Sinch needs them to
         * reach its backend.
         */
        public Builder context(Context context) {
            return this;
        }

        public Builder applicationKey(String applicationKey) {
            return this;
        }

        public Builder environmentHost(String environmentHost) {
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder pushConfiguration(PushConfiguration pushConfiguration) {
            return this;
        }

        public SinchClient build() {
            return new SinchClient(userId);
        }
    }
}
