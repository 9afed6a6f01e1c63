/*
 * Holds a shared default index of zero.
 */
package app.core2

internal object Constants {
  const val DEFAULT_INDEX = 0
}
