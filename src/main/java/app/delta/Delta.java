/*
 * Ordered list of Insert, Retain and Delete operations, with a document diff. appendOp merges or
 * reorders each new op against the list's tail, and insert and diff both build their results
 * through it. diff flattens two insert-only deltas into strings, runs DiffMatcher over them, then
 * walks both op lists with DeltaIterator. Each diff segment is cut at op boundaries, so results
 * keep per-op attributes.
 */
package app.delta;

import attributes.Attribute;

import diff.DiffMatcher;

import errors.DeltaException;

import lombok.SneakyThrows;

import operations.Delete;
import operations.Insert;
import operations.Operation;
import operations.Retain;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Delta implements Iterable<Operation> {
  /**
   * Operations in order. Adjacent compatible ops are merged only when added through appendOp.
   */
  public final ArrayList<Operation> ops;

  public Delta() {
    this.ops = new ArrayList<>();
  }

  /**
   * Lombok's SneakyThrows lets the checked DeltaException escape without a throws clause.
   */
  @SneakyThrows
  public Delta diff(Delta other) {
    // Equal deltas give an empty delta without running the matcher.
    if (equals(other)) {
      return new Delta();
    }
    StringBuilder thisString = new StringBuilder();
    // An Insert with null text, such as an embed, adds one '\0' character, so string positions
    // line up with op lengths.
    char def = '\0';
    for (Operation op : ops) {
      if (op instanceof Insert) {
        Insert insert = (Insert) op;
        Object letter = insert.text;
        if (letter == null) {
          letter = def;
        }
        thisString.append(letter);
      } else {
        throw new DeltaException("diff() called with non-document");
      }
    }
    StringBuilder otherString = new StringBuilder();
    for (Operation op : other.ops) {
      if (op instanceof Insert) {
        Insert insert = (Insert) op;
        Object letter = insert.text;
        if (letter == null) {
          letter = def;
        }
        otherString.append(letter);
      } else {
        throw new DeltaException("diff() called on non-document");
      }
    }
    Delta primary = new Delta();
    DiffMatcher matcher = new DiffMatcher();
    // The matcher works on plain strings, and the loop below maps its segments back onto ops.
    AbstractCollection diffs = matcher.computeDiff(thisString.toString(), otherString.toString());

    DeltaIterator thisIter = new DeltaIterator(ops);
    DeltaIterator otherIter = new DeltaIterator(other.ops);

    for (Object entry : diffs) {
      DiffMatcher.Diff diff = (DiffMatcher.Diff) entry;
      int length = diff.text.length();
      // Each pass consumes at most the rest of the current op, so a segment spanning ops is split.
      // For example, a 5-char EQUAL over ops "ab" and "cde" takes 2, then 3.
      while (length > 0) {
        Insert thisOp;
        Insert otherOp;
        Operation op;
        int thisLength;
        int otherLength;
        int opLength;
        switch (diff.operation) {
          case INSERT:
            opLength = Math.min(otherIter.remaining(), length);
            op = otherIter.take(opLength);
            primary.appendOp(op);
            length -= opLength;
            break;
          case DELETE:
            // Past the end, remaining() is Integer.MAX_VALUE, so opLength falls back to the
            // segment length.
            opLength = Math.min(length, thisIter.remaining());
            thisIter.take(opLength);
            length -= opLength;
            if (opLength > 0) {
              primary.appendOp(new Retain(opLength, null));
            }
            break;
          case EQUAL:
            thisLength = thisIter.remaining();
            otherLength = otherIter.remaining();
            opLength = Math.min(Math.min(thisLength, otherLength), length);
            thisOp = (Insert) thisIter.take(opLength);
            otherOp = (Insert) otherIter.take(opLength);
            // Differing content is replaced; equal content keeps only the attribute changes
            if ((thisOp.text == null || !thisOp.text.equals(otherOp.text))
                && (thisOp.embed == null || !thisOp.embed.equals(otherOp.embed))) {
              // The differing op from the other delta is emitted, followed by a Retain of the same
              // length.
              primary.appendOp(otherOp);
              if (opLength > 0) {
                primary.appendOp(new Retain(opLength, null));
              }
            } else {
              List<Attribute> thisAttr = thisOp.attributes;
              List<Attribute> otherAttr = otherOp.attributes;

              // Attributes are keyed by name. A repeated name keeps the last one in the list.
              HashMap<String, Attribute> thisMap = new HashMap<>();
              HashMap<String, Attribute> otherMap = new HashMap<>();
              List<Attribute> attrs = new ArrayList<>();
              if (thisAttr != null) {
                for (Attribute attr : thisAttr) {
                  thisMap.put(attr.name(), attr);
                }
              }
              if (otherAttr != null) {
                for (Attribute attr : otherAttr) {
                  otherMap.put(attr.name(), attr);
                }
              }

              HashSet<String> keys = new HashSet<>(thisMap.keySet());
              keys.addAll(otherMap.keySet());

              for (String key : keys) {
                Attribute thisVal = thisMap.get(key);
                Attribute otherVal = otherMap.get(key);
                if (!Objects.equals(thisVal, otherVal)) {
                  Attribute val;
                  // A key only this side has is emitted as a clone with a null value. thisVal is
                  // non-null here, because both being null would count as equal.
                  if (otherVal == null) {
                    val = thisVal.clone();
                    val.value = null;
                  } else {
                    val = otherVal;
                  }
                  attrs.add(val);
                }
              }
              // An empty change list becomes null so that appendOp can merge attribute-free ops
              // with Objects.equals.
              if (attrs.isEmpty()) {
                attrs = null;
              }
              if (opLength > 0) {
                List<Attribute> temp = attrs == null || !attrs.isEmpty() ? attrs : null;
                primary.appendOp(new Delete(opLength, temp));
              }
            }
            length -= opLength;
            break;
        }
      }
    }

    // A trailing attribute-free Delete is dropped from the result.
    if (!primary.ops.isEmpty()) {
      Operation lastOp = primary.ops.get(primary.ops.size() - 1);
      if (lastOp instanceof Delete && lastOp.attributes() == null) {
        primary.ops.remove(primary.ops.size() - 1);
      }
    }

    return primary;
  }

  /**
   * Two deltas are equal when they are the same class and their op lists are equal element by
   * element, which hashCode matches.
   */
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }

    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    Delta that = (Delta) other;
    return ops.equals(that.ops);
  }

  public Delta insert(String text, List<Attribute> attributes) {
    // Null or empty text leaves the delta unchanged and returns it for chaining.
    if (text == null || text.length() == 0) {
      return this;
    }
    List<Attribute> attr = attributes;
    // An empty attribute list is stored as null so it merges with attribute-free neighbours.
    if (attributes != null && attributes.isEmpty()) {
      attr = null;
    }
    appendOp(new Insert(text, attr));

    return this;
  }

  public void appendOp(Operation op) {
    int size = ops.size();
    Operation lastOp = size > 0 ? ops.get(size - 1) : null;
    Operation beforeLastOp = size > 1 ? ops.get(size - 2) : null;

    if (lastOp != null) {
      // Two Retains with equal attributes fuse, for example Retain 2 and Retain 3 into Retain 5.
      if (op instanceof Retain && lastOp instanceof Retain && Objects.equals(op.attributes(), lastOp.attributes())) {
        ops.set(size - 1, new Retain(op.length() + lastOp.length(), op.attributes()));
        return;
      }
      // An Insert after a trailing Retain is placed before it, and merging is then tried against
      // the op before the Retain.
      if (lastOp instanceof Retain && op instanceof Insert) {
        // Note: (size -= 1), decrement size
        size -= 1;
        if (beforeLastOp == null) {
          // With only a Retain present, [Retain 3] plus Insert "x" becomes [Insert "x", Retain 3].
          ops.set(0, op);
          ops.add(lastOp);
          return;
        }
        lastOp = beforeLastOp;
      }
      if (Objects.equals(op.attributes(), lastOp.attributes())) {
        // Text Inserts with equal attributes concatenate, for example "ab" then "c" into "abc".
        // Embeds (null text) never merge.
        if (op instanceof Insert && ((Insert) op).text != null && lastOp instanceof Insert && ((Insert) lastOp).text != null) {
          ops.set(size - 1, new Insert(((Insert) lastOp).text + ((Insert) op).text, op.attributes()));
          return;
        }
        if (op instanceof Delete && lastOp instanceof Delete) {
          ops.set(size - 1, new Delete(lastOp.length() + op.length(), op.attributes()));
          return;
        }
      }
    }
    // Sizes differ only after the Retain shift. The op then takes index size and the displaced
    // Retain is appended, so [Delete 2, Retain 3] plus Insert "x" gives [Delete 2, Insert "x",
    // Retain 3].
    if (size == ops.size()) {
      ops.add(op);
    } else {
      Operation opt = ops.get(size);
      ops.set(size, op);
      ops.add(opt);
    }
  }

  public int hashCode() {
    return ops.hashCode();
  }

  public Iterator<Operation> iterator() {
    return new DeltaIterator(ops);
  }

  public String toString() {
    return "Delta{" +
        "ops=" + ops +
        '}';
  }
}
