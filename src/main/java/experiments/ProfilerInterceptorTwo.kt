/*
 * Another DebugInterceptors implementation that also supplies an empty profilers array.
 */
package experiments

import com.wellaro.infra.network.DebugInterceptors
import profiling.Profiler

class ProfilerInterceptorTwo : DebugInterceptors {
    override val profilers: Array<Profiler> = arrayOf()
}
