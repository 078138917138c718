/*
 * Part of the Firestore stand-in (see FirebaseFirestore): turns an object into the fields of a
 * document and back, as Firestore's own mapping does, by the names of the object's fields. A
 * class read back needs a constructor without arguments.
 */
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ClassMapper {

    private ClassMapper() {
    }

    /** The fields of [object] as document fields. */
    static Map<String, Object> toMap(Object object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Field f : fields(object.getClass())) {
            try {
                map.put(f.getName(), toValue(f.get(object)));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return map;
    }

    private static Object toValue(Object v) {
        if (v == null || v instanceof String || v instanceof Number || v instanceof Boolean
                || v instanceof Timestamp || v instanceof GeoPoint) return v;
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object e : (Collection<?>) v) list.add(toValue(e));
            return list;
        }
        if (v instanceof Map) {
            Map<String, Object> map = new LinkedHashMap<>();
            // Keys are turned into strings here; Firestore's mapper rejects a map whose keys
            // aren't strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), toValue(e.getValue()));
            return map;
        }
        return toMap(v);
    }

    /** An object of [type] made from document fields. */
    @SuppressWarnings("unchecked")
    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return (T) fromValue(data, type);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromValue(Object v, Type type) {
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (v == null) {
            if (raw == boolean.class) return false;
            if (raw.isPrimitive()) return fromValue(0, raw);
            return null;
        }
        // Any value becomes a string by toString here; Firestore's mapper fails when a string
        // field holds another type.
        if (raw == String.class) return v.toString();
        if (raw == int.class || raw == Integer.class) return ((Number) v).intValue();
        if (raw == long.class || raw == Long.class) return ((Number) v).longValue();
        if (raw == double.class || raw == Double.class) return ((Number) v).doubleValue();
        if (raw == float.class || raw == Float.class) return ((Number) v).floatValue();
        if (raw == boolean.class || raw == Boolean.class) return v;
        if (raw.isEnum()) return Enum.valueOf((Class<Enum>) raw, v.toString());
        if (raw == Object.class || raw.isInstance(v) && !(v instanceof Collection) && !(v instanceof Map)) return v;
        if (Collection.class.isAssignableFrom(raw)) {
            Type element = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> list = new ArrayList<>();
            for (Object e : (Collection<?>) v) list.add(fromValue(e, element));
            return list;
        }
        if (Map.class.isAssignableFrom(raw)) {
            Type value = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) map.put(e.getKey(), fromValue(e.getValue(), value));
            return map;
        }
        Map<String, Object> fields = (Map<String, Object>) v;
        try {
            Constructor<?> constructor = raw.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Field f : fields(raw)) {
                if (fields.containsKey(f.getName())) f.set(object, fromValue(fields.get(f.getName()), f.getGenericType()));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make a " + raw.getName() + " from a document", e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }
}
