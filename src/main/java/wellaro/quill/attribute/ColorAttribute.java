/*
 * Attribute holding a String value and reporting its name as "color".
 */
package wellaro.quill.attribute;

public class ColorAttribute extends Attribute<String> {
    public ColorAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "color";
    }
}
