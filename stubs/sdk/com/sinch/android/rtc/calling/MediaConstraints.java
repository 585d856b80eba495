// Stand-in for Sinch MediaConstraints: whether a call asks for video.
package com.sinch.android.rtc.calling;

public class MediaConstraints {

    private final boolean videoEnabled;

    public MediaConstraints(boolean videoEnabled) {
        this.videoEnabled = videoEnabled;
    }

    public boolean getVideoEnabled() {
        return videoEnabled;
    }
}
