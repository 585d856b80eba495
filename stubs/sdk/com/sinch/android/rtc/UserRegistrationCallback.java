// Stand-in for Sinch UserRegistrationCallback.
package com.sinch.android.rtc;

public interface UserRegistrationCallback {
    void onCredentialsRequired(ClientRegistration clientRegistration);

    void onUserRegistered();

    void onUserRegistrationFailed(SinchError error);
}
