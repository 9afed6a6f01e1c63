package ime

/**
 * Syncs the field's selection with the tracker's selection end: when a sync finds no selection in the field
 * although the input started with a cursor at [selectionEnd], the cursor is put back there.
 */
class SelectionSyncBlock(private val core: ImeCore, private val selectionEnd: Int?) : suspend (Int?) -> Unit {
    override suspend fun invoke(trackedEnd: Int?) {
        if (trackedEnd == null && selectionEnd != null) {
            core.reader.inputConnection?.setSelection(selectionEnd, selectionEnd)
        }
    }
}
