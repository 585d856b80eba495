// Stand-in for Sinch CallNotificationResult: the incoming call a push payload announces.
package com.sinch.android.rtc.calling;

import java.util.Map;

public class CallNotificationResult {

    final String callId;
    final String remoteUserId;
    final Map<String, String> headers;

    public CallNotificationResult(String callId, String remoteUserId, Map<String, String> headers) {
        this.callId = callId;
        this.remoteUserId = remoteUserId;
        this.headers = headers;
    }

    public String getRemoteUserId() {
        return remoteUserId;
    }

    public Map<String, String> getCallHeaders() {
        return headers;
    }
}
