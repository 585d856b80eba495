// Stand-in for Firebase Firestore QuerySnapshot: the documents a query matched.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The real class's size and isEmpty are absent.
 */
public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {

    private final List<QueryDocumentSnapshot> documents;

    QuerySnapshot(List<QueryDocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return new ArrayList<>(documents);
    }

    public <T> List<T> toObjects(Class<T> clazz) {
        List<T> objects = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            objects.add(document.toObject(clazz));
        }
        return objects;
    }

    /** The stand-in keeps no history: every document of the snapshot is reported as ADDED. */
    public List<DocumentChange> getDocumentChanges() {
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot document : documents) {
            changes.add(new DocumentChange(DocumentChange.Type.ADDED, document));
        }
        return changes;
    }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() {
        return documents.iterator();
    }
}
