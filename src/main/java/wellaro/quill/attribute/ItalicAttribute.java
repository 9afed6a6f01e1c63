/*
 * Attribute holding a Boolean value and reporting its name as "italic".
 */
package wellaro.quill.attribute;

public class ItalicAttribute extends Attribute<Boolean> {
    public ItalicAttribute(Boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return "italic";
    }
}
