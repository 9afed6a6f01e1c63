/*
 * Attribute holding a Boolean value and reporting its name as "code".
 */
package wellaro.quill.attribute;

public class CodeAttribute extends Attribute<Boolean> {
    public CodeAttribute(Boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return "code";
    }

}
