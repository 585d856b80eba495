// Stand-in for Sinch CallListener.
package com.sinch.android.rtc.calling;

public interface CallListener {
    void onCallProgressing(Call call);

    void onCallEstablished(Call call);

    void onCallEnded(Call call);
}
