/*
 * Reader contract that adds JSON array and element reads to the scalar and value readers.
 */
package json.tree;

import codec.ScalarReader;
import codec.ValueReader;

public interface JsonTreeReader extends ScalarReader, ValueReader {
    JsonContainer readArray();

    JsonElement readElement();
}
