// Stand-in for Sinch PushConfiguration: the FCM sender id and registration token a client registers.
package com.sinch.android.rtc;

public class PushConfiguration {

    final String senderId;
    final String registrationToken;

    private PushConfiguration(String senderId, String registrationToken) {
        this.senderId = senderId;
        this.registrationToken = registrationToken;
    }

    public static FcmPushConfigurationBuilder fcmPushConfigurationBuilder() {
        return new FcmPushConfigurationBuilder();
    }

    public static class FcmPushConfigurationBuilder {
        private String senderId;
        private String registrationToken;

        public FcmPushConfigurationBuilder senderID(String senderId) {
            this.senderId = senderId;
            return this;
        }

        public FcmPushConfigurationBuilder registrationToken(String registrationToken) {
            this.registrationToken = registrationToken;
            return this;
        }

        public PushConfiguration build() {
            return new PushConfiguration(senderId, registrationToken);
        }
    }
}
