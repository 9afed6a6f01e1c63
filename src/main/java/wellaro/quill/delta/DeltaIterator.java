/*
 * Walks a list of operations in pieces, handing out new operations cut to a requested length. The
 * field index marks the current operation and offset marks how much of it is already consumed.
 * Past the end, the iterator behaves as an endless plain retain, which lets Delta step two
 * iterators of unequal length side by side.
 */
package wellaro.quill.delta;

import wellaro.quill.operation.DeleteOperation;
import wellaro.quill.operation.InsertOperation;
import wellaro.quill.operation.Operation;
import wellaro.quill.operation.RetainOperation;

import java.util.Iterator;
import java.util.List;

public class DeltaIterator implements Iterator<Operation> {

    private final List<Operation> ops;
    private int index;
    /**
     * Characters already taken from ops[index]; this is reset to 0 once that operation is used up.
     */
    private int offset;

    public DeltaIterator(List<Operation> ops) {
        this.ops = ops;
    }

    public Operation peek() {
        return index < ops.size() ? ops.get(index) : null;
    }

    public int peekLength() {
        if (index < ops.size()) {
            return ops.get(index).length() - offset;
        }
        // MAX_VALUE doubles as the end marker that hasNext tests for.
        return Integer.MAX_VALUE;
    }

    public Class<? extends Operation> peekType() {
        if (index < ops.size()) {
            Operation o = ops.get(index);
            if (o instanceof InsertOperation) {
                return InsertOperation.class;
            } else if (o instanceof DeleteOperation) {
                return DeleteOperation.class;
            }
        }
        // Returned both for real retains and once the list is exhausted.
        return RetainOperation.class;
    }


    @Override
    public boolean hasNext() {
        return peekLength() < Integer.MAX_VALUE;
    }

    @Override
    public Operation next() {
        return next(Integer.MAX_VALUE);
    }

    public Operation next(int length) {
        if (index < ops.size()) {
            Operation nextOp = ops.get(index);
            // Keeps the previous offset so that the substring below starts where the last call
            // stopped.
            int offset = this.offset;
            int opLength = nextOp.length() - offset;

            // Clamps to what is left: for "hello" at offset 2, asking for 10 yields "llo" and
            // moves to the next operation, while asking for 2 yields "ll" and sets offset to 4.
            if (length >= opLength) {
                length = opLength;
                this.offset = 0;
                index++;
            } else {
                this.offset += length;
            }

            if (nextOp instanceof DeleteOperation) {
                return new DeleteOperation(length, nextOp.getAttributes());
            } else if (nextOp instanceof RetainOperation) {
                return new RetainOperation(length, nextOp.getAttributes());
            } else if (nextOp instanceof InsertOperation && ((InsertOperation) nextOp).getText() != null) {
                return new InsertOperation(
                        ((InsertOperation) nextOp).getText().substring(offset, length + offset),
                        nextOp.getAttributes());
            } else {
                // Non-text inserts are not cut; they are copied whole with their attributes.
                return new InsertOperation((InsertOperation) nextOp, nextOp.getAttributes());
            }
        } else {
            // Beyond the end, returns an unbounded retain without moving.
            return new RetainOperation(Integer.MAX_VALUE);
        }
    }

}
