/*
 * Singleton JSON null primitive whose content text is always "null"; its serializer is built once
 * from SerializerInitializers.JSON_NULL on first request.
 */
package json.tree;

import lazy.Lazy;
import lazy.LazyThreadSafetyMode;
import serialization.KSerializer;
import serialization.SerializeWith;
import util.LazyFactory;

@SerializeWith(with = JsonNullSerializer.class)
public final class JsonNull2 extends JsonPrimitive2 {
    public static final JsonNull2 INSTANCE = new JsonNull2();
    // Serializer is created on first request
    public static final Object lazySerializer = LazyFactory.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerInitializers.JSON_NULL);

    /**
     * lazySerializer is declared as Object, so it is cast to Lazy before getValue and the result
     * is cast to KSerializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) lazySerializer).getValue();
    }

    @Override
    public final String getContent() {
        return "null";
    }
}
