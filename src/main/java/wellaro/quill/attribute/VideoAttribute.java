/*
 * Attribute holding a String value and reporting its name as "video".
 */
package wellaro.quill.attribute;

public class VideoAttribute extends Attribute<String> {
    public VideoAttribute(String value) {
        super(value);
    }

    @Override
    public String getName() {
        return "video";
    }

}
