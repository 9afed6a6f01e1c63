/*
 * Lazily walks a file tree as a Sequence, yielding each directory either before or after its
 * contents. Each iterator keeps a stack of per-directory states. gotoNext asks the top state for
 * its next file and pops that state when it is exhausted. When it meets a child directory, it
 * pushes a new state, whose own step decides when that directory is emitted. Children come in
 * whatever order listFiles returns.
 */
package io.util

import java.io.File
import java.util.ArrayDeque

class FileTreeWalk internal constructor(
        private val start: File,
        private val direction: FileWalkDirection
) : Sequence<File> {

    /**
     * At Int.MAX_VALUE, the depth check in gotoNext does not cut the walk short in practice.
     */
    private val maxDepth: Int = Integer.MAX_VALUE

    private abstract class WalkState(val root: File) {

        abstract fun step(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private inner class WalkIterator : AbstractIterator<File>() {
        private val state = ArrayDeque<WalkState>()

        init {
            when {
                // A start that is neither a directory nor a file, such as a missing path, gives an
                // empty sequence.
                start.isDirectory -> state.push(directoryState(start))
                start.isFile -> state.push(SingleFileState(start))
                else -> done()
            }
        }

        private fun directoryState(root: File): DirectoryState {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirectoryState(root)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirectoryState(root)
            }
        }

        private inner class TopDownDirectoryState(root: File) : DirectoryState(root) {

            private var rootVisited = false
            private var files: Array<File>? = null
            private var index = 0

            /**
             * Returns the root first, then lists the children once and hands them out by index; an
             * unreadable or empty directory yields only itself.
             */
            override fun step(): File? {

                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                val files = this.files
                if (files != null && index >= files.size) {
                    return null
                }

                if (files == null) {
                    val rootChildren = root.listFiles()
                    this.files = rootChildren
                    if (rootChildren == null || rootChildren.isEmpty()) {
                        return null
                    }
                }

                return this.files!![index++]
            }
        }

        private inner class BottomUpDirectoryState(root: File) : DirectoryState(root) {

            private var rootVisited = false
            private var files: Array<File>? = null
            private var index = 0
            private var failed = false

            /**
             * Hands out all children before the root. The failed flag stops listFiles from being
             * retried after it has returned null, and the directory itself is still yielded.
             */
            override fun step(): File? {

                if (!failed && files == null) {
                    files = root.listFiles()
                    if (files == null) {
                        failed = true
                    }
                }
                val files = this.files
                if (files != null && index < files.size) {
                    return files[index++]
                }

                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        private inner class SingleFileState(root: File) : WalkState(root) {

            private var visited = false

            override fun step(): File? {

                if (visited) {
                    return null
                }
                visited = true
                return root
            }
        }

        override fun computeNext() {

            val next = gotoNext()
            if (next != null) {
                setNext(next)
            }
            else {
                done()
            }
        }

        private fun gotoNext(): File? {

            while (true) {
                val topState = state.peek() ?: return null
                val file = topState.step()
                if (file == null) {
                    // This level is exhausted, continue with the parent one
                    state.pop()
                    continue
                }
                // A file equal to the state's root is the directory being emitted by its own
                // state, so it is returned rather than pushed again. Example: top-down on
                // directory a holding file b, the state for a returns a, then b, then null, and is
                // popped.
                if (file == topState.root || !file.isDirectory || state.size >= maxDepth) {
                    return file
                }
                state.push(directoryState(file))
            }
        }
    }

    override fun iterator(): Iterator<File> {
        return WalkIterator()
    }
}
