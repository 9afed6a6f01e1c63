package wellaro.quill.delta;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import wellaro.quill.attribute.Attribute;
import wellaro.quill.attribute.NumericEmbed;
import wellaro.quill.ex.DiffCannotBeAppliedException;
import wellaro.quill.operation.DeleteOperation;
import wellaro.quill.operation.InsertOperation;
import wellaro.quill.operation.Operation;
import wellaro.quill.operation.RetainOperation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.bitbucket.cowwoc.diffmatchpatch.DiffMatchPatch;

import org.apache.commons.lang3.StringUtils;

public class Delta implements Iterable<Operation> {

    private final static char NULL_CHARACTER = '\u0000';

    public final List<Operation> ops = new ArrayList<>();


    public Delta() {
    }

    public Delta(Delta delta) {
        ops.addAll(delta.ops);
    }

    public Delta(List<Operation> operations) {
        for (Operation operation : operations) {
            push(operation);
        }
    }


    public Delta insert(Integer insert) {
        return insert(insert, null);
    }

    public Delta insert(Integer insert, List<Attribute> attributes) {
        return insert(Collections.<Attribute>singletonList(new NumericEmbed(insert)), attributes);
    }

    public Delta insert(String insert) {
        return insert(insert, null);
    }

    public Delta insert(String insert, List<Attribute> attributes) {
        if (StringUtils.isEmpty(insert)) return this;
        if (attributes != null && attributes.isEmpty()) {
            attributes = null;
        }
        return push(new InsertOperation(insert, attributes));
    }

    public Delta insert(List<Attribute> embed) {
        return insert(embed, null);
    }

    public Delta insert(List<Attribute> embed, List<Attribute> attributes) {
        if (embed == null || embed.isEmpty()) return this;
        if (attributes != null && attributes.isEmpty()) {
            attributes = null;
        }
        return push(new InsertOperation(embed, attributes));
    }


    public Delta delete(int length) {
        if (length <= 0) return this;
        return push(new DeleteOperation(length));
    }

    public Delta delete(int length, List<Attribute> attributes) {
        if (length <= 0) return this;
        if (attributes != null && attributes.isEmpty()) {
            attributes = null;
        }
        return push(new DeleteOperation(length, attributes));
    }


    public Delta retain(int length) {
        return retain(length, null);
    }

    public Delta retain(int length, List<Attribute> attributes) {
        if (length <= 0) return this;
        if (attributes != null && attributes.isEmpty()) {
            attributes = null;
        }
        return push(new RetainOperation(length, attributes));
    }

    public List<Operation> filter(Predicate<Operation> predicate) {
        List<Operation> result = new ArrayList<>();
        for (Operation op : ops) {
            if (predicate.apply(op)) {
                result.add(op);
            }
        }
        return result;
    }

    public <R> List<R> forEach(Function<Operation, R> predicate) {
        List<R> result = new ArrayList<>();
        for (Operation op : ops) {
            result.add(predicate.apply(op));
        }
        return result;
    }

    public List<Operation>[] partition(Predicate<Operation> predicate) {
        List<Operation> pass = new ArrayList<>();
        List<Operation> fail = new ArrayList<>();
        for (Operation op : ops) {
            (predicate.apply(op) ? pass : fail).add(op);
        }
        return new List[]{pass, fail};
    }

    public int changeLength() {
        int length = 0;
        for (Operation op : ops) {
            if (op instanceof InsertOperation) {
                length += op.length();
            } else if (op instanceof DeleteOperation) {
                length -= op.length();
            }
        }
        return length;
    }

    public int length() {
        int length = 0;
        for (Operation op : ops) {
            length += op.length();
        }
        return length;
    }


    public Delta slice(int start, int end) {
        DeltaIterator iter = iterator();
        List<Operation> ops = new ArrayList<>();
        Operation op;
        for (int index = 0; index < end && iter.hasNext(); index += op.length()) {
            if (index < start) {
                op = iter.next(start - index);
            } else {
                op = iter.next(end - index);
                ops.add(op);
            }
        }
        return new Delta(ops);
    }

    public Delta compose(Delta other) {
        Delta delta = new Delta();
        DeltaIterator thisIter = iterator();
        DeltaIterator otherIter = other.iterator();

        while (thisIter.hasNext() || otherIter.hasNext()) {
            if (otherIter.peekType() == InsertOperation.class) {
                delta.push(otherIter.next());
            } else if (thisIter.peekType() == DeleteOperation.class) {
                delta.push(thisIter.next());
            } else {
                int length = Math.min(thisIter.peekLength(), otherIter.peekLength());
                Operation thisOp = thisIter.next(length);
                Operation otherOp = otherIter.next(length);

                if (otherOp instanceof RetainOperation) {
                    List<Attribute> newAttributes = Utils.compose(
                            thisOp.getAttributes(),
                            otherOp.getAttributes(),
                            thisOp instanceof RetainOperation
                    );
                    Operation op;
                    if (thisOp instanceof RetainOperation) {
                        op = new RetainOperation(length, newAttributes);
                    } else if (thisOp instanceof InsertOperation) {
                        op = new InsertOperation((InsertOperation) thisOp, newAttributes);
                    } else {
                        throw new IllegalStateException("Unreachable state");
                    }
                    delta.push(op);
                } else if (otherOp instanceof DeleteOperation && thisOp instanceof RetainOperation) {
                    delta.push(otherOp);
                }
            }
        }
        return delta.chop();
    }


    public Delta concat(Delta other) {
        Delta delta = new Delta(slice(0, Integer.MAX_VALUE));
        if (!other.ops.isEmpty()) {
            delta.push(other.ops.get(0));
            for (int i = 1; i < other.ops.size(); i++) {
                delta.ops.add(other.ops.get(i));
            }
        }
        return delta;
    }

    public Delta diff(Delta other) throws DiffCannotBeAppliedException {
        if (equals(other)) {
            return new Delta();
        }

        StringBuilder charBuilder = new StringBuilder();
        for (Operation operation : ops) {
            if (operation instanceof InsertOperation) {
                InsertOperation insert = (InsertOperation) operation;
                charBuilder.append(insert.getText() != null ? insert.getText() : NULL_CHARACTER);
            } else {
                throw new DiffCannotBeAppliedException("diff() called with non-document");
            }
        }
        String thisString = charBuilder.toString();

        charBuilder = new StringBuilder();
        for (Operation operation : other.ops) {
            if (operation instanceof InsertOperation) {
                InsertOperation insert = (InsertOperation) operation;
                charBuilder.append(insert.getText() != null ? insert.getText() : NULL_CHARACTER);
            } else {
                throw new DiffCannotBeAppliedException("diff() called on non-document");
            }
        }
        String otherString = charBuilder.toString();

        Delta delta = new Delta();
        DiffMatchPatch dmp = new DiffMatchPatch();
        LinkedList<DiffMatchPatch.Diff> diffs = dmp.diffMain(thisString, otherString);
        DeltaIterator thisIter = iterator();
        DeltaIterator otherIter = other.iterator();

        for (DiffMatchPatch.Diff diff : diffs) {
            int length = diff.text.length();
            while (length > 0) {
                int opLength = 0;
                switch (diff.operation) {
                    case INSERT:
                        opLength = Math.min(otherIter.peekLength(), length);
                        delta.push(otherIter.next(opLength));
                        break;
                    case DELETE:
                        opLength = Math.min(length, thisIter.peekLength());
                        thisIter.next(opLength);
                        delta.delete(opLength);
                        break;
                    case EQUAL:
                        opLength = Math.min(Math.min(thisIter.peekLength(), otherIter.peekLength()), length);
                        InsertOperation thisOp = (InsertOperation) thisIter.next(opLength);
                        InsertOperation otherOp = (InsertOperation) otherIter.next(opLength);
                        if ((thisOp.getText() != null && thisOp.getText().equals(otherOp.getText())) ||
                                (thisOp.getEmbed() != null && thisOp.getEmbed().equals(otherOp.getEmbed()))) {
                            delta.retain(opLength, Utils.diff(thisOp.getAttributes(), otherOp.getAttributes()));
                        } else {
                            delta.push(otherOp).delete(opLength);
                        }
                        break;
                }
                length -= opLength;
            }
        }

        return delta.chop();
    }


    public void eachLine(DeltaEachLinePredicate predicate, char newLineChar) {
        DeltaIterator iter = iterator();
        Delta line = new Delta();
        int i = 0;
        for (; iter.hasNext(); ) {
            if (iter.peekType() != InsertOperation.class) {
                return;
            }

            Operation thisOp = iter.peek();
            int start = thisOp.length() - iter.peekLength();
            int index;
            if (thisOp instanceof InsertOperation && ((InsertOperation) thisOp).getText() != null) {
                index = ((InsertOperation) thisOp).getText().indexOf(newLineChar, start) - start;
            } else {
                index = -1;
            }

            if (index < 0) {
                line.push(iter.next());
            } else if (index > 0) {
                line.push(iter.next(index));
            } else {
                if (!predicate.test(line, iter.next(1).getAttributes(), i++)) {
                    return;
                }
                line = new Delta();
            }
        }
        if (line.length() > 0) {
            predicate.test(line, null, i);
        }
    }


    public Delta transform(Delta other, boolean priority) {
        Delta delta = new Delta();
        DeltaIterator thisIter = iterator();
        DeltaIterator otherIter = other.iterator();

        while (thisIter.hasNext() || otherIter.hasNext()) {
            if (thisIter.peekType() == InsertOperation.class && (priority || otherIter.peekType() != InsertOperation.class)) {
                delta.retain(thisIter.next().length());
            } else if (otherIter.peekType() == InsertOperation.class) {
                delta.push(otherIter.next());
            } else {
                int length = Math.min(thisIter.peekLength(), otherIter.peekLength());
                Operation thisOp = thisIter.next(length);
                Operation otherOp = otherIter.next(length);
                if (thisOp instanceof DeleteOperation) {
                    // Our delete either makes their delete redundant or removes their retain
                } else if (otherOp instanceof DeleteOperation) {
                    delta.push(otherOp);
                } else {
                    // We retain either their retain or insert
                    delta.retain(length, Utils.transform(
                            thisOp.getAttributes(),
                            otherOp.getAttributes(),
                            priority));
                }
            }
        }
        return delta.chop();
    }


    public int transformPosition(int index) {
        return transformPosition(index, false);
    }

    public int transformPosition(int index, boolean priority) {
        DeltaIterator thisIter = iterator();
        int offset = 0;
        while (thisIter.hasNext() && offset <= index) {
            int length = thisIter.peekLength();
            Class<? extends Operation> opType = thisIter.peekType();
            thisIter.next();
            if (opType == DeleteOperation.class) {
                index -= Math.min(length, index - offset);
            } else {
                if (opType == InsertOperation.class && (offset < index || !priority)) {
                    index += length;
                }
                offset += length;
            }
        }
        return index;
    }

    Delta push(Operation newOp) {
        int index = ops.size();
        Operation lastOp = null;
        if (index > 0) {
            lastOp = ops.get(index - 1);
        }

        Operation prevOp = null;
        if (lastOp != null) {
            if (newOp instanceof DeleteOperation && lastOp instanceof DeleteOperation) {
                ops.set(index - 1, new DeleteOperation(newOp.length() + lastOp.length()));
                return this;
            }
            if (lastOp instanceof DeleteOperation && newOp instanceof InsertOperation) {
                index -= 1;
                prevOp = ops.size() > 1 ? ops.get(index - 1) : null;
                if (prevOp == null) {
                    ops.set(0, newOp);
                    ops.add(lastOp);
                    return this;
                }
            } else {
                prevOp = lastOp;
            }
        }

        if (prevOp != null) {
            if (Objects.equals(newOp.getAttributes(), prevOp.getAttributes())) {
                if (newOp instanceof InsertOperation && ((InsertOperation) newOp).getText() != null
                        && prevOp instanceof InsertOperation && ((InsertOperation) prevOp).getText() != null) {
                    ops.set(index - 1, new InsertOperation(
                            ((InsertOperation) prevOp).getText() + ((InsertOperation) newOp).getText(),
                            newOp.getAttributes()));
                    return this;
                } else if (newOp instanceof RetainOperation && prevOp instanceof RetainOperation) {
                    ops.set(index - 1, new RetainOperation(prevOp.length() + newOp.length(), newOp.getAttributes()));
                    return this;
                }
            }
        }

        if (index == ops.size()) {
            ops.add(newOp);
        } else {
            Operation o = ops.get(index);
            ops.set(index, newOp);
            ops.add(o);
        }
        return this;
    }

    Delta chop() {
        if (ops.isEmpty()) return this;
        Operation lastOp = ops.get(ops.size() - 1);
        if (lastOp instanceof RetainOperation && lastOp.getAttributes() == null) {
            ops.remove(ops.size() - 1);
        }
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Delta delta = (Delta) o;
        return ops.equals(delta.ops);
    }

    @Override
    public int hashCode() {
        return ops.hashCode();
    }

    @Override
    public String toString() {
        return "Delta{" +
                "ops=" + ops +
                '}';
    }

    @Override
    public DeltaIterator iterator() {
        return new DeltaIterator(ops);
    }

}
