/*
 * Reads query results through a cursor that each subclass opens, and maps every row into a list
 * with the mapper. It also keeps a set of listeners to tell when results change, and listenersLock
 * guards that notification.
 */
package database.query

import database.SqlCursor
import locks.ListenerLock
import java.util.concurrent.CopyOnWriteArrayList

abstract class Query<RowType : Any> constructor(
    val queries: MutableList<Query<*>>,
    val mapper: (SqlCursor) -> RowType
) {
    val listenersLock = ListenerLock()
    private val listeners = CopyOnWriteArrayList<QueryListener>()
    abstract fun openCursor(): SqlCursor
    fun executeAsList(): ArrayList<RowType> {
        val result = ArrayList<RowType>()
        // use closes the cursor even if next or mapper throws. An empty result gives back an empty
        // list.
        openCursor().use {
            while (it.next()) {
                result.add(mapper(it))
            }
        }
        return result
    }
    /**
     * Notify all listeners of a result change to this query.
     */
    fun notifyListeners() {
        synchronized(listenersLock) {
            for (listener in listeners) {
                listener.onResultsChanged()
            }
        }
    }

    interface QueryListener {
        fun onResultsChanged()
    }
}
