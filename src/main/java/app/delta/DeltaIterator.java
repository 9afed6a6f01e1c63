/*
 * Cursor over an op list that hands out slices of any requested length, tracking the current op
 * index and the offset inside it. Past the end it reports Integer.MAX_VALUE remaining and yields
 * an endless Delete.
 */
package app.delta;

import operations.Delete;
import operations.Insert;
import operations.Operation;
import operations.Retain;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeltaIterator implements Iterator<Operation> {
  public final List<Operation> ops;
  public int index;
  public int offset;

  public DeltaIterator(ArrayList<Operation> operations) {
    this.ops = operations;
  }

  /**
   * Length is clamped to what is left of the current op. For example, on Insert "hello" at offset
   * 1, take(2) gives "el" and leaves offset 3, and take(10) then gives "lo" and moves to the next
   * op.
   */
  public Operation take(int length) {
    if (index < ops.size()) {
      Operation next = ops.get(index);
      int offset = this.offset;
      int actualLength = next.length() - offset;
      if (length >= actualLength) {
        length = actualLength;
        index++;
        this.offset = 0;
      } else {
        this.offset = offset + length;
      }

      Operation operation;
      if (next instanceof Retain) {
        operation = new Retain(length, next.attributes());
      } else if (next instanceof Delete) {
        operation = new Delete(length, next.attributes());
      } else if (next instanceof Insert && ((Insert) next).text != null) {
        // The local offset is read before the field is advanced, so the substring starts at the
        // old position.
        operation = new Insert(((Insert) next).text.substring(offset, offset + length), next.attributes());
      } else {
        // A null-text Insert is copied whole, whatever length was asked.
        operation = new Insert((Insert) next, next.attributes());
      }
      return operation;
    } else {
      return new Delete(Integer.MAX_VALUE, null);
    }
  }

  public int remaining() {
    if (index < ops.size()) {
      return ops.get(index).length() - offset;
    } else {
      return Integer.MAX_VALUE;
    }
  }

  /**
   * Integer.MAX_VALUE doubles as the end-of-list marker.
   */
  public boolean hasNext() {
    return remaining() < Integer.MAX_VALUE;
  }

  public Operation next() {
    return take(Integer.MAX_VALUE);
  }
}
