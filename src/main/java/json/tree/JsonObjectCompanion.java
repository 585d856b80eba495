/*
 * Returns the shared JsonObjectSerializer instance, typed as a plain KSerializer, for object
 * nodes.
 */
package json.tree;

import serialization.KSerializer;

public final class JsonObjectCompanion {
    public final KSerializer serializer() {
        JsonObjectSerializer jsonObjectSerializer = JsonObjectSerializer.INSTANCE;
        return jsonObjectSerializer;
    }
}
