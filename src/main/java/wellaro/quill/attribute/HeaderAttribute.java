/*
 * Attribute holding an Integer value and reporting its name as "header".
 */
package wellaro.quill.attribute;

public class HeaderAttribute extends Attribute<Integer> {
    public HeaderAttribute(Integer value) {
        super(value);
    }

    @Override
    public String getName() {
        return "header";
    }
}
