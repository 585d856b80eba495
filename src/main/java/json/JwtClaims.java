/*
 * A map that serializes itself as a JSON object. writeMap does the work: a null map gives null,
 * otherwise braces enclose comma-separated entries, each key turned to text with toString and each
 * entry handed to serialization.JsonEntryWriter.writeEntry. The String-returning methods use
 * JwtClaimNames.DEFAULT_OPTIONS unless given options and swallow IOException, returning partial
 * text.
 */
package json;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class JwtClaims extends HashMap implements JsonSerializable, JsonStreamable {

    public static final int DEFAULT_FLAGS = 0;

    public static String toJson(Map map, JsonOptions options) {
        StringBuilder sb = new StringBuilder();
        try {
            writeMap(map, sb, options);
        } catch (IOException e) {

        }
        return sb.toString();
    }

    public static void writeMap(Map map, StringBuilder sb, JsonOptions options) throws IOException {
        if (map == null) {
            sb.append((CharSequence) "null");
            return;
        }
        boolean first = true;
        // Throws NullPointerException on null options before the opening brace is written.
        options.getClass();
        sb.append('{');
        for (Map.Entry entry : ((Map<?, ?>) map).entrySet()) {
            Object value = entry.getValue();
            if (value != null || !options.serializeNulls) {
                // The flag tracks written entries rather than visited ones, so a skipped entry
                // never leaves a stray comma.
                if (first) {
                    first = false;
                } else {
                    sb.append(',');
                }
                serialization.JsonEntryWriter.writeEntry(entry.getKey().toString(), value, sb, options);
            }
        }
        sb.append('}');
    }

    @Override
    public final String toJson(JsonOptions options) {
        return toJson(this, options);
    }

    @Override
    public final String toJsonString() {
        return toJson(this, JwtClaimNames.DEFAULT_OPTIONS);
    }

    @Override
    public final void writeJson(StringBuilder sb, JsonOptions options) throws IOException {
        writeMap(this, sb, options);
    }

    @Override
    public final void writeJson(StringBuilder sb) throws IOException {
        writeMap(this, sb, JwtClaimNames.DEFAULT_OPTIONS);
    }

    @Override
    public final String toString() {
        return toJson(this, JwtClaimNames.DEFAULT_OPTIONS);
    }
}
