/*
 * Stand-in for Firebase Realtime Database (not served by any registry here): the part of the
 * stand-in that shapes values. Inside the tree a node is null, a String, Boolean, Long, Double or a
 * sorted map of non-null children; lists are kept as children keyed 0..n. Going out, maps with keys
 * 0..n become Lists again, and classes are filled through their no-argument constructor, setters
 * and fields (names from @PropertyName or the member). Going in, classes are read through their
 * getters and public fields. Keys a class has no property for are skipped.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.AnnotatedElement;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts between three shapes: Gson JSON (fromJson) and written Java values (toNode) become the
 * stored tree, and toPlain or convert turn a tree node back into plain Maps and Lists or into a
 * requested type, recursing through generic type arguments. Every map node is a TreeMap ordered by
 * KEY_ORDER, so "2" sorts before "10" and both before "a". Null children are dropped, so a map
 * left with no children becomes null itself and reads as absent. Failures are thrown as
 * IllegalArgumentException, where Firebase's own mapper throws its DatabaseException. A key with
 * no matching setter or field is printed to standard output rather than sent to the log.
 */
final class ValueMapper {

    /** Firebase's child order: keys that are 32-bit integers first, by number, then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer first = index(a);
        Integer second = index(b);
        if (first != null && second != null) {
            return Integer.compare(first, second);
        }
        if (first != null || second != null) {
            return first != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private ValueMapper() {
    }

    private static Integer index(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }

    static List<String> path(String path) {
        List<String> parts = new ArrayList<>();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                parts.add(part);
            }
        }
        return parts;
    }

    // ---- JSON file to tree

    static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                putChild(children, entry.getKey(), fromJson(entry.getValue()));
            }
            return children.isEmpty() ? null : children;
        }
        if (json.isJsonArray()) {
            int i = 0;
            for (JsonElement element : json.getAsJsonArray()) {
                putChild(children, String.valueOf(i++), fromJson(element));
            }
            return children.isEmpty() ? null : children;
        }
        JsonPrimitive primitive = json.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isString()) {
            return primitive.getAsString();
        }
        String number = primitive.getAsString();
        try {
            return Long.parseLong(number);
        } catch (NumberFormatException e) {
            return number(Double.parseDouble(number));
        }
    }

    /** Whole numbers are kept as Long, the way Firebase returns them. */
    private static Object number(double value) {
        if (value == Math.rint(value) && Math.abs(value) < 9.0E18) {
            return (long) value;
        }
        return value;
    }

    private static void putChild(Map<String, Object> children, String key, Object child) {
        if (child != null) {
            children.put(key, child);
        }
    }

    // ---- Written values to tree

    static Object toNode(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return number(((Number) value).doubleValue());
        }
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        TreeMap<String, Object> children = new TreeMap<>(KEY_ORDER);
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putChild(children, String.valueOf(entry.getKey()), toNode(entry.getValue()));
            }
        } else if (value instanceof Collection) {
            int i = 0;
            for (Object element : (Collection<?>) value) {
                putChild(children, String.valueOf(i++), toNode(element));
            }
        } else {
            try {
                for (Field field : value.getClass().getFields()) {
                    if (isProperty(field)) {
                        putChild(children, propertyName(field, field.getName()), toNode(field.get(value)));
                    }
                }
                for (Method method : value.getClass().getMethods()) {
                    String name = getterName(method);
                    if (name != null) {
                        putChild(children, name, toNode(method.invoke(value)));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot read " + value.getClass().getName(), e);
            }
        }
        return children.isEmpty() ? null : children;
    }

    // ---- Tree to values

    /** Maps become Maps, or Lists when their keys are 0..n (gaps give nulls); leaves stay as they are. */
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<?, ?> children = (Map<?, ?>) node;
        int size = listSize(children);
        if (size >= 0) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                list.add(toPlain(children.get(String.valueOf(i))));
            }
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : children.entrySet()) {
            map.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    /** The list length when all keys are indexes and more than half of the slots are filled, else -1. */
    private static int listSize(Map<?, ?> children) {
        int max = -1;
        for (Object key : children.keySet()) {
            Integer index = index((String) key);
            if (index == null || index < 0) {
                return -1;
            }
            max = Math.max(max, index);
        }
        return max < 2 * children.size() ? max + 1 : -1;
    }

    static Object convert(Object node, Type type) {
        if (node == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw)) {
                return toList(node, arguments[0]);
            }
            if (Map.class.isAssignableFrom(raw)) {
                return toMap(node, arguments[1]);
            }
            return convert(node, raw);
        }
        if (type instanceof WildcardType) {
            return convert(node, ((WildcardType) type).getUpperBounds()[0]);
        }
        if (!(type instanceof Class) || type == Object.class) {
            return toPlain(node);
        }
        Class<?> target = (Class<?>) type;
        if (target == String.class && node instanceof String
                || (target == Boolean.class || target == boolean.class) && node instanceof Boolean) {
            return node;
        }
        if (node instanceof Number && (target.isPrimitive() || Number.class.isAssignableFrom(target))) {
            return toNumber((Number) node, target);
        }
        if (target.isEnum() && node instanceof String) {
            return toEnum(target, (String) node);
        }
        if (Collection.class.isAssignableFrom(target)) {
            return toList(node, Object.class);
        }
        if (Map.class.isAssignableFrom(target)) {
            return toMap(node, Object.class);
        }
        if (node instanceof Map && !target.isPrimitive() && !target.isArray() && !target.isEnum()
                && !target.getName().startsWith("java.")) {
            return toObject((Map<?, ?>) node, target);
        }
        throw new IllegalArgumentException("Failed to convert a value of type "
                + node.getClass().getName() + " to " + target.getName());
    }

    private static Object toNumber(Number number, Class<?> target) {
        if (target == Integer.class || target == int.class) {
            // Number.intValue keeps only the low 32 bits, so a stored 5000000000 comes back as
            // 705032704 here, where Firebase's mapper rejects a value outside the range of int.
            return number.intValue();
        }
        if (target == Long.class || target == long.class) {
            return number.longValue();
        }
        if (target == Double.class || target == double.class) {
            return number.doubleValue();
        }
        if (target == Float.class || target == float.class) {
            return number.floatValue();
        }
        if (target == Short.class || target == short.class) {
            return number.shortValue();
        }
        if (target == Byte.class || target == byte.class) {
            return number.byteValue();
        }
        if (target == Number.class) {
            return number;
        }
        throw new IllegalArgumentException("Failed to convert a number to " + target.getName());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object toEnum(Class<?> target, String name) {
        return Enum.valueOf((Class) target, name);
    }

    private static List<Object> toList(Object node, Type elementType) {
        if (!(node instanceof Map)) {
            throw new IllegalArgumentException("Expected a List, got a " + node.getClass().getName());
        }
        Map<?, ?> children = (Map<?, ?>) node;
        List<Object> list = new ArrayList<>();
        int size = listSize(children);
        if (size >= 0) {
            for (int i = 0; i < size; i++) {
                list.add(convert(children.get(String.valueOf(i)), elementType));
            }
        } else {
            for (Object child : children.values()) {
                list.add(convert(child, elementType));
            }
        }
        return list;
    }

    private static Map<String, Object> toMap(Object node, Type valueType) {
        if (!(node instanceof Map)) {
            throw new IllegalArgumentException("Expected a Map, got a " + node.getClass().getName());
        }
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
            map.put((String) entry.getKey(), convert(entry.getValue(), valueType));
        }
        return map;
    }

    private static Object toObject(Map<?, ?> children, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object object = constructor.newInstance();
            for (Map.Entry<?, ?> entry : children.entrySet()) {
                String key = (String) entry.getKey();
                Method setter = setter(type, key);
                Field field = setter == null ? field(type, key) : null;
                if (setter != null) {
                    setter.invoke(object, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.setAccessible(true);
                    field.set(object, convert(entry.getValue(), field.getGenericType()));
                } else if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    System.out.println("FirebaseDatabase stand-in: no setter/field for " + key
                            + " found on class " + type.getName());
                }
            }
            return object;
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException("Class " + type.getName() + " does not define a no-argument constructor", e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot fill " + type.getName(), e);
        }
    }

    // ---- Properties of classes

    private static String propertyName(AnnotatedElement member, String name) {
        PropertyName annotation = member.getAnnotation(PropertyName.class);
        return annotation != null ? annotation.value() : name;
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic();
    }

    /**
     * The property a public getX()/isX() method reads, or null when the method is no getter. Methods
     * of platform types (Object, Parcelable) are no properties.
     */
    private static String getterName(Method method) {
        String name = method.getName();
        Class<?> type = method.getReturnType();
        String declaringClass = method.getDeclaringClass().getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 0 || type == void.class
                || declaringClass.startsWith("java.") || declaringClass.startsWith("android.")) {
            return null;
        }
        if (name.startsWith("get") && name.length() > 3) {
            return propertyName(method, decapitalize(name.substring(3)));
        }
        if (name.startsWith("is") && name.length() > 2 && (type == boolean.class || type == Boolean.class)) {
            return propertyName(method, decapitalize(name.substring(2)));
        }
        return null;
    }

    private static Method setter(Class<?> type, String key) {
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers())
                    && propertyName(method, decapitalize(name.substring(3))).equals(key)) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String key) {
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (isProperty(field) && propertyName(field, field.getName()).equals(key)) {
                    return field;
                }
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
