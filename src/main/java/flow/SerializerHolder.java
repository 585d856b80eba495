/*
 * Supplies ModelSerializer.INSTANCE as the KSerializer on each call.
 */
package flow;

import serialization.KSerializer;

public final class SerializerHolder {

    public final KSerializer serializer() {
        return ModelSerializer.INSTANCE;
    }
}
