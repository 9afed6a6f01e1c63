package wellaro.quill.operation;

import wellaro.quill.attribute.Attribute;

import java.util.List;

/**
 * Subclasses keep length() positive and return null attributes, never an empty list.
 */
public abstract class Operation {
    public abstract int length();

    public abstract List<Attribute> getAttributes();
}
