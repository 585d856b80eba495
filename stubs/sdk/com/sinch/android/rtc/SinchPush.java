// Stand-in for Sinch SinchPush: recognises and reads the "sinch" entry of a push message's data.
package com.sinch.android.rtc;

import android.content.Context;

import com.sinch.android.rtc.calling.CallNotificationResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SinchPush {

    private SinchPush() {}

    public static boolean isSinchPushPayload(Map<String, String> payload) {
        return payload != null && payload.containsKey("sinch");
    }

    /** Reads the caller and headers of an incoming-call push payload. */
    public static CallNotificationResult queryPushNotificationPayload(Context context, Map<String, String> payload) {
        Map<String, String> headers = new HashMap<>();
        String remoteUserId = "";
        String callId = "";
        try {
            JSONObject sinch = new JSONObject(payload.get("sinch"));
            remoteUserId = sinch.optString("user_id", "");
            callId = sinch.optString("call_id", "");
            JSONObject publicHeaders = sinch.optJSONObject("public_headers");
            if (publicHeaders != null) {
                for (Iterator<String> keys = publicHeaders.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    headers.put(key, publicHeaders.optString(key));
                }
            }
        } catch (JSONException | NullPointerException e) {
            // An unreadable payload gives a result with no caller details.
        }
        return new CallNotificationResult(callId, remoteUserId, headers);
    }
}
