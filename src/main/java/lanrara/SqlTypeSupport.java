/*
 * Probes once, when the class loads, whether java.sql.Date can be loaded, and records the answer
 * in sqlAvailable. When it can, the class publishes two converters from java.util.Date, to
 * java.sql.Date and to Timestamp, plus the three adapter factories. When it cannot, every one of
 * those fields is null. Callers are expected to check sqlAvailable, or check for null, before
 * using them.
 */
package lanrara;

import aj.a0_2;

import java.sql.Date;
import java.sql.Timestamp;

public final class SqlTypeSupport {
    public static final boolean sqlAvailable;
    public static dj.d_2.a_2 dateFactory;
    public static dj.d_2.a_2 timestampFactory;
    public static a0_2 dateAdapterFactory;
    public static a0_2 timeAdapterFactory;
    public static a0_2 timestampAdapterFactory;

    static {
        boolean available = false;
        try {
            // Class.forName throws ClassNotFoundException when the class is absent; that case
            // leaves the flag false.
            Class.forName("java.sql.Date");
            available = true;
        } catch (ClassNotFoundException e) {
        }

        sqlAvailable = available;

        if (available) {
            // Both converters keep only the millisecond value of the input; the anonymous subclass
            // passes the target class to the dj.d_2.a_2 constructor.
            dateFactory = new dj.d_2.a_2(Date.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    return new java.sql.Date(date.getTime());
                }
            };

            timestampFactory = new dj.d_2.a_2(Timestamp.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };

            // The adapters' shared FACTORY instances are reused here rather than new ones being
            // made.
            dateAdapterFactory = DateAdapter.FACTORY;
            timeAdapterFactory = TimeAdapter.FACTORY;
            timestampAdapterFactory = TimestampAdapter.FACTORY;
        } else {
            // Assigned explicitly, so every field has a defined value on both paths.
            dateFactory = null;
            timestampFactory = null;
            dateAdapterFactory = null;
            timeAdapterFactory = null;
            timestampAdapterFactory = null;
        }
    }
}
