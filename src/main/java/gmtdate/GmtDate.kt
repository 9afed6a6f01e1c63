/*
 * Holds calendar fields together with the millisecond timestamp they came from; ordering and
 * sorting look only at that timestamp.
 */
package gmtdate

data class GmtDate(
    val seconds: Int,
    val minutes: Int,
    val hours: Int,
    val dayOfWeek: WeekDay,
    val dayOfMonth: Int,
    val dayOfYear: Int,
    val month: Month,
    val year: Int,
    val timestamp: Long,
) : Comparable<GmtDate> {

    /**
     * Equal timestamps compare as 0 even when other fields differ, while the data-class equals
     * still checks every field.
     */
    override fun compareTo(other: GmtDate): Int = timestamp.compareTo(other.timestamp)

    override fun toString(): String =
        "GMTDate(seconds=$seconds, minutes=$minutes, hours=$hours, dayOfWeek=$dayOfWeek, " +
            "dayOfMonth=$dayOfMonth, dayOfYear=$dayOfYear, month=$month, year=$year, timestamp=$timestamp)"

    companion object {
        init {
            // The epoch date is built once when the class loads.
            toGmtDate(0L)
        }
    }
}
