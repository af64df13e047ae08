// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): the server-side transforms (serverTimestamp, increment) and the normalisation
// every written value goes through (Integer/Short/Byte -> Long, Float -> Double, Date -> Timestamp).
package com.google.firebase.firestore;

import androidx.annotation.NonNull;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FieldValue {

    /** The step of an increment; null for serverTimestamp. */
    private final Long step;

    private FieldValue(Long step) {
        this.step = step;
    }

    @NonNull
    public static FieldValue serverTimestamp() {
        return new FieldValue(null);
    }

    @NonNull
    public static FieldValue increment(long l) {
        return new FieldValue(l);
    }

    /** The value to store for value, given the value the field held before (or null). */
    static Object normalise(Object value, Object old) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof FieldValue) {
            Long step = ((FieldValue) value).step;
            if (step == null) {
                return Timestamp.now();
            }
            if (old instanceof Long) {
                return (Long) old + step;
            }
            return old instanceof Double ? (Double) old + step : step;
        }
        if (value instanceof Map) {
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                Object oldEntry = old instanceof Map ? ((Map<?, ?>) old).get(entry.getKey()) : null;
                out.put((String) entry.getKey(), normalise(entry.getValue(), oldEntry));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(normalise(item, null));
            }
            return out;
        }
        return value;
    }
}
