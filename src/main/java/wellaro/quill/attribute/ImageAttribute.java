/*
 * Attribute holding a String value and reporting its name as "image".
 */
package wellaro.quill.attribute;

public class ImageAttribute extends Attribute<String> {

    public ImageAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "image";
    }

}
