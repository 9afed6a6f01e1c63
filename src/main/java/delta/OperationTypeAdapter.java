/*
 * Maps one operation to an object with exactly one of the keys "delete", "insert" or "retain",
 * plus "attributes" when that list is non-empty. Delete and retain carry a numeric length. An
 * insert carries either its text or its embedded list, encoded as List<Attribute>. Reading checks
 * the keys in the order delete, insert, retain and throws r for the first rule that is broken.
 * Each branch turns an empty attributes list into null. Null operations and p_2 input map to p_2.B
 * and null respectively.
 */
package delta;

import aj.m_2;
import aj.n_2;
import aj.p_2;
import aj.q_2;
import aj.r;
import aj.s_2;
import aj.t_2;

import dj.o_2;

import dp.Attribute;

import hp.Delete;
import hp.Insert;
import hp.Operation;
import hp.Retain;

import lw.Config;

import java.lang.reflect.Type;
import java.util.List;

public final class OperationTypeAdapter implements t_2<Operation>, m_2<Operation> {
    /**
     * Type handed to the context for every attributes and embedded list. It is set once, from the
     * field b of an anonymous subclass parameterized with List<Attribute>.
     */
    public static Type listType;

    static {
        OperationTypeAdapter.listType = new hj.a_2<List<Attribute>>() {
        }.b;
    }

    public OperationTypeAdapter() {
    }

    @Override
    public final n_2 a(final Object o, final o_2.a_2 context) {
        final Operation operation = (Operation) o;
        if (operation == null) {
            return (n_2) p_2.B;
        }
        final q_2 json = new q_2();
        // Null or empty attributes are left out entirely rather than written as an empty array.
        if (operation instanceof Delete) {
            json.u("delete", (n_2) new s_2((Number) operation.getLength()));
            if (operation.getAttributes() != null && !operation.getAttributes().isEmpty()) {
                json.u("attributes", context.b(operation.getAttributes(), OperationTypeAdapter.listType));
            }
        } else if (operation instanceof Insert) {
            final Insert insert = (Insert) operation;
            // Text takes priority whenever it is non-null, even when empty. An insert with neither
            // text nor a non-empty embedded list is written as p_2.B instead of an object.
            if (insert.text != null) {
                json.u("insert", (n_2) new s_2(insert.text));
            } else {
                final List<Attribute> embedded = insert.embedded;
                if (embedded == null || embedded.isEmpty()) {
                    return (n_2) p_2.B;
                }
                json.u("insert", context.b(insert.embedded, OperationTypeAdapter.listType));
            }
            final List<Attribute> attributes = insert.attributes;
            if (attributes != null && !attributes.isEmpty()) {
                json.u("attributes", context.b(insert.attributes, OperationTypeAdapter.listType));
            }
        } else if (operation instanceof Retain) {
            json.u("retain", (n_2) new s_2((Number) operation.getLength()));
            if (operation.getAttributes() != null && !operation.getAttributes().isEmpty()) {
                json.u("attributes", context.b(operation.getAttributes(), OperationTypeAdapter.listType));
            }
        }
        return (n_2) json;
    }

    @Override
    public final Object b(final n_2 element, final o_2.a_2 context) {
        Object o;
        if (element instanceof p_2) {
            o = null;
        } else {
            if (!(element instanceof q_2)) {
                throw new r("Operation should be an object");
            }
            final q_2 json = element.g();
            // Because "delete" is checked first, an object holding both "delete" and "insert" is
            // read as a delete.
            final n_2 deleteElement = json.y("delete");
            if (deleteElement != null) {
                final List list = (List) context.a(json.y("attributes"), OperationTypeAdapter.listType);
                List attributes = null;
                // The attributes value is optional: a null result stays null, an empty list
                // becomes null, and a non-empty list is kept.
                if (list == null || !list.isEmpty()) {
                    attributes = list;
                }
                if (!(deleteElement instanceof s_2)) {
                    throw new r("Delete length should be an integer value");
                }
                try {
                    // A NumberFormatException from c() is rethrown as r, with the same message as
                    // the non-numeric case.
                    final int length = deleteElement.c();
                    o = new Delete(length, attributes);
                } catch (NumberFormatException ex) {
                    throw new r("Delete length should be an integer value");
                }
            } else {
                final n_2 insertElement = json.y("insert");
                if (insertElement != null) {
                    final List list = (List) context.a(json.y("attributes"), OperationTypeAdapter.listType);
                    List attributes = null;
                    if (list == null || !list.isEmpty()) {
                        attributes = list;
                    }
                    if (insertElement instanceof s_2) {
                        final String text = insertElement.q();
                        final int init = Config.initFlag;
                        // Empty text is rejected here, so only non-empty text inserts are built
                        // from string values.
                        if (text == null || text.length() == 0) {
                            throw new r("Insert operation should contain not empty text or embedded object");
                        }
                        o = new Insert(insertElement.q(), attributes);
                    } else {
                        // The object value is read as List<Attribute> through the context; a null
                        // or empty result fails with its own message.
                        if (!(insertElement instanceof q_2)) {
                            throw new r("Insert operation should contain not empty text or embedded object");
                        }
                        final List embedded = (List) context.a(insertElement, OperationTypeAdapter.listType);
                        if (embedded == null || embedded.isEmpty()) {
                            throw new r("Embedded object should be presented");
                        }
                        o = new Insert(embedded, attributes);
                    }
                } else {
                    final n_2 retainElement = json.y("retain");
                    // An object without any of the three keys is rejected.
                    if (retainElement == null) {
                        throw new r("Operation is undefined");
                    }
                    final List list = (List) context.a(json.y("attributes"), OperationTypeAdapter.listType);
                    List attributes = null;
                    if (list == null || !list.isEmpty()) {
                        attributes = list;
                    }
                    if (!(retainElement instanceof s_2)) {
                        throw new r("Retain length should be an integer value");
                    }
                    try {
                        final int length = retainElement.c();
                        // Retain lengths must be positive: 0 or -2 are turned into a
                        // NumberFormatException, so one catch reports every bad length with the
                        // same message.
                        if (length <= 0) {
                            throw new NumberFormatException();
                        }
                        o = new Retain(length, attributes);
                    } catch (NumberFormatException ex) {
                        throw new r("Retain length should be an integer value");
                    }
                }
            }
        }
        return o;
    }
}
