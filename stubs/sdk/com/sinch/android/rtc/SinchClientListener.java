// Stand-in for Sinch SinchClientListener: client start/fail plus registration and push-token events.
package com.sinch.android.rtc;

public interface SinchClientListener
        extends UserRegistrationCallback, PushTokenRegistrationCallback, PushTokenUnregistrationCallback {
    void onClientStarted(SinchClient client);

    void onClientFailed(SinchClient client, SinchError error);
}
