/*
 * Attribute holding a String value and reporting its name as "list".
 */
package wellaro.quill.attribute;

public class ListAttribute extends Attribute<String> {
    public ListAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "list";
    }

}
