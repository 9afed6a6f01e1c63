/*
 * Holds an element count and an array that starts as the five-slot initial array.
 */
package util.collect;

public final class CircularBuffer<T> {
    public final Object[] initial = new Object[5];
    public Object[] elements = this.initial;
    public int size;

}
