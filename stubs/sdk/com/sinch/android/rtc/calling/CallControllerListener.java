// Stand-in for Sinch CallControllerListener.
package com.sinch.android.rtc.calling;

public interface CallControllerListener {
    void onIncomingCall(CallController callController, Call call);
}
