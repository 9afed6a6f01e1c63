/*
 * Orders charsets by comparing, through ComparisonHelper.compare, the values qq.a_2.c returns for
 * each.
 */
package app.network.plugins

import app.product.ComparisonHelper
import java.nio.charset.Charset
import java.util.Comparator

internal class CharsetComparator : Comparator<Charset> {
    override fun compare(o1: Charset, o2: Charset): Int {
        return ComparisonHelper.compare(qq.a_2.c(o1), qq.a_2.c(o2))
    }
}
