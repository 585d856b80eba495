/*
 * Writer contract that adds JSON array and element writes to the message and value writers.
 */
package json.tree;

import codec.MessageBuilder;
import codec.ValueWriter;

public interface JsonTreeWriter extends MessageBuilder, ValueWriter {
    JsonContainer writeArray();

    void writeElement(JsonElement jsonElement);
}
