/*
 * Attribute holding a Boolean value and reporting its name as "underline".
 */
package wellaro.quill.attribute;

public class UnderlineAttribute extends Attribute<Boolean> {
    public UnderlineAttribute(Boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return "underline";
    }
}
