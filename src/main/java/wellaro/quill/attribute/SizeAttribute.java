/*
 * Attribute holding a String value and reporting its name as "size".
 */
package wellaro.quill.attribute;

public class SizeAttribute extends Attribute<String> {
    public SizeAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "size";
    }
}
