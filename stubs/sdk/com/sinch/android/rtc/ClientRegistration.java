// Stand-in for Sinch ClientRegistration: hands the signed registration token back to the client.
package com.sinch.android.rtc;

public interface ClientRegistration {
    void register(String jwt);
}
