/*
 * Fetches a single Iin through the inherited v1 get on "iins/" plus the id, with a null third
 * argument.
 */
package com.razorpay;

import org.json.JSONException;

public class IinClient extends ApiClient {
    public IinClient(String key) {
        super(key);
    }

    public Iin fetch(String iinId) throws JSONException {
        return (Iin) get("v1", "iins/" + iinId, null);
    }
}
