// Part of the Firebase Firestore stand-in: turns app objects into stored fields and back (dates as epoch millis).
package com.google.firebase.firestore;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class DataMapper {

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new TypeAdapter<Date>() {
                @Override
                public void write(JsonWriter out, Date value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        // Dates are stored as epoch milliseconds, where the real store keeps a
                        // Timestamp value.
                        out.value(value.getTime());
                    }
                }

                @Override
                public Date read(JsonReader in) throws IOException {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        return null;
                    }
                    return new Date((long) in.nextDouble());
                }
            })
            .setFieldNamingStrategy(field -> {
                PropertyName name = field.getAnnotation(PropertyName.class);
                return name != null ? name.value() : field.getName();
            })
            .setExclusionStrategies(new com.google.gson.ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(com.google.gson.FieldAttributes attributes) {
                    if (attributes.getAnnotation(Exclude.class) != null) {
                        return true;
                    }
                    String name = attributes.getName();
                    String getter = name.startsWith("is") ? name
                            : "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                    try {
                        return attributes.getDeclaringClass().getDeclaredMethod(getter).isAnnotationPresent(Exclude.class);
                    } catch (NoSuchMethodException e) {
                        return false;
                    }
                }

                @Override
                public boolean shouldSkipClass(Class<?> type) {
                    return false;
                }
            })
            .create();

    private DataMapper() {}

    @SuppressWarnings("unchecked")
    static Map<String, Object> toMap(Object data) {
        JsonElement tree = GSON.toJsonTree(data);
        Map<String, Object> map = tree.isJsonObject()
                ? (Map<String, Object>) fromJson(tree)
                : new LinkedHashMap<>();
        if (!(data instanceof Map)) {
            for (Class<?> type = data.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    // The write time comes from the local clock and the key is the Java field
                    // name, ignoring @PropertyName; the real client lets the server fill the
                    // field.
                    if (field.isAnnotationPresent(ServerTimestamp.class) && map.get(field.getName()) == null) {
                        map.put(field.getName(), System.currentTimeMillis());
                    }
                }
            }
        }
        return map;
    }

    static <T> T toObject(Map<String, Object> data, Class<T> type) {
        return GSON.fromJson(GSON.toJsonTree(data), type);
    }

    static Object normalize(Object value) {
        if (value == null || value instanceof Map) {
            return value;
        }
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
                map.put(entry.getKey(), fromJson(entry.getValue()));
            }
            return map;
        }
        if (element.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement item : (JsonArray) element) {
                list.add(fromJson(item));
            }
            return list;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double number = primitive.getAsDouble();
            // Whole numbers below 9e15 become Long, so a Double 2.0 reads back as 2L; the real
            // store keeps doubles as Double.
            if (number == Math.rint(number) && Math.abs(number) < 9.0e15) {
                return primitive.getAsLong();
            }
            return number;
        }
        return primitive.getAsString();
    }

    @SuppressWarnings("unchecked")
    static void mergeInto(Map<String, Object> target, Map<String, Object> source) {
        for (Map.Entry<String, Object> entry : source.entrySet()) {
            Object current = target.get(entry.getKey());
            if (current instanceof Map && entry.getValue() instanceof Map) {
                mergeInto((Map<String, Object>) current, (Map<String, Object>) entry.getValue());
            } else {
                target.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /** Missing values sort first, then numbers, booleans and strings in their own order. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a.getClass() == b.getClass() && a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        // Mixed types order by Java class name, so java.lang.Boolean comes before java.lang.Long,
        // which comes before java.lang.String; the real store has its own fixed type order.
        return a.getClass().getName().compareTo(b.getClass().getName());
    }
}
