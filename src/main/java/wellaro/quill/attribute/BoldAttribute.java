/*
 * Attribute holding a Boolean value and reporting its name as "bold".
 */
package wellaro.quill.attribute;

public class BoldAttribute extends Attribute<Boolean> {
    public BoldAttribute(Boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return "bold";
    }
}
