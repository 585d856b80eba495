/*
 * Wraps the v2 webhook endpoints that sit under one account. Paths are built from "accounts/", the
 * account id and "/webhooks", plus "/" and the webhook id for single items. Each method then hands
 * the path to the inherited post, patch, get, delete or getCollection call.
 */
package com.razorpay;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import camera.ListHashUtils;

import strings.BitUtils;

public class WebhookClient extends ApiClient {
    public WebhookClient(String key) {
        super(key);
    }

    public Webhook create(String accountId, JSONObject request) {
        return (Webhook) post("v2", ListHashUtils.concat("accounts/", accountId, "/webhooks"), request);
    }

    public Webhook edit(String accountId, String webhookId, JSONObject request) {
        return (Webhook) patch("v2", BitUtils.join("accounts/", accountId, "/webhooks/", webhookId), request);
    }

    public Webhook fetch(String accountId, String webhookId) throws JSONException {
        return (Webhook) get("v2", BitUtils.join("accounts/", accountId, "/webhooks/", webhookId), null);
    }

    public List<Webhook> fetchAll(String accountId) throws RazorpayException, JSONException {
        // Delegates to the two-argument overload with a null request.
        return this.fetchAll(accountId, null);
    }

    public List<Webhook> delete(String accountId, String webhookId) throws RazorpayException, JSONException {
        // The three-argument call resolves to the inherited ApiClient delete, and its result is
        // cast unchecked to a raw List.
        return (List) this.delete("v2", BitUtils.join("accounts/", accountId, "/webhooks/", webhookId), null);
    }

    public List<Webhook> fetchAll(String accountId, JSONObject request) throws RazorpayException, JSONException {
        // The optional request object is forwarded to getCollection unchanged, and null is
        // allowed.
        return getCollection("v2", ListHashUtils.concat("accounts/", accountId, "/webhooks"), request);
    }
}
