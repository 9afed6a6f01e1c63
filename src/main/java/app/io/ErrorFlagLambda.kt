/*
 * Sets the owner's N to true whenever invoked, ignoring the exception itself.
 */
package app.io

import java.io.IOException
import kotlin.jvm.internal.Lambda
import app.io.e_2

class ErrorFlagLambda(private val owner: e_2) : Lambda<Unit>(1), (IOException) -> Unit {
    override fun invoke(it: IOException) {
        owner.N = true
    }
}
