/*
 * Writes one value tree to a Writer through android.util.JsonWriter. add dispatches on the value's
 * type and recurses into map entries and into list or array items. writeObject emits a map as a
 * JSON object. Other types go to the value encoders, then the object encoders, then the fallback
 * encoder.
 */
package json;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

/**
 * Writes one value as JSON by JsonDataEncoder's rules: strings, numbers, booleans, maps, lists and
 * arrays as such, other objects through their encoder.
 */
public final class JsonEncoderContext {
    public final JsonWriter jsonWriter;
    public final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders;
    public final Map<Class<?>, Function<Object, String>> valueEncoders;
    public final Function<Object, Map<String, Object>> fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderContext(Writer writer, Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders,
            Map<Class<?>, Function<Object, String>> valueEncoders, Function<Object, Map<String, Object>> fallbackEncoder,
            boolean ignoreNullValues) {
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Order matters here: Map is tested before Iterable, and both before the encoder tables, so
     * any Map is written as an object. Returns this so calls can be chained.
     */
    public JsonEncoderContext add(Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
        } else if (o instanceof String) {
            jsonWriter.value((String) o);
        } else if (o instanceof Boolean) {
            jsonWriter.value((Boolean) o);
        } else if (o instanceof Number) {
            jsonWriter.value((Number) o);
        } else if (o instanceof Map) {
            writeObject((Map<?, ?>) o);
        } else if (o instanceof Iterable) {
            jsonWriter.beginArray();
            for (Object item : (Iterable<?>) o) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (o instanceof Object[]) {
            jsonWriter.beginArray();
            for (Object item : (Object[]) o) {
                add(item);
            }
            jsonWriter.endArray();
        } else if (valueEncoders.containsKey(o.getClass())) {
            jsonWriter.value(valueEncoders.get(o.getClass()).apply(o));
        } else if (objectEncoders.containsKey(o.getClass())) {
            writeObject(objectEncoders.get(o.getClass()).apply(o));
        } else if (fallbackEncoder != null) {
            writeObject(fallbackEncoder.apply(o));
        } else {
            throw new IOException("No encoder for " + o.getClass());
        }
        return this;
    }

    private void writeObject(Map<?, ?> fields) throws IOException {
        jsonWriter.beginObject();
        for (Map.Entry<?, ?> field : fields.entrySet()) {
            // With ignoreNullValues off, a null field is written as its name followed by null.
            if (field.getValue() == null && ignoreNullValues) {
                continue;
            }
            // Keys become strings through String.valueOf; for example 5 becomes "5" and a null key
            // becomes "null".
            jsonWriter.name(String.valueOf(field.getKey()));
            add(field.getValue());
        }
        jsonWriter.endObject();
    }

    public void close() throws IOException {
        // This only flushes, so the Writer handed in stays open for its owner.
        jsonWriter.flush();
    }
}
