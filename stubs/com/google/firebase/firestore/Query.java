// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): a query over one collection of the store. whereEqualTo compares numbers by value;
// whereNotEqualTo and orderBy leave out documents lacking the field; results are ordered by the
// orderBy values, then by document id (by id alone without orderBy); startAfter and limit cut.
package com.google.firebase.firestore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {

    public enum Direction {
        ASCENDING, DESCENDING
    }

    final String path;
    private List<Object[]> filters = new ArrayList<>(); // {field, Boolean equal, value}
    private List<Object[]> orders = new ArrayList<>();  // {field, Boolean descending}
    private long limit = Long.MAX_VALUE;
    private DocumentSnapshot startAfter;

    Query(String path) {
        this.path = path;
    }

    private Query copy() {
        Query query = new Query(path);
        query.filters = new ArrayList<>(filters);
        query.orders = new ArrayList<>(orders);
        query.limit = limit;
        query.startAfter = startAfter;
        return query;
    }

    @NonNull
    public Query whereEqualTo(@NonNull String field, @Nullable Object value) {
        Query query = copy();
        query.filters.add(new Object[] {field, true, FieldValue.normalise(value, null)});
        return query;
    }

    @NonNull
    public Query whereNotEqualTo(@NonNull String field, @Nullable Object value) {
        Query query = copy();
        query.filters.add(new Object[] {field, false, FieldValue.normalise(value, null)});
        return query;
    }

    @NonNull
    public Query orderBy(@NonNull String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    @NonNull
    public Query orderBy(@NonNull String field, @NonNull Direction direction) {
        Query query = copy();
        query.orders.add(new Object[] {field, direction == Direction.DESCENDING});
        return query;
    }

    @NonNull
    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    @NonNull
    public Query startAfter(@NonNull DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    @NonNull
    public Task<QuerySnapshot> get(@NonNull Source source) {
        // The source is ignored here, so every read goes to the in-memory store and follows the
        // same failure rules; in Firestore, SERVER reads only from the server and skips the local
        // cache.
        return get();
    }

    @NonNull
    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> documents = new ArrayList<>();
        String prefix = path + "/";
        synchronized (FirebaseFirestore.DOCS) {
            Task<QuerySnapshot> failed = FirebaseFirestore.failedRead(path);
            if (failed != null) {
                return failed;
            }
            for (Map.Entry<String, Map<String, Object>> entry : FirebaseFirestore.DOCS.entrySet()) {
                String docPath = entry.getKey();
                if (docPath.startsWith(prefix) && docPath.indexOf('/', prefix.length()) < 0 && matches(entry.getValue())) {
                    documents.add(new DocumentSnapshot(new DocumentReference(docPath), entry.getValue()));
                }
            }
        }
        documents.sort(this::compare);
        if (startAfter != null) {
            documents.removeIf(document -> compare(document, startAfter) <= 0);
        }
        if (documents.size() > limit) {
            documents = new ArrayList<>(documents.subList(0, (int) limit));
        }
        return FirebaseFirestore.complete(new QuerySnapshot(documents), null);
    }

    private boolean matches(Map<String, Object> fields) {
        for (Object[] filter : filters) {
            if (!fields.containsKey(filter[0])) {
                return false;
            }
            Object value = fields.get(filter[0]);
            boolean equal = valuesEqual(value, filter[2]);
            if ((Boolean) filter[1] ? !equal : equal || value == null) {
                return false;
            }
        }
        for (Object[] order : orders) {
            if (!fields.containsKey(order[0])) {
                return false;
            }
        }
        return true;
    }

    /** The query's order: each orderBy field, then the document id in the last orderBy's direction. */
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        boolean descending = false;
        for (Object[] order : orders) {
            descending = (Boolean) order[1];
            int result = compareValues(a.get((String) order[0]), b.get((String) order[0]));
            if (result != 0) {
                return descending ? -result : result;
            }
        }
        int result = a.getId().compareTo(b.getId());
        return descending ? -result : result;
    }

    private static boolean valuesEqual(Object a, Object b) {
        return rank(a) < 5 ? rank(a) == rank(b) && compareValues(a, b) == 0 : Objects.equals(a, b);
    }

    /** Firestore's value order: null, booleans, numbers (by value), timestamps, strings, the rest. */
    private static int compareValues(Object a, Object b) {
        int result = Integer.compare(rank(a), rank(b));
        if (result != 0 || a == null) {
            return result;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Long && b instanceof Long) {
            return Long.compare((Long) a, (Long) b);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        // Lists, maps and other values after strings all compare equal in this stub, whereas
        // Firestore orders them by type and then by content.
        return a instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return 1;
        }
        if (value instanceof Number) {
            return 2;
        }
        if (value instanceof Timestamp) {
            return 3;
        }
        return value instanceof String ? 4 : 5;
    }
}
