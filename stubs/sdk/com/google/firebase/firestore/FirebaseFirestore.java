// Stand-in for Firebase Firestore (com.google.firebase:firebase-firestore): an in-memory document store on this machine.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Document path ("chats/abc/messages/xyz") to its fields, in write order. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final List<Query.Registration> registrations = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    synchronized Map<String, Object> read(String path) {
        Map<String, Object> data = documents.get(path);
        return data == null ? null : new LinkedHashMap<>(data);
    }

    void write(String path, Map<String, Object> data, boolean merge) {
        List<Query.Registration> toNotify = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> existing = documents.get(path);
            if (merge && existing != null) {
                DataMapper.mergeInto(existing, data);
            } else {
                documents.put(path, new LinkedHashMap<>(data));
            }
            String parent = path.substring(0, path.lastIndexOf('/'));
            for (Query.Registration registration : registrations) {
                if (registration.query.collectionPath.equals(parent)) {
                    toNotify.add(registration);
                }
            }
        }
        for (Query.Registration registration : toNotify) {
            dispatch(registration);
        }
    }

    /** Snapshot listeners are called on the main thread, as the real client does. */
    void dispatch(Query.Registration registration) {
        mainHandler.post(() -> {
            if (registration.active) {
                // Every listener on the written collection re-runs its query and hears the result
                // even when that result did not change, and the error argument is always null.
                registration.listener.onEvent(registration.query.run(), null);
            }
        });
    }
}
