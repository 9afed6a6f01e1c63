/*
 * Chooses whether a walk yields each directory before (TOP_DOWN) or after (BOTTOM_UP) its
 * contents.
 */
package io.util

enum class FileWalkDirection {

    TOP_DOWN,
    BOTTOM_UP
}
