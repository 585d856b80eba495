// Stand-in for Firebase Storage StorageMetadata: custom key/value metadata sent with an upload.
package com.google.firebase.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Only custom metadata is kept; the real content type and size are absent.
 */
public class StorageMetadata {

    private final Map<String, String> customMetadata;

    private StorageMetadata(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata;
    }

    public String getCustomMetadata(String key) {
        return customMetadata.get(key);
    }

    public static class Builder {
        private final Map<String, String> customMetadata = new HashMap<>();

        public Builder setCustomMetadata(String key, String value) {
            customMetadata.put(key, value);
            return this;
        }

        public StorageMetadata build() {
            return new StorageMetadata(new HashMap<>(customMetadata));
        }
    }
}
