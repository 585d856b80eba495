// Stand-in for Firebase Firestore DocumentSnapshot: the fields of one stored document at read time.
package com.google.firebase.firestore;

import java.util.Map;

/**
 * Typed getters of the real class, such as getString, are absent.
 */
public class DocumentSnapshot {

    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    /** The document's fields, or null when no such document is stored. */
    public Map<String, Object> getData() {
        return data;
    }

    public <T> T toObject(Class<T> valueType) {
        return data == null ? null : DataMapper.toObject(data, valueType);
    }
}
