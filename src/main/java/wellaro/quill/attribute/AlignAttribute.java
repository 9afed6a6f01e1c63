/*
 * Attribute holding a String value and reporting its name as "align".
 */
package wellaro.quill.attribute;

public class AlignAttribute extends Attribute<String> {
    public AlignAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "align";
    }
}
