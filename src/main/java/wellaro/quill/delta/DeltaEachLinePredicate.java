/*
 * Callback for Delta.eachLine that receives each line, its newline attributes and its index;
 * returning false stops the walk.
 */
package wellaro.quill.delta;

import wellaro.quill.attribute.Attribute;

import java.util.List;

public interface DeltaEachLinePredicate {

    boolean test(Delta line, List<Attribute> attributes, int number);

}
