/*
 * Wraps the v2 accounts endpoints: each method builds "accounts" or "accounts/" plus the id,
 * passes it with the optional JSON body to the inherited post, patch, get or delete call, and
 * casts the result to Account.
 */
package com.razorpay;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountClient extends ApiClient {
    private AccountClient accountClient;

    public AccountClient(String key) {
        super(key);
    }

    public Account create(JSONObject request) {
        return (Account) post("v2", "accounts", request);
    }

    public Account edit(String accountId, JSONObject request) {
        return (Account) patch("v2", "accounts/" + accountId, request);
    }

    public Account fetch(String accountId) throws JSONException {
        return (Account) get("v2", "accounts/" + accountId, null);
    }

    public Account delete(String accountId) throws RazorpayException, JSONException {
        // The three-argument call resolves to the inherited ApiClient delete, not to this
        // one-argument method.
        return (Account) delete("v2", "accounts/" + accountId, null);
    }
}
