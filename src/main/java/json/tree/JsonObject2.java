/*
 * Object node that hands its Json instance and callback to JsonContainer.
 */
package json.tree;

import common.ElementCallback;

public final class JsonObject2 extends JsonContainer {
    public JsonObject2(Json json, ElementCallback callback) {
        super(json, callback);
    }
}
