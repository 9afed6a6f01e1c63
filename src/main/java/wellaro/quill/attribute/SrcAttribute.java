/*
 * Attribute holding a String value and reporting its name as "src".
 */
package wellaro.quill.attribute;

public class SrcAttribute extends Attribute<String> {
    public SrcAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "src";
    }
}
