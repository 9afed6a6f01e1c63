package com.wellaro.sdk

import com.wellaro.sdk.core.icore.models.Context
import com.wellaro.sdk.core.icore.models.Ops
import com.wellaro.sdk.core.utils.ResourceProvider
import com.wellaro.sdk.grammarlysuggestion.EditsBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class EditsBuilderTest {
    private val builder = EditsBuilder(object : ResourceProvider {
        override fun getColor(colorId: Int) = 0
        override fun getDimension(dimenId: Int) = 0f
        override fun shouldLabelBuilderTextBeBold() = false
    })

    @Test
    fun opsOverTheContextBecomeEditsOfTheText() {
        val text = "She go to school and i like it"
        // context "go to school and i" (4..22): "go" becomes "goes", "i" becomes "I"
        val ops = listOf(Ops.delete(2), Ops.insert("goes"), Ops.retain(15), Ops.delete(1), Ops.insert("I"))
        val edits = builder.build(ops, Context(4, 22), text, isFsr = false)
        assertEquals(listOf(WellaroEdit("go", "goes", 4, 6), WellaroEdit("i", "I", 21, 22)), edits)
    }

    @Test
    fun aFullSentenceRewriteIsOneEditOverTheChangedSpan() {
        val text = "She go to school and i like it"
        val ops = listOf(Ops.delete(2), Ops.insert("goes"), Ops.retain(15), Ops.delete(1), Ops.insert("I"))
        val edits = builder.build(ops, Context(4, 22), text, isFsr = true)
        assertEquals(listOf(WellaroEdit("go to school and i", "goes to school and I", 4, 22)), edits)
    }

    @Test(expected = EditsBuilder.GetOpsException::class)
    fun aDeletePastTheContextIsRefused() {
        builder.build(listOf(Ops.retain(2), Ops.delete(5)), Context(0, 4), "abcdefgh", isFsr = false)
    }
}
