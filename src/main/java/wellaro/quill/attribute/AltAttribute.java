/*
 * Attribute holding a String value and reporting its name as "alt".
 */
package wellaro.quill.attribute;

public class AltAttribute extends Attribute<String> {
    public AltAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "alt";
    }
}
