package profiling

import okhttp3.Interceptor

/** An interceptor that measures the requests of a debug build; the debug interceptors hold them. */
interface Profiler : Interceptor
