// Stand-in for Sinch PushTokenUnregistrationCallback.
package com.sinch.android.rtc;

public interface PushTokenUnregistrationCallback {
    void onPushTokenUnregistered();

    void onPushTokenUnregistrationFailed(SinchError error);
}
