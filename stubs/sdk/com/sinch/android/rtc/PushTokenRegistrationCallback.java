// Stand-in for Sinch PushTokenRegistrationCallback.
package com.sinch.android.rtc;

public interface PushTokenRegistrationCallback {
    void onPushTokenRegistered();

    void onPushTokenRegistrationFailed(SinchError error);
}
