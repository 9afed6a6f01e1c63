/*
 * Attribute holding a value of any type and reporting its name as "font".
 */
package wellaro.quill.attribute;

public class FontAttribute extends Attribute<Object> {
    public FontAttribute(Object value) {
        super(value);
    }

    @Override
    public String getName() {
        return "font";
    }
}
