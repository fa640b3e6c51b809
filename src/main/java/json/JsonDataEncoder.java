package json;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Encoding rules for JSON: per class, an object encoder (object to named fields) or a value
 * encoder (object to one string); the fallback encoder serves any other class.
 */
public final class JsonDataEncoder {
    public final Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders = new HashMap<>();
    public final Map<Class<?>, Function<Object, String>> valueEncoders = new HashMap<>();
    public Function<Object, Map<String, Object>> fallbackEncoder;
    /**
     * When set, object fields with a null value are left out; null list items are still written.
     */
    public boolean ignoreNullValues;
}
