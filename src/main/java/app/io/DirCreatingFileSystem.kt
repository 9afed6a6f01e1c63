/*
 * Before delegating j, walks successive h() results from the file until null or e() holds, then
 * calls c on them farthest-first.
 */
package app.io

import iw.b0_2
import iw.i0_2
import iw.n_2
import iw.w_2

internal class DirCreatingFileSystem(
    delegate: w_2
) : n_2(delegate) {

    override fun j(file: b0_2): i0_2 {
        file.h()?.let { parent ->
            var lastParent: b0_2? = parent
            val flatParents = ArrayDeque<b0_2>()
            while (lastParent != null && !e(lastParent)) {
                // addFirst reverses discovery order, so the element found last gets c first.
                flatParents.addFirst(lastParent)
                lastParent = lastParent.h()
            }

            flatParents.forEach { c(it) }
        }

        return super.j(file)
    }
}
