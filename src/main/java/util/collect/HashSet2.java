/*
 * An open-addressing hash set with linear probing over a power-of-two table. Each hash is
 * multiplied by a constant, its high half is folded into the low bits, and the result is masked to
 * a slot. backwardShift removes the entry at a known slot by pulling later cluster members back,
 * so probe chains stay unbroken without tombstones.
 */
package util.collect;

public final class HashSet2<T> {
    public int size;
    public int mask;
    public int threshold;
    public T[] table;

    public HashSet2() {
        // This gives 16 slots: 15 has 28 leading zeros, and 1 << 4 = 16, so the mask is 15 and the
        // threshold 12.
        int shifted1calculateTableSize = (1 << (32 - Integer.numberOfLeadingZeros(15)));
        this.mask = shifted1calculateTableSize - 1;
        this.threshold = (int) (((float) shifted1calculateTableSize) * 0.75f);
        this.table = (T[]) new Object[shifted1calculateTableSize];
    }

    public final void add(Object element) {
        T[] obj = this.table;
        int i = this.mask;
        // The element must be non-null because its hashCode is called. An equal element found
        // anywhere along the probe chain leaves the set and its size unchanged.
        int i2 = (int) (((long) element.hashCode()) * 2654435769L);
        int i3 = (i2 ^ (i2 >>> 16)) & i;
        T t = obj[i3];
        if (t != null) {
            if (t.equals(element)) {
                return;
            }
            while (true) {
                i3 = (i3 + 1) & i;
                T t2 = obj[i3];
                if (t2 == null) {
                    break;
                } else if (t2.equals(element)) {
                    return;
                }
            }
        }
        obj[i3] = (T) element;
        int i4 = this.size + 1;
        this.size = i4;
        // With 16 slots, the twelfth insert grows the table to 32 slots with threshold 24. The old
        // table is scanned from its end, skipping empty slots, until size entries are reinserted.
        if (i4 >= this.threshold) {
            Object[] objArr = this.table;
            int length = objArr.length;
            int i5 = length << 1;
            int i6 = i5 - 1;
            Object[] objArr2 = new Object[i5];
            int i7 = i4;
            while (true) {
                int i8 = i7 - 1;
                if (i7 == 0) {
                    break;
                }
                do {
                    length--;
                } while (objArr[length] == null);
                int i9 = (int) (((long) objArr[length].hashCode()) * 2654435769L);
                int i10 = (i9 ^ (i9 >>> 16)) & i6;
                if (objArr2[i10] != null) {
                    do {
                        i10 = (i10 + 1) & i6;
                    } while (objArr2[i10] != null);
                }
                objArr2[i10] = objArr[length];
                i7 = i8;
            }
            this.mask = i6;
            this.threshold = (int) (((float) i5) * 0.75f);
            this.table = (T[]) objArr2;
        }
    }

    /**
     * index must hold the entry being removed, and mask and table must be the current ones.
     * Example with mask 15: with the hole at 3, an entry at 4 whose ideal slot is 2 moves into 3,
     * while one whose ideal slot is 4 stays and the scan goes on.
     */
    public final void backwardShift(int index, int mask, Object[] table) {
        this.size--;
        while (true) {
            int next = (index + 1) & mask;
            while (true) {
                Object o = table[next];
                if (o == null) {
                    table[index] = null;
                    return;
                }
                int i4 = (int) (((long) o.hashCode()) * 2654435769L);
                int ideal = (i4 ^ (i4 >>> 16)) & mask;

                // An entry moves back only if its ideal slot is not cyclically after the hole and
                // at or before the entry's slot; the else branch handles a run that wraps past the
                // table end.
                if (index <= next) {
                    if (index >= ideal || ideal > next) {
                        // Shift the element
                        table[index] = table[next];
                        index = next;
                        break; // break out of the inner loop to continue the outer loop
                    }
                } else {
                    if (index >= ideal && ideal > next) {
                        // Shift the element
                        table[index] = table[next];
                        index = next;
                        break; // break out of the inner loop to continue the outer loop
                    }
                }
                next = (next + 1) & mask;
            }
        }
    }
}
