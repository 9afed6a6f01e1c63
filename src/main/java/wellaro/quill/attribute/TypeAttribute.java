/*
 * Attribute holding a String value and reporting its name as "type".
 */
package wellaro.quill.attribute;

public class TypeAttribute extends Attribute<String> {
    public TypeAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "type";
    }

}
