package n7.zDw

/** String holder: each value is its own field name. */
object SsBLPL {
    const val BozPQo = "BozPQo"
}
