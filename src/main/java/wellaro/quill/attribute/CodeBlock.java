/*
 * Attribute holding a Boolean value and reporting its name as "code-block".
 */
package wellaro.quill.attribute;

public class CodeBlock extends Attribute<Boolean> {
    public CodeBlock(Boolean value) {
        super(value);
    }

    @Override
    public String getName() {
        return "code-block";
    }

}
