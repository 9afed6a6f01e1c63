/*
 * Attribute holding a String value and reporting its name as "background".
 */
package wellaro.quill.attribute;

public class BackgroundAttribute extends Attribute<String> {
    public BackgroundAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "background";
    }
}
