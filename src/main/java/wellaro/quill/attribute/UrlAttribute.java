/*
 * Attribute holding a String value and reporting its name as "url".
 */
package wellaro.quill.attribute;

public class UrlAttribute extends Attribute<String> {
    public UrlAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "url";
    }
}
