/*
 * Abstract root of the JSON tree, serialized with JsonElementSerializer; Companion exposes that
 * serializer.
 */
package json.tree;

import serialization.SerializeWith;

@SerializeWith(with = JsonElementSerializer.class)
public abstract class JsonElement {
    public static final JsonElementCompanion Companion = new JsonElementCompanion();
}
