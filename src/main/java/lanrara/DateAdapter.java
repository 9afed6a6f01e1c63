/*
 * Reads and writes java.sql.Date values as text in the pattern "MMM d, yyyy". The parser uses the
 * default locale, so month names depend on it. A null token reads as null, and a null value is
 * written as null. The shared formatter is used only under the adapter's own lock.
 */
package lanrara;

import aj.a0_2;
import aj.i_2;
import aj.u_2;
import aj.z_2;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class DateAdapter extends z_2 {
    public static final a0_2 FACTORY = new a0_2() {
        @Override
        public <T> z_2<T> a(i_2 gson, hj.a_2<T> type) {
            // Only an exact match on java.sql.Date gets an adapter; subclasses and other types get
            // null.
            return type.a == Date.class ? (z_2<T>) new DateAdapter() : null;
        }
    };

    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public DateAdapter() {
    }

    @Override
    public java.sql.Date a(ij.a_2 in) {
        // SimpleDateFormat keeps mutable state while parsing, so calls sharing this instance are
        // serialized.
        synchronized (this) {
            if (in.u0() == ij.b_2.NULL) {
                // The null token is consumed so the reader moves past it before null is returned.
                in.p0();
                return null;
            }

            try {
                return new java.sql.Date(format.parse(in.s0()).getTime());
            } catch (ParseException e) {
                // Text that does not match the pattern surfaces as u_2, wrapping the
                // ParseException.
                throw new u_2(e);
            }
        }
    }

    @Override
    public void b(ij.c_2 out, Object o) {
        Date value = (Date) o;
        synchronized (this) {
            out.j0(value == null ? null : format.format(value));
        }
    }
}
