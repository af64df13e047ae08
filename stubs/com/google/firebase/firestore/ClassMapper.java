// Part of the in-memory Firestore replacement (stand-in for the Firestore server this machine
// cannot have): maps a document's fields onto a model object as Firestore's class mapper does.
// Properties are named by public getters (getX/isX -> "x", a leading capital run lower-cased) and
// public fields; each document field goes to the property's setter or, failing that, to the field
// of that name (private ones too); unknown fields are ignored; the @DocumentId field gets the id.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class ClassMapper {

    private ClassMapper() {
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type, String documentId) {
        Map<String, String> properties = new HashMap<>(); // lower-cased name -> name
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if ((name.startsWith("get") || name.startsWith("is")) && method.getParameterCount() == 0
                    && method.getReturnType() != void.class && method.getDeclaringClass() != Object.class
                    && !Modifier.isStatic(method.getModifiers())) {
                String property = propertyName(name);
                properties.put(property.toLowerCase(Locale.US), property);
            }
        }
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())) {
                properties.put(field.getName().toLowerCase(Locale.US), field.getName());
            }
        }
        Map<String, Method> setters = new HashMap<>();
        Map<String, Field> fields = new HashMap<>();
        Field idField = null;
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().startsWith("set") && method.getParameterCount() == 1
                        && method.getReturnType() == void.class && !Modifier.isStatic(method.getModifiers())) {
                    String property = propertyName(method.getName());
                    if (property.equals(properties.get(property.toLowerCase(Locale.US))) && !setters.containsKey(property)) {
                        method.setAccessible(true);
                        setters.put(property, method);
                    }
                }
            }
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) && !fields.containsKey(field.getName())
                        && properties.containsKey(field.getName().toLowerCase(Locale.US))) {
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                    if (idField == null && field.isAnnotationPresent(DocumentId.class)) {
                        idField = field;
                    }
                }
            }
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            // A document field with no matching setter or member is dropped silently, where
            // Firestore logs a warning for it.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Method setter = setters.get(entry.getKey());
                Field field = fields.get(entry.getKey());
                if (setter != null) {
                    setter.invoke(object, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(object, convert(entry.getValue(), field.getGenericType()));
                }
            }
            if (idField != null) {
                // The id always goes in as the String given, while Firestore can also fill a
                // @DocumentId field declared as DocumentReference.
                Method setter = setters.get(idField.getName());
                if (setter != null) {
                    setter.invoke(object, documentId);
                } else {
                    idField.set(object, documentId);
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + type.getName(), e);
        }
    }

    private static String propertyName(String methodName) {
        char[] chars = methodName.substring(methodName.startsWith("is") ? 2 : 3).toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static Object convert(Object value, Type type) {
        Class<?> target = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : Object.class;
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (target == long.class || target == Long.class) {
                return number.longValue();
            }
            if (target == int.class || target == Integer.class) {
                if (number.doubleValue() < Integer.MIN_VALUE || number.doubleValue() > Integer.MAX_VALUE) {
                    throw new RuntimeException("Numeric value out of 32-bit integer range: " + number);
                }
                return number.intValue();
            }
            if (target == double.class || target == Double.class) {
                return number.doubleValue();
            }
            if (target == float.class || target == Float.class) {
                return number.floatValue();
            }
        }
        if (value instanceof Timestamp && target == Date.class) {
            return ((Timestamp) value).toDate();
        }
        if (value instanceof Map && target != Object.class && !Map.class.isAssignableFrom(target)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> map = (Map<String, Object>) value;
            return toObject(map, target, null);
        }
        // Lists and maps are returned as stored, with no conversion to the declared element type,
        // whereas Firestore maps each element: for example, List<Model> entries become Model
        // objects.
        if ((target == boolean.class ? Boolean.class : target).isInstance(value)) {
            return value;
        }
        // A String is not turned into an enum constant here, as it is in Firestore; it ends in
        // this exception instead.
        throw new RuntimeException("Failed to convert value of type " + value.getClass().getName() + " to " + target.getName());
    }
}
