package ob.XFH

/** String holder: each value is its own field name. */
object pLwIGECXMIj {
    const val uFJcgRTNeJmQ = "uFJcgRTNeJmQ"
}
