package app.network2

import androidx.databinding.a_2
import oq.b0_2
import oq.d_2
import oq.m_2

// A failure is handed back to the input channel instead of being rethrown.
fun mapEngineExceptions(input: m_2, output: d_2): suspend b0_2.() -> Unit = {
    try {
        a_2.h(input, output, Long.MAX_VALUE)
    } catch (cause: Throwable) {
        // Throwable is caught, so errors and cancellation also reach the input rather than
        // propagating.
        input.l(cause)
    }
}
