/*
 * Returns the shared JsonElementSerializer instance, typed as KSerializer, for JsonElement
 * callers.
 */
package json.tree;

import serialization.KSerializer;

public final class JsonElementCompanion {
    public final KSerializer serializer() {
        KSerializer kSerializer = JsonElementSerializer.INSTANCE;
        return kSerializer;
    }
}
