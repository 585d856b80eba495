/*
 * A list that serializes itself as a JSON array. writeList does the work for every entry point: it
 * writes brackets, separates elements with commas, writes null elements as null and hands every
 * other element to JwtClaimNames.writeJson with the given options. The String-returning methods
 * use JwtClaimNames.DEFAULT_OPTIONS unless options are given.
 */
package json;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JsonArray2 extends ArrayList implements JsonSerializable, JsonStreamable {

    public static void writeList(List list, StringBuilder builder, JsonOptions options) throws IOException {
        boolean first = true;
        // Throws NullPointerException on null options before anything is appended.
        options.getClass();
        builder.append('[');
        for (Object next : (Iterable) list) {
            // The flag puts commas only between elements: for [1, null] the output is [, the text
            // for 1, then ,null]; an empty list gives [].
            if (first) {
                first = false;
            } else {
                builder.append(',');
            }
            if (next == null) {
                builder.append((CharSequence) "null");
            } else {
                JwtClaimNames.writeJson(next, builder, options);
            }
        }
        builder.append(']');
    }

    @Override
    public final String toJson(JsonOptions options) {
        StringBuilder builder = new StringBuilder();
        // An IOException is swallowed, so the result is whatever was appended before it.
        try {
            writeList(this, builder, options);
        } catch (IOException e) {

        }
        return builder.toString();
    }

    @Override
    public final String toJsonString() {
        JsonOptions options = JwtClaimNames.DEFAULT_OPTIONS;
        StringBuilder builder = new StringBuilder();
        try {
            writeList(this, builder, options);
        } catch (IOException e) {

        }
        return builder.toString();
    }

    @Override
    public final void writeJson(StringBuilder builder, JsonOptions options) throws IOException {
        writeList(this, builder, options);
    }

    @Override
    public final void writeJson(StringBuilder builder) throws IOException {
        writeList(this, builder, JwtClaimNames.DEFAULT_OPTIONS);
    }

    @Override
    public final String toString() {
        JsonOptions options = JwtClaimNames.DEFAULT_OPTIONS;
        StringBuilder builder = new StringBuilder();
        try {
            writeList(this, builder, options);
        } catch (IOException e) {

        }
        return builder.toString();
    }
}
