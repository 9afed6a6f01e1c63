/*
 * Base for named formatting values: each subclass fixes the name through getName and a value type,
 * while this class stores a mutable value. Sorting goes by name, while equality and hashing go by
 * value, with equality also requiring the same concrete class. Clones come from Object.clone and
 * so share the value reference.
 */
package wellaro.quill.attribute;

public abstract class Attribute<V> implements Cloneable, Comparable<Attribute<V>> {
    protected V value;

    public Attribute(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }

    public Attribute<V> setValue(V value) {
        this.value = value;
        return this;
    }

    public abstract String getName();

    @Override
    public int compareTo(Attribute<V> o) {
        // Orders by name alone, so "bold" sorts before "italic" whatever the values are.
        return this.getName().compareTo(o.getName());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class check keeps an AlignAttribute("x") unequal to a SizeAttribute("x"), although
        // both hash alike.
        if (o == null || getClass() != o.getClass()) return false;

        Attribute<?> attribute = (Attribute<?>) o;

        boolean equals = true;
        // Null-aware comparison: two null values count as equal, while null against non-null does
        // not.
        if (value != null) {
            equals = value.equals(attribute.value);
        } else if (attribute.value != null) {
            equals = false;
        }

        return equals;
    }

    @Override
    public int hashCode() {
        return value != null ? value.hashCode() : 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Attribute<V> clone() {
        try {
            return (Attribute<V>) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because this class implements Cloneable, so it is rethrown unchecked.
            throw new Error("Cannot instantiate a clone of attribute", e);
        }
    }

    @Override
    public String toString() {
        return "Attribute{" +
                "name='" + getName() + '\'' +
                ", value=" + value +
                '}';
    }
}
