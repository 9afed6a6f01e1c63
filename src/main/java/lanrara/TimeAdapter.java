/*
 * Reads and writes java.sql.Time values as twelve-hour text with seconds and an AM/PM marker,
 * using the pattern "hh:mm:ss a". The string holds no date fields, so the date part of a parsed
 * value is whatever the parser defaults to. Nulls pass through in both directions.
 */
package lanrara;

import aj.a0_2;
import aj.i_2;
import aj.u_2;
import aj.z_2;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class TimeAdapter extends z_2 {
    public static final a0_2 FACTORY = new a0_2() {
        @Override
        public <T> z_2<T> a(i_2 gson, hj.a_2<T> type) {
            // Only an exact match on java.sql.Time gets an adapter; any other type gets null.
            return type.a == Time.class ? (z_2<T>) new TimeAdapter() : null;
        }
    };

    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time a(ij.a_2 in) {
        // The formatter is shared by this instance and is not safe for concurrent use, so reads
        // and writes lock on the adapter.
        synchronized (this) {
            if (in.u0() == ij.b_2.NULL) {
                in.p0();
                return null;
            }

            try {
                return new Time(format.parse(in.s0()).getTime());
            } catch (ParseException e) {
                // Text that does not parse surfaces as u_2, wrapping the ParseException.
                throw new u_2(e);
            }
        }
    }

    @Override
    public void b(ij.c_2 out, Object o) {
        Time value = (Time) o;
        synchronized (this) {
            out.j0(value == null ? null : format.format(value));
        }
    }
}
