/*
 * Declares a transaction scope built over a Transacter.Transaction, with no members of its own.
 */
package database.query

class TransactionImpl<R>(transaction: Transacter.Transaction) : TransactionScope {}
