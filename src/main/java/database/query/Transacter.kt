/*
 * Declares how a transaction begins and the base state every transaction holds. That state ties
 * the transaction to the thread that created it and refuses to end it from any other thread.
 */
package database.query

interface Transacter {
    fun transaction(noEnclosing: Boolean = false, body: TransactionScope.() -> Unit): Unit
    abstract class Transaction {
        internal var successful = false
        /**
         * The id is taken when the object is built, so the thread that creates the transaction
         * owns it.
         */
        private val threadId = Thread.currentThread().id
        private val afterCommitHooks = ArrayList<() -> Unit>()
        private val afterRollbackHooks = ArrayList<() -> Unit>()
        private val pendingWork = LinkedHashMap<Any, () -> Any>()
        private var active = true

        internal fun checkOwnerThread() {
            val threadId = Thread.currentThread().id
            if (this.threadId != threadId) {
                // The check runs first in endTransaction, so a transaction passed to another
                // thread fails before any commit or rollback is attempted.
                throw IllegalStateException(
                    """Transaction objects (`TransactionWithReturn` and `TransactionWithoutReturn`) must be used
only within the transaction lambda scope."""
                )
            }
        }

        internal fun endTransaction() {
            checkOwnerThread()
            // The transaction ends as successful only when it is both marked successful and still
            // active.
            endTransaction(successful && active)
        }

        abstract fun endTransaction(success: Boolean)
    }
}
