/*
 * Returns the shared JsonLiteralSerializer instance, typed as a plain KSerializer, for literal
 * values.
 */
package json.tree;

import serialization.KSerializer;

public final class JsonLiteralCompanion {
    public final KSerializer serializer() {
        JsonLiteralSerializer jsonLiteralSerializer = JsonLiteralSerializer.INSTANCE;
        return jsonLiteralSerializer;
    }
}
