/*
 * Attribute holding an Integer value and reporting its name as "height".
 */
package wellaro.quill.attribute;

public class HeightAttribute extends Attribute<Integer> {
    public HeightAttribute(Integer value) {
        super(value);
    }

    @Override
    public String getName() {
        return "height";
    }
}
