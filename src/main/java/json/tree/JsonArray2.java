/*
 * Array node that hands its Json instance and callback to JsonContainer.
 */
package json.tree;

import common.ElementCallback;

public final class JsonArray2 extends JsonContainer {
    public JsonArray2(Json json, ElementCallback callback) {
        super(json, callback);
    }
}
