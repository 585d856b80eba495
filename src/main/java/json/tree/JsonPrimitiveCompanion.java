/*
 * Returns the shared JsonPrimitiveSerializer instance, typed as a plain KSerializer, for primitive
 * values.
 */
package json.tree;

import serialization.KSerializer;

public final class JsonPrimitiveCompanion {
    public final KSerializer serializer() {
        JsonPrimitiveSerializer jsonPrimitiveSerializer = JsonPrimitiveSerializer.INSTANCE;
        return jsonPrimitiveSerializer;
    }
}
