package wellaro.quill.operation;

import wellaro.quill.attribute.Attribute;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses keep length() positive and return null attributes, never an empty list.
 */
public abstract class Operation {
    public abstract int length();

    public abstract List<Attribute> getAttributes();

    /** A copy of the caller's list, so that sorting and keeping it leave the caller's list alone; null stays null. */
    static List<Attribute> copy(List<Attribute> attributes) {
        return attributes != null ? new ArrayList<>(attributes) : null;
    }
}
