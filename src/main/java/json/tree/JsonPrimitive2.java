/*
 * Abstract JSON primitive whose text comes from getContent; toString returns that same text, and
 * Companion supplies its serializer.
 */
package json.tree;

import serialization.SerializeWith;

@SerializeWith(with = JsonPrimitiveSerializer.class)
public abstract class JsonPrimitive2 extends JsonElement {
    public static final JsonPrimitiveCompanion Companion = new JsonPrimitiveCompanion();

    public abstract String getContent();

    @Override
    public String toString() {
        return getContent();
    }
}
