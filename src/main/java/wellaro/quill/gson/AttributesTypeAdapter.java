/*
 * Converts between a list of Attribute objects and a Gson JSON object keyed by attribute name. A
 * static registry, filled once by the static initializer scanning the attribute package with
 * Reflections, maps each name to a prototype instance and to the value type read from that class's
 * generic superclass. Deserialization looks each key up in the registry, decodes the value with
 * that type and clones the prototype to hold it. Serialization writes each name with its value,
 * and keys with no registered attribute are dropped on read.
 */
package wellaro.quill.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import wellaro.quill.attribute.Attribute;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.reflections.Reflections;

/**
 * Attribute type adapter for Gson
 */
public class AttributesTypeAdapter implements JsonSerializer<List<Attribute>>, JsonDeserializer<List<Attribute>> {
    /**
     * Reified List<Attribute> type, built with an anonymous TypeToken subclass because generic
     * type arguments are erased at runtime.
     */
    public static Type attributesListType = new TypeToken<List<Attribute>>() {}.getType();

    /**
     * Keyed by attribute name; the left of each pair is a prototype that deserialize clones, and
     * the right is the Type used to decode its JSON value. Registering a second class with the
     * same name replaces the first.
     */
    private static final Map<String, Pair<Attribute, Type>> attributes = new HashMap<>();


    public JsonElement serialize(List<Attribute> src, Type type, JsonSerializationContext context) {
        if (src == null) {
            return JsonNull.INSTANCE;
        }

        JsonObject result = new JsonObject();

        for (Attribute a : src) {
            Object value = a.getValue();
            String name = a.getName();

            // A null value is written as an empty string, which deserialize turns back into a null
            // value, so an attribute with a null value survives a round trip as "name": "".
            if (value == null) {
                value = "";
            }

            // JsonObject.add replaces an existing key, so if the list holds two attributes with
            // the same name, the later one wins.
            result.add(name, context.serialize(value));
        }

        return result;
    }

    public List<Attribute> deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (jsonElement == null || jsonElement instanceof JsonNull) {
            return null;
        }

        if (!jsonElement.isJsonObject()) {
            throw new JsonParseException("Attributes should be an object");
        }

        List<Attribute> res = new ArrayList<>();

        for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
            String key = entry.getKey();
            JsonElement element = entry.getValue();

            // Keys with no registered attribute are skipped rather than failing the parse.
            Pair<Attribute, Type> pair = attributes.get(key);

            if (pair != null) {
                Object o = null;

                // An empty string primitive marks a removed attribute and leaves o null; objects,
                // arrays and non-empty primitives are decoded with the registered value type.
                if (!(element instanceof JsonPrimitive) || !StringUtils.isEmpty(element.getAsString())) {
                    o = context.deserialize(element, pair.getRight());
                }

                // The prototype is cloned so the shared registry entry never gets this value.
                res.add(pair.getLeft()
                    .clone()
                    .setValue(o));
            }
        }

        return res;
    }

    /**
     * Register attribute
     *
     * @param aClass attribute class
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws InstantiationException
     */
    public static void register(Class<? extends Attribute> aClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {
        // The value type is the first type argument of the direct generic superclass, so the class
        // must extend a parameterized type, or the cast throws ClassCastException.
        Type superclass = aClass.getGenericSuperclass();
        Type attributeValueType = ((ParameterizedType) superclass).getActualTypeArguments()[0];
        Attribute attribute = null;

        if (attributeValueType instanceof Class) {
            Constructor<? extends Attribute> c = aClass.getConstructor((Class<?>) attributeValueType);
            // The constructor is called with a null value; the prototype is kept only for its name
            // and for cloning.
            attribute = c.newInstance((String) null);
        } else if (attributeValueType instanceof ParameterizedType) {
            // For a value type such as List<String>, the constructor is looked up by the raw List
            // class, while the full parameterized type is kept for decoding.
            Constructor<? extends Attribute> c = aClass.getConstructor((Class<?>) ((ParameterizedType) attributeValueType).getRawType());
            attribute = c.newInstance((String) null);
        }

        // A value type that is neither a Class nor a ParameterizedType, such as a type variable,
        // leaves attribute null, and that class is not registered.
        if (attribute != null) {
            attributes.put(attribute.getName(), Pair.of(attribute, attributeValueType));
        }
    }

    static {
        // Runs once at class load; any failure while scanning or registering becomes an Error, so
        // the class fails to initialize.
        try {
            Reflections reflections = new Reflections("wellaro.quill.attribute");
            for (Class<? extends Attribute> aClass : reflections.getSubTypesOf(Attribute.class)) {
                register(aClass);
            }
        } catch (Exception e) {
            throw new Error("Cannot register attributes", e);
        }
    }
}
