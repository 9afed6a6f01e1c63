/*
 * Attribute holding a String value and reporting its name as "link".
 */
package wellaro.quill.attribute;

public class LinkAttribute extends Attribute<String> {
    public LinkAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "link";
    }
}
