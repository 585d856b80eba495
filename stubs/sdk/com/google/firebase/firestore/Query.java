// Stand-in for Firebase Firestore Query: filters, orders and limits a collection of the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    final FirebaseFirestore firestore;
    final String collectionPath;
    private final List<Object[]> filters = new ArrayList<>();
    private final List<String> orderFields = new ArrayList<>();
    private long limit = -1;

    Query(FirebaseFirestore firestore, String collectionPath) {
        this.firestore = firestore;
        this.collectionPath = collectionPath;
    }

    private Query copy() {
        Query query = new Query(firestore, collectionPath);
        query.filters.addAll(filters);
        query.orderFields.addAll(orderFields);
        query.limit = limit;
        return query;
    }

    public Query whereEqualTo(String field, Object value) {
        Query query = copy();
        query.filters.add(new Object[] {field, DataMapper.normalize(value)});
        return query;
    }

    public Query orderBy(String field) {
        Query query = copy();
        query.orderFields.add(field);
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    /** The listener gets the current result at once and again after each write to the collection. */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(this, listener);
        synchronized (firestore) {
            firestore.registrations.add(registration);
        }
        firestore.dispatch(registration);
        return registration;
    }

    QuerySnapshot run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        synchronized (firestore) {
            String prefix = collectionPath + "/";
            for (Map.Entry<String, Map<String, Object>> entry : firestore.documents.entrySet()) {
                String path = entry.getKey();
                if (!path.startsWith(prefix) || path.indexOf('/', prefix.length()) >= 0) {
                    continue;
                }
                boolean matches = true;
                for (Object[] filter : filters) {
                    // Only top-level keys match; a dotted path like "a.b" does not reach a nested
                    // field as it does in the real store.
                    if (!Objects.equals(entry.getValue().get((String) filter[0]), filter[1])) {
                        matches = false;
                        break;
                    }
                }
                if (matches) {
                    result.add(new QueryDocumentSnapshot(path.substring(prefix.length()), entry.getValue()));
                }
            }
        }
        if (!orderFields.isEmpty()) {
            result.sort((a, b) -> {
                for (String field : orderFields) {
                    // Documents lacking an order field stay in the result and sort first, where
                    // the real store leaves them out.
                    int order = DataMapper.compare(a.getData().get(field), b.getData().get(field));
                    if (order != 0) {
                        return order;
                    }
                }
                return 0;
            });
        }
        // There is no positive check: limit(0) gives an empty result, while the real client
        // rejects a limit that is not positive.
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return new QuerySnapshot(result);
    }

    static final class Registration implements ListenerRegistration {
        final Query query;
        final EventListener<QuerySnapshot> listener;
        volatile boolean active = true;

        Registration(Query query, EventListener<QuerySnapshot> listener) {
            this.query = query;
            this.listener = listener;
        }

        @Override
        public void remove() {
            active = false;
            synchronized (query.firestore) {
                query.firestore.registrations.remove(this);
            }
        }
    }
}
