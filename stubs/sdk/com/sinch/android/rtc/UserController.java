// Stand-in for Sinch UserController: registers a user and push token with no Sinch backend; callbacks come on the main thread.
package com.sinch.android.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UserController {

    private final String userId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UserController(String userId) {
        this.userId = userId;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Asks for credentials; once a token is registered the user and push token count as registered. */
    public void registerUser(UserRegistrationCallback callback, PushTokenRegistrationCallback pushCallback) {
        handler.post(() -> callback.onCredentialsRequired(jwt -> handler.post(() -> {
            // Any non-empty token registers the user and the push token at once here, while Sinch
            // checks the token and registers the push token at its backend.
            if (jwt == null || jwt.isEmpty()) {
                callback.onUserRegistrationFailed(() -> "No registration token for user " + userId);
                return;
            }
            callback.onUserRegistered();
            pushCallback.onPushTokenRegistered();
        })));
    }

    public void unregisterPushToken(PushTokenUnregistrationCallback callback) {
        handler.post(callback::onPushTokenUnregistered);
    }

    public static class Builder {
        private String userId;

        public Builder context(Context context) {
            return this;
        }

        public Builder applicationKey(String applicationKey) {
            return this;
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder environmentHost(String environmentHost) {
            return this;
        }

        public Builder pushConfiguration(PushConfiguration pushConfiguration) {
            return this;
        }

        public UserController build() {
            return new UserController(userId);
        }
    }
}
