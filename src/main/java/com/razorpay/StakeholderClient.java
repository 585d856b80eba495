/*
 * Wraps the v2 stakeholder endpoints that sit under one account. Each method passes "accounts/",
 * the account id and "/stakeholders" to ListHashUtils.concat, or adds "/stakeholders/" and the
 * stakeholder id through BitUtils.join, and uses the result as the path. It then calls the
 * inherited post, patch or get and casts the result to Stakeholder.
 */
package com.razorpay;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import camera.ListHashUtils;

import strings.BitUtils;

public class StakeholderClient extends ApiClient {
    public StakeholderClient(String key) {
        super(key);
    }

    public Stakeholder create(String accountId, JSONObject request) {
        return (Stakeholder) post("v2", ListHashUtils.concat("accounts/", accountId, "/stakeholders"), request);
    }

    public Stakeholder edit(String accountId, String stakeholderId, JSONObject request) {
        return (Stakeholder) patch("v2", BitUtils.join("accounts/", accountId, "/stakeholders/", stakeholderId), request);
    }

    public Stakeholder fetch(String accountId, String stakeholderId) throws JSONException {
        return (Stakeholder) get("v2", BitUtils.join("accounts/", accountId, "/stakeholders/", stakeholderId), null);
    }

    public List<Stakeholder> fetchAll(String accountId) throws RazorpayException, JSONException {
        // The listing goes through getCollection with a null third argument, so no request body or
        // filter is sent.
        return getCollection("v2", ListHashUtils.concat("accounts/", accountId, "/stakeholders"), null);
    }
}
