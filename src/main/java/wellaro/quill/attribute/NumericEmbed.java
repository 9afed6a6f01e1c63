/*
 * Integer attribute named "numeric"; Delta.insert(Integer) wraps the number in one.
 */
package wellaro.quill.attribute;

public class NumericEmbed extends Attribute<Integer> {

    public NumericEmbed(Integer value) {
        super(value);
    }

    @Override
    public String getName() {
        return "numeric";
    }

}
