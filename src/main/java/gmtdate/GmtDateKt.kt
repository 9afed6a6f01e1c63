/*
 * Builds a GmtDate from a millisecond timestamp by reading each field from a Calendar in the GMT
 * zone with the root locale.
 */
package gmtdate

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

val UTC = TimeZone.getTimeZone("GMT")


fun toGmtDate(
    timestamp: Long?
): GmtDate {
    val calendar = Calendar.getInstance(UTC, java.util.Locale.ROOT)
    // With a null timestamp, the calendar keeps the current time.
    if (timestamp != null) {
        calendar.timeInMillis = timestamp
    }
    // Calendar counts Sunday as 1 to Saturday as 7, so (d+5)%7 turns Sunday into 6 and Monday into
    // 0; MONTH is already zero-based.
    return GmtDate(
        seconds = calendar.get(Calendar.SECOND),
        minutes = calendar.get(Calendar.MINUTE),
        hours = calendar.get(Calendar.HOUR_OF_DAY),
        dayOfWeek = WeekDay.values()[(calendar.get(Calendar.DAY_OF_WEEK) + 7 - 2) % 7],
        dayOfMonth = calendar.get(Calendar.DATE),
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR),
        month = Month.values()[calendar.get(Calendar.MONTH)],
        year = calendar.get(Calendar.YEAR),
        timestamp = calendar.timeInMillis
    )
}
