/*
 * Converts operations to and from the JSON shapes {"delete": n}, {"retain": n} and {"insert":
 * text-or-object}, each with an optional "attributes" object. Deserialization checks the keys in a
 * fixed order, delete then insert then retain, so the first key present decides the type and any
 * other keys are ignored. Attribute lists, including insert embeds, go through the context using
 * AttributesTypeAdapter.attributesListType. Serialization writes "attributes" only when the list
 * is non-empty, which is the same shape deserialization accepts.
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

import wellaro.quill.attribute.Attribute;
import wellaro.quill.operation.DeleteOperation;
import wellaro.quill.operation.InsertOperation;
import wellaro.quill.operation.Operation;
import wellaro.quill.operation.RetainOperation;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class OperationTypeAdapter implements JsonSerializer<Operation>, JsonDeserializer<Operation> {

  @Override
  public Operation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
    // JSON null, or an absent element, maps to a null operation rather than an error.
    if (json == null || json instanceof JsonNull)
      return null;
    if (!json.isJsonObject())
      throw new JsonParseException("Operation should be an object");
    JsonObject jsonObject = json.getAsJsonObject();
    // Not checking additional properties except attributes
    JsonElement deleteLength = jsonObject.get("delete");
    if (deleteLength != null) {
      // A missing "attributes" key gives a null element, which the context turns into a null list.
      List<Attribute> attributes = context.deserialize(jsonObject.get("attributes"), AttributesTypeAdapter.attributesListType);
      // An empty list becomes null because the operation constructors reject an empty attributes
      // list with IllegalArgumentException.
      if (attributes != null && attributes.isEmpty())
        attributes = null;
      if (!deleteLength.isJsonPrimitive()) {
        throw new JsonParseException("Delete length should be an integer value");
      }
      try {
        int length = deleteLength.getAsInt();
        // Zero and negative lengths reuse the NumberFormatException path, so every bad length
        // gives the same JsonParseException; a non-numeric string such as "abc" fails inside
        // getAsInt the same way.
        if (length <= 0)
          throw new NumberFormatException();
        return new DeleteOperation(length, attributes);
      } catch (NumberFormatException e) {
        throw new JsonParseException("Delete length should be an integer value");
      }
    }
    JsonElement insert = jsonObject.get("insert");
    if (insert != null) {
      List<Attribute> attributes = context.deserialize(jsonObject.get("attributes"), AttributesTypeAdapter.attributesListType);
      if (attributes != null && attributes.isEmpty())
        attributes = null;
      // Any primitive counts as text, so {"insert": 5} becomes the one-character text "5".
      if (insert.isJsonPrimitive()) {
        if (!StringUtils.isNotEmpty(insert.getAsString()))
          throw new JsonParseException("Insert operation should contain not empty text or embedded object");
        return new InsertOperation(insert.getAsString(), attributes);
      }
      if (!insert.isJsonObject())
        throw new JsonParseException("Insert operation should contain not empty text or embedded object");
      // An object value is read as an embed attribute list; an empty result is rejected, which
      // matches the InsertOperation constructor's rule.
      List<Attribute> embed = context.deserialize(insert, AttributesTypeAdapter.attributesListType);
      if (embed.isEmpty())
        throw new JsonParseException("Insert operation should contain not empty text or embedded object");
      return new InsertOperation(embed, attributes);
    }
    JsonElement retainLength = jsonObject.get("retain");
    if (retainLength != null) {
      List<Attribute> attributes = context.deserialize(jsonObject.get("attributes"), AttributesTypeAdapter.attributesListType);
      if (attributes != null && attributes.isEmpty())
        attributes = null;
      if (!retainLength.isJsonPrimitive()) {
        throw new JsonParseException("Retain length should be an integer value");
      }
      try {
        int length = retainLength.getAsInt();
        if (length <= 0)
          throw new NumberFormatException();
        return new RetainOperation(length, attributes);
      } catch (NumberFormatException e) {
        throw new JsonParseException("Retain length should be an integer value");
      }
    }
    // An object that has none of the three keys, such as {}, ends here.
    throw new JsonParseException("Operation is undefined");
  }

  @Override
  public JsonElement serialize(Operation src, Type typeOfSrc, JsonSerializationContext context) {
    if (src == null)
      return JsonNull.INSTANCE;
    JsonObject res = new JsonObject();
    if (src instanceof DeleteOperation) {
      res.add("delete", new JsonPrimitive(src.length()));
      if (src.getAttributes() != null && !src.getAttributes().isEmpty())
        res.add("attributes", context.serialize(src.getAttributes(), AttributesTypeAdapter.attributesListType));
    } else if (src instanceof InsertOperation) {
      InsertOperation insert = (InsertOperation) src;
      // Text takes precedence over the embed when an operation is written out.
      if (insert.getText() != null) {
        res.add("insert", new JsonPrimitive(insert.getText()));
      } else if (insert.getEmbed() != null && !insert.getEmbed().isEmpty()) {
        res.add("insert", context.serialize(insert.getEmbed(), AttributesTypeAdapter.attributesListType));
      } else {
        // An insert with neither text nor a non-empty embed is written as JSON null, not as a
        // partial object.
        return JsonNull.INSTANCE;
      }
      if (insert.getAttributes() != null && !insert.getAttributes().isEmpty())
        res.add("attributes", context.serialize(src.getAttributes(), AttributesTypeAdapter.attributesListType));
    } else if (src instanceof RetainOperation) {
      res.add("retain", new JsonPrimitive(src.length()));
      if (src.getAttributes() != null && !src.getAttributes().isEmpty())
        res.add("attributes", context.serialize(src.getAttributes(), AttributesTypeAdapter.attributesListType));
    }
    // An Operation that is none of the three handled types is written as an empty object, which
    // deserialize would reject.
    return res;
  }
}
