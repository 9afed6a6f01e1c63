package wellaro.quill

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import wellaro.quill.delta.Delta
import wellaro.quill.gson.AttributesTypeAdapter
import wellaro.quill.gson.DeltaTypeAdapter
import wellaro.quill.gson.OperationTypeAdapter
import wellaro.quill.operation.InsertOperation
import wellaro.quill.operation.Operation

class DeltaDiffTest {
    private val gson = GsonBuilder()
        .registerTypeAdapter(Delta::class.java, DeltaTypeAdapter())
        .registerTypeAdapter(Operation::class.java, OperationTypeAdapter())
        .registerTypeAdapter(AttributesTypeAdapter.attributesListType, AttributesTypeAdapter())
        .create()

    @Test
    fun diffOfTwoTextsIsRetainDeleteInsertAndRoundTripsThroughGson() {
        val diff = Delta().insert("I has a cat").diff(Delta().insert("I have a cat"))
        val json = gson.toJson(diff, Delta::class.java)
        assertEquals("""{"ops":[{"retain":4},{"insert":"ve"},{"delete":1}]}""", json)
        assertEquals(diff, gson.fromJson(json, Delta::class.java))
        val composed = Delta().insert("I has a cat").compose(diff)
        assertEquals("I have a cat", composed.ops.joinToString("") { (it as InsertOperation).text })
    }

    @Test(expected = wellaro.quill.ex.DiffCannotBeAppliedException::class)
    fun diffOfNonDocumentFails() {
        Delta().retain(2).diff(Delta().insert("x"))
    }
}
