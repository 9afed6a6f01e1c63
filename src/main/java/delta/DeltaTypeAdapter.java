/*
 * Converts a Delta to and from an object holding an "ops" array. Each element of that array is
 * handled by the context for Operation.class. A null Delta maps to p_2.B, and p_2 input maps back
 * to null. Reading also cleans up the operations. Inserts are kept only when their text is
 * non-empty or their embedded list is non-empty. Deletes and retains are kept only with a positive
 * length. An empty attribute list is turned into null, so no operation is rebuilt with an empty
 * list.
 */
package delta;

import aj.l_2;
import aj.m_2;
import aj.n_2;
import aj.p_2;
import aj.q_2;
import aj.r;
import aj.t_2;

import dj.o_2;

import dp.Attribute;

import app.delta.Delta;
import app.delta.DeltaIterator;

import hp.Delete;
import hp.Insert;
import hp.Operation;
import hp.Retain;

import lw.Config;

import java.util.List;

public final class DeltaTypeAdapter implements t_2<Delta>, m_2<Delta> {
    public DeltaTypeAdapter() {
    }

    @Override
    public final n_2 a(final Object o, final o_2.a_2 context) {
        final Delta delta = (Delta) o;
        // A null Delta is written as p_2.B rather than as an object with no operations.
        if (delta == null) {
            return (n_2) p_2.B;
        }
        final q_2 json = new q_2();
        final l_2 ops = new l_2();
        final DeltaIterator iterator = new DeltaIterator(delta.operations);
        while (iterator.hasNext()) {
            // Each operation is handed to the context's handler for Operation.class instead of
            // being encoded here.
            n_2 element = context.b((Operation) iterator.next(), Operation.class);
            // A null result is replaced by p_2.B, so the array keeps one slot per operation, in
            // order.
            if (element == null) {
                element = p_2.B;
            }
            ops.B.add(element);
        }
        json.u("ops", (n_2) ops);
        return (n_2) json;
    }

    @Override
    public final Object b(final n_2 element, final o_2.a_2 context) {
        Delta delta;
        // Mirrors the writer: p_2.B reads back as a null Delta.
        if (element instanceof p_2) {
            delta = null;
        }
        else {
            if (!(element instanceof q_2)) {
                throw new r("Delta should be an object");
            }
            delta = new Delta();
            // A missing "ops" key gives an empty Delta, while an "ops" that is not an array is an
            // error.
            final n_2 ops = element.g().y("ops");
            if (ops != null) {
                if (!(ops instanceof l_2)) {
                    throw new r("Operations in Delta should be an array");
                }
                final l_2 array = ops.f();
                for (int i = 0; i < array.B.size(); ++i) {
                    final n_2 item = (n_2) array.B.get(i);
                    // Null and p_2 items are skipped without error, so a placeholder written for a
                    // null operation disappears on reading.
                    if (item != null && !(item instanceof p_2)) {
                        if (!(item instanceof q_2)) {
                            throw new r("Operation in Delta should be an object");
                        }
                        final Operation operation = (Operation) context.a(item, Operation.class);
                        if (operation instanceof Insert) {
                            final Insert insert = (Insert) operation;
                            final String text = insert.text;
                            final int init = Config.initFlag;
                            // Text inserts go through delta.insert with their attributes
                            // unchanged; empty text falls through to the embedded branch.
                            if (text != null && text.length() != 0) {
                                delta.insert(insert.text, insert.attributes);
                            }
                            else {
                                final List<Attribute> embedded = insert.embedded;
                                if (embedded != null && !embedded.isEmpty()) {
                                    final List<Attribute> embedded2 = insert.embedded;
                                    List<Attribute> attributes = insert.attributes;
                                    if (embedded2 != null && !embedded2.isEmpty()) {
                                        // An empty attribute list becomes null, and a null list
                                        // stays null. For example, embedded [x] with attributes []
                                        // is rebuilt as Insert([x], null).
                                        if (attributes != null && attributes.isEmpty()) {
                                            attributes = null;
                                        }
                                        delta.appendOp(new Insert(embedded2, attributes));
                                    }
                                }
                            }
                        }
                        else if (operation instanceof Delete) {
                            final int length2 = operation.getLength();
                            final List<Attribute> attrs = operation.getAttributes();
                            List<Attribute> attributes3 = null;
                            // A delete of length zero or less is dropped. Otherwise the attributes
                            // are kept, except that an empty list becomes null. For example,
                            // length 3 with [] gives Delete(3, null).
                            if (length2 > 0) {
                                if (attrs == null || !attrs.isEmpty()) {
                                    attributes3 = attrs;
                                }
                                delta.appendOp(new Delete(length2, attributes3));
                            }
                        }
                        else {
                            // Operations of any other class are skipped.
                            if (!(operation instanceof Retain)) {
                                continue;
                            }
                            final int length3 = operation.getLength();
                            final List<Attribute> attrs2 = operation.getAttributes();
                            // Retains follow the same rules as deletes: a length of 0 drops the
                            // operation, and an empty attribute list becomes null.
                            final boolean positive = length3 > 0;
                            List<Attribute> attributes4 = null;
                            if (positive) {
                                if (attrs2 == null || !attrs2.isEmpty()) {
                                    attributes4 = attrs2;
                                }
                                delta.appendOp(new Retain(length3, attributes4));
                            }
                        }
                    }
                }
            }
        }
        return delta;
    }
}
