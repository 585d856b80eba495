/*
 * Appends an object's JSON form to a builder; may throw IOException.
 */
package json;

import java.io.IOException;

public interface JsonWritable {

    public abstract void writeJson(StringBuilder stringBuilder)
            throws IOException;
}
