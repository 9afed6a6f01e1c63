package database

import app.product.ComparisonHelper

class VersionComparator<T> : Comparator<T> {
    // Every entry sorts under the same key, so all entries compare as equal.
    override fun compare(a: T, b: T): Int = run {
        // Both casts throw ClassCastException for any non-VersionedEntry argument, even though the
        // result ignores both values.
        a as VersionedEntry
        b as VersionedEntry
        ComparisonHelper.compareValues(0, 0)
    }
}
