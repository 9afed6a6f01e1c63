/*
 * Attribute holding an Integer value and reporting its name as "width".
 */
package wellaro.quill.attribute;

public class WidthAttribute extends Attribute<Integer> {
    public WidthAttribute(Integer value) {
        super(value);
    }

    @Override
    public String getName() {
        return "width";
    }
}
