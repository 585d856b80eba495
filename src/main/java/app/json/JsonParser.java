/*
 * Contract for turning a JSONObject into a ParcelableType; it may throw JSONException.
 */
package app.json;

import org.json.JSONException;
import org.json.JSONObject;

import types.ParcelableType;

public interface JsonParser {
    ParcelableType parse(JSONObject json) throws JSONException;
}
