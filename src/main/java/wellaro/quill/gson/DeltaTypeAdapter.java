/*
 * Converts a Delta to and from Gson JSON of the form {"ops": [...]}. Reading rebuilds the delta by
 * replaying each decoded operation through Delta's insert, retain and delete calls, and writing
 * serializes every operation the Delta iterates over through the context's Operation adapter. Both
 * directions map null to JSON null.
 */
package wellaro.quill.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import wellaro.quill.delta.Delta;
import wellaro.quill.operation.DeleteOperation;
import wellaro.quill.operation.InsertOperation;
import wellaro.quill.operation.Operation;
import wellaro.quill.operation.RetainOperation;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

/**
 * Delta type adapter for Gson
 */
public class DeltaTypeAdapter implements JsonSerializer<Delta>, JsonDeserializer<Delta> {
    @Override
    public Delta deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (jsonElement == null || jsonElement instanceof JsonNull) {
            return null;
        }

        if (!jsonElement.isJsonObject()) {
            throw new JsonParseException("Delta should be an object");
        }

        Delta newDelta = new Delta();
        JsonElement ops = jsonElement.getAsJsonObject().get("ops");

        // Nothing to do here
        if (ops == null) {
            // A missing ops key yields an empty Delta, while an ops value that is present but not
            // an array is rejected below.
            return newDelta;
        }

        if (!ops.isJsonArray()) {
            throw new JsonParseException("Operations in Delta should be an array");
        }

        JsonArray opsArray = ops.getAsJsonArray();

        for (int i = 0; i < opsArray.size(); ++i) {
            JsonElement operationElement = opsArray.get(i);

            // Null entries are skipped, so [null, {...}] reads the same as [{...}].
            if (operationElement == null || operationElement instanceof JsonNull) {
                continue;
            }

            if (!operationElement.isJsonObject()) {
                throw new JsonParseException("Operation in Delta should be an object");
            }

            // Decoding goes to whatever adapter Gson has for Operation; the concrete subclass it
            // returns decides which Delta call is replayed.
            Operation operation = context.deserialize(operationElement, Operation.class);

            if (operation instanceof InsertOperation) {
                InsertOperation op = (InsertOperation) operation;

                // Text takes precedence over embed; an insert with empty text and a null or empty
                // embed adds nothing to the delta.
                if (StringUtils.isNotEmpty(op.getText())) {
                    newDelta.insert(op.getText(), op.getAttributes());
                } else if (op.getEmbed() != null && !op.getEmbed().isEmpty()) {
                    newDelta.insert(op.getEmbed(), op.getAttributes());
                }
            } else if (operation instanceof RetainOperation) {
                // Retain and delete forward their length and attributes; an operation of any other
                // subclass is dropped.
                newDelta.retain(operation.length(), operation.getAttributes());
            } else if (operation instanceof DeleteOperation) {
                newDelta.delete(operation.length(), operation.getAttributes());
            }
        }

        return newDelta;
    }

    @Override
    public JsonElement serialize(Delta delta, Type type, JsonSerializationContext context) {
        if (delta == null) {
            return JsonNull.INSTANCE;
        }

        JsonObject obj = new JsonObject();
        JsonArray ops = new JsonArray();

        for (Operation op : delta) {
            // Passing Operation.class makes Gson use the adapter for Operation instead of one
            // picked by the runtime subclass.
            ops.add(context.serialize(op, Operation.class));
        }

        obj.add("ops", ops);

        return obj;
    }
}
