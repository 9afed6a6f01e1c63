/*
 * Enumerates the two legal documents a caller can choose between.
 */
package app.ui

enum class LegalDocumentType {
    PRIVACY,
    TERM_OF_SERVICE,
}
