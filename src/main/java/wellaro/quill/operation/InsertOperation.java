package wellaro.quill.operation;

import wellaro.quill.attribute.Attribute;
import wellaro.quill.attribute.NumericEmbed;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Class that represents 'insert' operation in OT
 * It contains only one of string text or non-empty embed attributes list and
 * optional non-empty attributes list
 */
public class InsertOperation extends Operation {
  /**
   * Non-empty text, or null if this is an embed insertion
   */
  private final String text;
  /**
   * Embed attributes should contain at least one attribute if present
   * Exactly one of text and embed should be not null
   */
  private final List<Attribute> embed;
  /**
   * Attributes should contain at least one attribute if present (optional for this class)
   */
  private final List<Attribute> attributes;

  /**
   *
   * @param ins Insert operation that should be copied
   * @param attributes attributes of new operation
   */
  public InsertOperation(InsertOperation ins, List<Attribute> attributes) {
    // The text and the same embed list instance are reused from ins, and only the attributes are
    // replaced. The embed was already sorted when ins was built.
    this.text = ins.text;
    this.embed = checkEmbed(ins.embed);
    this.attributes = checkAttributes(copy(attributes));
  }

  /**
   * Create insert operation from integer number and without attributes
   * Fields of this object are immutable
   * @param embed embed object
   */
  public InsertOperation(int embed) {
    this(embed, null);
  }

  /**
   * Create insert operation from integer number and attributes (optional, can be null)
   * Fields of this object are immutable
   * @param embed embed object
   * @param attributes optional list of attributes
   */
  public InsertOperation(int embed, List<Attribute> attributes) {
    // A number is stored as a single NumericEmbed in a one-element embed list.
    this(Collections.<Attribute>singletonList(new NumericEmbed(embed)), attributes);
  }

  /**
   * Create insert operation from string and without attributes
   * Fields of this object are immutable
   * @param text Non empty text
   */
  public InsertOperation(String text) {
    this(text, null);
  }

  /**
   * Create insert operation from string and attributes (optional, can be null)
   * Fields of this object are immutable
   * @param text Non empty text
   * @param attributes Optional attributes list (should be non-empty if present)
   */
  public InsertOperation(String text, List<Attribute> attributes) {
    // Text is validated and the attributes are sorted before any field is set. The embed is always
    // null on this path. The caller's list is copied first.
    attributes = copy(attributes);
    validate(text, attributes);
    this.text = text;
    this.attributes = attributes;
    this.embed = null;
  }

  /**
   * Create insert operation from embed attributes and without attributes
   * Fields of this object are immutable
   * @param embed Non empty embed attributes list
   */
  public InsertOperation(List<Attribute> embed) {
    this(embed, null);
  }

  /**
   * Create insert operation from embed attributes and attributes (optional, can be null)
   * Fields of this object are immutable
   * @param embed Non empty embed attributes list
   * @param attributes Optional attributes list (should be non-empty if present)
   */
  public InsertOperation(List<Attribute> embed, List<Attribute> attributes) {
    // A null or empty embed is rejected here, and the text is always null, so exactly one of text
    // and embed is set. The caller's lists are copied first.
    embed = copy(embed);
    attributes = copy(attributes);
    validate(embed, attributes);
    this.text = null;
    this.attributes = attributes;
    this.embed = embed;
  }

  /**
   * Get text if operation is text insertion and null otherwise
   * @return non-empty string or null
   */
  public String getText() {
    return text;
  }

  /**
   * Get non-empty embed attributes list or null otherwise
   * @return list or null (if text insertion)
   */
  public List<Attribute> getEmbed() {
    return embed;
  }

  /**
   * Get length of operation (text.length() if insert operation is text insertion, 1 otherwise)
   * @return Non-negative integer value
   */
  @Override
  public int length() {
    // An embed counts as length 1. Text counts UTF-16 units, so "ab" gives 2 and a single emoji
    // written as a surrogate pair also gives 2.
    return text != null ? text.length() : 1;
  }

  /**
   * Get optional (possibly null) ordered list of attributes for this insert operation
   * @return attributes or null if no attributes
   */
  @Override
  public List<Attribute> getAttributes() {
    return attributes;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    InsertOperation that = (InsertOperation) o;

    // Text and embed are compared separately. Since only one of them is non-null, a text insert
    // never equals an embed insert.
    if (text != null ? !text.equals(that.text) : that.text != null) return false;
    if (embed != null ? !embed.equals(that.embed) : that.embed != null) return false;
    return attributes != null ? attributes.equals(that.attributes) : that.attributes == null;
  }

  @Override
  public int hashCode() {
    int result = text != null ? text.hashCode() : 0;
    result = 31 * result + (embed != null ? embed.hashCode() : 0);
    result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InsertOperation{" +
      "text='" + text + '\'' +
      ", embed=" + embed +
      ", attributes=" + attributes +
      '}';
  }

  /**
   * Sorts in place and returns the same list instance. Null passes through unchanged.
   */
  private static List<Attribute> checkAttributes(List<Attribute> attributes) {
    if (attributes != null && attributes.isEmpty())
      throw new IllegalArgumentException("Input attributes should be non-empty");
    if (attributes != null) {
      Collections.sort(attributes);
    }
    return attributes;
  }

  private static List<Attribute> checkEmbed(List<Attribute> embed) {
    if (embed != null && embed.isEmpty())
      throw new IllegalArgumentException("Input embed should be non-empty");
    if (embed != null) {
      Collections.sort(embed);
    }
    return embed;
  }

  private static void validate(String text, List<Attribute> attributes) {
    // Both null and "" are rejected. Whitespace such as " " counts as non-empty.
    if (StringUtils.isEmpty(text))
      throw new IllegalArgumentException("Input text should be non-empty");
    checkAttributes(attributes);
  }

  private static void validate(List<Attribute> embed, List<Attribute> attributes) {
    // Null gets its own check here because checkEmbed lets null through.
    if (embed == null)
      throw new IllegalArgumentException("Input embed should be non-empty");
    checkEmbed(embed);
    checkAttributes(attributes);
  }
}
