// Stand-in for Sinch AudioController: mute and speaker state of the (never connected) call audio.
package com.sinch.android.rtc;

public class AudioController {

    private boolean mute;
    private boolean speakerOn;

    public boolean isMute() {
        return mute;
    }

    public void mute() {
        mute = true;
    }

    public void unmute() {
        mute = false;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void enableSpeaker() {
        speakerOn = true;
    }

    public void disableSpeaker() {
        speakerOn = false;
    }
}
