package com.wellaro.sdk

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.wellaro.sdk.core.capi.messages.CheetahResponse
import com.wellaro.sdk.core.capi.messages.SocketMessage
import com.wellaro.sdk.core.capi.models.SubmitRequest
import com.wellaro.sdk.core.capi.websocket.CapiMessageParser
import com.wellaro.sdk.server.CapiRules
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import wellaro.quill.delta.Delta

@RunWith(RobolectricTestRunner::class)
class CapiMessageParserTest {
    private val parser = CapiMessageParser(Gson())

    @Test
    fun anAlertIsReadWithItsTransform() {
        val text = "and i went"
        val finding = CapiRules.check(text, emptySet()).single()
        val alert = parser.fromJson(CapiRules.alertJson(7, 3, text, finding).toString()) as SocketMessage.CapiAlertMessage
        assertEquals(listOf(7, 3, 4, 5, 4, 5), listOf(alert.id, alert.rev, alert.begin, alert.end, alert.highlightBegin, alert.highlightEnd))
        assertEquals(listOf("I"), alert.replacements)
        val transform = alert.transformJson!!
        assertEquals(4 to 5, transform.context.start to transform.context.end)
        assertEquals(4 to 5, transform.highlights.single().start to transform.highlights.single().end)
        assertEquals(listOf(1, null), transform.alternatives.single().ops.map { it.delete })
        assertEquals("false", alert.extraProperties!!.canBeAddedToDictionary)
    }

    @Test
    fun unknownActionsAndBrokenTextAreDropped() {
        assertNull(parser.fromJson("""{"action":"unknown"}"""))
        assertNull(parser.fromJson("not json"))
    }

    @Test
    fun aRewriteWhoseDeltaDeletesNothingIsDropped() {
        fun result(delete: Int) = """{"type":"cheetah:result","POKQGuTeTGDatN":"cheetah:result","id":1,"promptId":1,""" +
            """"usage":{"promptsRemaining":4,"promptsAllocated":5,"refillDate":"2026-01-01T00:00:00.000Z"},""" +
            """"text":{"plain":"the cat","interrupted":false,"renderDiff":true,"delta":{"ops":[{"retain":4},{"delete":$delete}]}}}"""
        val kept = parser.fromJson(result(1)) as CheetahResponse.CheetahResultResponse
        assertEquals(Delta().retain(4).delete(1), kept.text!!.delta)
        assertNull(parser.fromJson(result(0)))
    }

    @Test
    fun aTextChangeIsWrittenAsSubmitOtWithQuillOps() {
        val delta = Delta().retain(4).insert("big ").delete(2)
        val json = JsonParser.parseString(parser.toJson(SubmitRequest.SubmitChangeRequest(5, listOf(delta), 2, 10, text = "the big cat"))).asJsonObject
        assertEquals("submit_ot", json.get("action").asString)
        assertEquals(listOf(5, 2, 10), listOf(json.get("id").asInt, json.get("rev").asInt, json.get("doc_len").asInt))
        assertEquals("""[{"ops":[{"retain":4},{"insert":"big "},{"delete":2}]}]""", json.get("deltas").toString())
    }
}
