package app.store

import android.content.Context

/**
 * Default migrations producer: ignores the context and returns an empty list,
 * so no migrations are run.
 */
public object ContextLambda : Function1<Context, Any> {
    /**
     * Any context yields the same empty list, so no migrations are ever produced.
     */
    override fun invoke(context: Context): Any = emptyList<Any>()
}
