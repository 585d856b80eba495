/*
 * Static helpers for JSON text and org.json objects: character and literal tests, a shared quoting
 * check, and lenient readers that try a full key, then a short key, and fall back to defaults
 * instead of throwing.
 */
package json;


import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class JsonUtils {

    public static final app.calendar.MultiTypeFactory QUOTING_CHECK = new app.calendar.MultiTypeFactory(19);

    // True for the literals null, true, false and NaN
    public static boolean isLiteral(String value) {
        // Every accepted literal has at least three characters, so shorter strings return false
        // early; null throws NullPointerException.
        if (value.length() < 3) {
            return false;
        }
        char charAt = value.charAt(0);
        if (charAt == 'n') {
            return value.equals("null");
        }
        if (charAt == 't') {
            return value.equals("true");
        }
        if (charAt == 'f') {
            return value.equals("false");
        }
        if (charAt == 'N') {
            return value.equals("NaN");
        }
        return false;
    }

    public static boolean isUnicodeControl(char c) {
        // Ranges are U+0000–U+001F, U+007F–U+009F and U+2000–U+20FF.
        return (c >= 0 && c <= 31) || (c >= 127 && c <= 159) || (c >= 8192 && c <= 8447);
    }

    public static boolean isSpecialChar(char c) {
        return c == '{' || c == '[' || c == ',' || c == '}' || c == ']' || c == ':' || c == '\'' || c == '\"';
    }

    // A null array gives null; JSON nulls inside stay null entries.
    public static List<String> toList(JSONArray array) {
        if (array == null) return null;
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optString turns non-string entries into text, e.g. a number 5 becomes "5".
            list.add(array.isNull(i) ? null : array.optString(i));
        }
        return list;
    }

    // The value is read under the full key, else under its short form; a missing one gives an empty
    // object, "", 0.0 or false.
    public static JSONObject getObject(String key, String shortKey, JSONObject json) {
        // The key is picked by presence, not type: if key holds a non-object, the short key is not
        // tried and an empty object is returned.
        JSONObject value = json == null ? null : json.optJSONObject(json.has(key) ? key : shortKey);
        return value == null ? new JSONObject() : value;
    }

    public static String getString(String key, String shortKey, JSONObject json) {
        if (json == null) return "";
        // Example: for {"n":"x"}, getString("name", "n", json) finds no "name" and returns "x".
        return json.optString(json.has(key) ? key : shortKey, "");
    }

    public static double getDouble(String key, String shortKey, JSONObject json) {
        if (json == null) return 0.0;
        return json.optDouble(json.has(key) ? key : shortKey, 0.0);
    }

    public static boolean getBoolean(String key, String shortKey, JSONObject json) {
        if (json == null) return false;
        return json.optBoolean(json.has(key) ? key : shortKey, false);
    }
}
