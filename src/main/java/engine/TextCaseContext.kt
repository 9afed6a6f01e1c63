package engine

/** The text of a panel's search field, from which the keyboard takes its letter case. */
class TextCaseContext(val text: CharSequence)
