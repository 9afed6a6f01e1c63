/*
 * Handles Timestamp by delegating to the adapter the factory obtains for java.util.Date. On
 * reading, the Date result is converted to a Timestamp with the same milliseconds. On writing, the
 * Timestamp is passed straight to that adapter, so the text format is whatever that adapter uses.
 */
package lanrara;

import aj.a0_2;
import aj.i_2;
import aj.z_2;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends z_2 {
    public final z_2<Date> dateAdapter;

    public static final a0_2 FACTORY = new a0_2() {
        @Override
        public <T> z_2<T> a(i_2 gson, hj.a_2<T> type) {
            // The Date adapter is looked up once, when this factory creates the Timestamp adapter,
            // and is then kept in the field.
            return type.a == Timestamp.class ? (z_2<T>) new TimestampAdapter(gson.d(new hj.a_2(Date.class))) : null;
        }
    };

    public TimestampAdapter(z_2<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp a(ij.a_2 in) {
        Date date = dateAdapter.a(in);
        // Only millisecond precision carries over, and a null Date stays null.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void b(ij.c_2 out, Object o) {
        Timestamp value = (Timestamp) o;
        dateAdapter.b(out, value);
    }
}
