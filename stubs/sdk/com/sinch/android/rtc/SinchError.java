// Stand-in for the Sinch voice SDK (com.sinch.android.rtc) SinchError.
package com.sinch.android.rtc;

public interface SinchError {
    String getMessage();
}
