package wellaro.quill.operation;

import wellaro.quill.attribute.Attribute;

import java.util.Collections;
import java.util.List;

/**
 * Class that represents 'retain' operation in OT
 * It contains length (positive integer number) and, optionally, non-empty attributes list
 */
public class RetainOperation extends Operation {
  /**
   * Length should be positive int number
   */
  private final int length;
  /**
   * Attributes should contain at least one attribute if present (optional for this class)
   */
  private final List<Attribute> attributes;

  /**
   * Create retain operation from integer number (positive) and attributes (optional, can be null)
   * Fields of this object are immutable. Attributes list is ordered
   * @param length Positive integer number
   * @param attributes Optional list of attributes (no attributes, if null; should be non-empty if present)
   */
  public RetainOperation(int length, List<Attribute> attributes) {
    // Validation runs before the fields are set. The caller's list is copied, and the copy is
    // sorted and kept.
    List<Attribute> copy = copy(attributes);
    validate(length, copy);
    this.length = length;
    this.attributes = copy;
  }

  /**
   * Create retain operation from integer number (positive) and without attributes
   * Fields of this object are immutable
   * @param length Positive integer number
   */
  public RetainOperation(int length) {
    this(length, null);
  }

  /**
   * Sorting gives the attributes a canonical order, so equality ignores the order the caller
   * supplied them in. Zero and negative lengths are rejected.
   */
  private void validate(int length, List<Attribute> attributes) {
    if (length <= 0)
      throw new IllegalArgumentException("Input length should be positive value");
    if (attributes != null && attributes.isEmpty())
      throw new IllegalArgumentException("Input attributes should be non-empty");
    if (attributes != null) {
      Collections.sort(attributes);
    }
  }

  /**
   * Get length
   * @return length of this retain operation
   */
  @Override
  public int length() {
    return length;
  }

  /**
   * Get optional (possibly null) ordered list of attributes for this retain operation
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

    RetainOperation that = (RetainOperation) o;

    if (length != that.length) return false;
    // A null list equals only another null list. Non-null lists compare element by element in
    // their sorted order.
    return attributes != null ? attributes.equals(that.attributes) : that.attributes == null;
  }

  @Override
  public int hashCode() {
    int result = length;
    result = 31 * result + (attributes != null ? attributes.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "RetainOperation{" +
      "length=" + length +
      ", attributes=" + attributes +
      '}';
  }
}
