/*
 * Extends JsonWritable with appending JSON under explicit options; may throw IOException.
 */
package json;

import java.io.IOException;

public interface JsonStreamable extends JsonWritable {

    public abstract void writeJson(StringBuilder stringBuilder, JsonOptions jsonOptions)
            throws IOException;
}
