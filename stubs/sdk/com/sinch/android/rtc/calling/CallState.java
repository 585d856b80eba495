// Stand-in for Sinch CallState.
package com.sinch.android.rtc.calling;

/**
 * Has no ESTABLISHED state, which Sinch enters once media flows; calls never get that far here.
 */
public enum CallState {
    INITIATING,
    PROGRESSING,
    ENDED
}
