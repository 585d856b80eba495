// Stand-in for Firebase Firestore DocumentChange: one document of a snapshot and how it changed.
// The in-memory store keeps no history, so QuerySnapshot reports every document as ADDED.
package com.google.firebase.firestore;

/**
 * The real class also has getOldIndex and getNewIndex, which are absent here.
 */
public class DocumentChange {

    public enum Type { ADDED, MODIFIED, REMOVED }

    private final Type type;
    private final QueryDocumentSnapshot document;

    DocumentChange(Type type, QueryDocumentSnapshot document) {
        this.type = type;
        this.document = document;
    }

    public Type getType() {
        return type;
    }

    public QueryDocumentSnapshot getDocument() {
        return document;
    }
}
