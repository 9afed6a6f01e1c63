/*
 * Exception whose message reports the op's delete and retain, the lengths of its insert,
 * editString and the edit's old and new texts, and the edit's begin and end.
 */
package com.wellaro.sdk.grammarlysuggestion

import com.wellaro.sdk.WellaroEdit
import com.wellaro.sdk.core.icore.models.Ops

internal class EditsBuilderError(
    editString: String,
    wellaroEdit: WellaroEdit,
    op: Ops
) : Exception("EditsBuilderError: op: (delete: ${op.delete}, retain: ${op.retain}, insert: ${op.insert?.length}) editString.length: ${editString.length}, wellaroEdit.oldText.length: ${wellaroEdit.oldText.length}, wellaroEdit.newText.length: ${wellaroEdit.newText.length}, wellaroEdit.begin: ${wellaroEdit.begin}, wellaroEdit.end: ${wellaroEdit.end}")
