package text.constants

/** String holder (missing from the tree): each value is its own field name. */
object StringHolder {
    const val TABLE_NAME = "TABLE_NAME"
}
