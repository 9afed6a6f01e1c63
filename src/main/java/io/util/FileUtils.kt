/*
 * Recursive deletion built on a bottom-up walk, so children go before their parents.
 */
package io.util

import java.io.File

fun File.deleteRecursively(): Boolean {
    // delete is evaluated before res, so every entry is tried even after a failure.
    return walkBottomUp().fold(true) { res, it -> (it.delete() || !it.exists()) && res }
}

fun File.walkBottomUp(): FileTreeWalk {
    return FileTreeWalk(this, FileWalkDirection.BOTTOM_UP)
}
