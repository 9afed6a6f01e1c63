package app.treatment.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A stand-in for the experiments ("treatment") server, on this machine's loopback.
 * POST /treatment/get takes a JSON array of experiment names and answers with one treatment per
 * experiment it runs: the group comes from its own rule, a stable hash of the caller and the
 * experiment over the experiment's groups; names it does not run are left out.
 * POST /treatment/log records the exposure of a treatment it handed out, and refuses others (400).
 */
class TreatmentServer(
    /** The experiments this server runs, by name, with their groups. */
    private val experiments: Map<String, List<String>>,
    /** Of those, the ones that are feature gates rather than experiments. */
    private val gates: Set<String> = emptySet(),
) {
    private val server = MockWebServer()
    val logged: MutableList<String> = CopyOnWriteArrayList()

    val baseUrl: String get() = server.url("/").toString()

    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/treatment/get" -> treatments(request)
                "/treatment/log" -> log(request)
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
    }

    fun shutdown() = server.shutdown()

    /** The group this server gives [experiment] for [caller]. */
    fun groupOf(experiment: String, caller: String): String {
        val groups = experiments.getValue(experiment)
        return groups[Math.floorMod("$caller|$experiment".hashCode(), groups.size)]
    }

    private fun caller(request: RecordedRequest) = request.getHeader("Authorization") ?: "anonymous"

    private fun treatments(request: RecordedRequest): MockResponse {
        val names = runCatching { Json.parseToJsonElement(request.body.readUtf8()).jsonArray }
            .getOrElse { return MockResponse().setResponseCode(400) }
            .map { it.jsonPrimitive.content }
        val caller = caller(request)
        val answer = JsonArray(names.filter { it in experiments }.map { name ->
            JsonObject(mapOf(
                "experimentName" to JsonPrimitive(name),
                "type" to JsonPrimitive(if (name in gates) "gate" else "experiment"),
                "containerId" to JsonPrimitive(caller),
                "experimentId" to JsonPrimitive(name.hashCode().toString()),
                "groupName" to JsonPrimitive(groupOf(name, caller)),
                "isTest" to JsonPrimitive(false),
                "overrideType" to JsonNull,
                "qualifiedName" to JsonPrimitive(name),
                "sender" to JsonPrimitive("treatment-server"),
                "userId" to JsonNull,
            ))
        })
        return MockResponse().setHeader("Content-Type", "application/json").setBody(answer.toString())
    }

    private fun log(request: RecordedRequest): MockResponse {
        val treatment = runCatching { Json.parseToJsonElement(request.body.readUtf8()).jsonObject }
            .getOrElse { return MockResponse().setResponseCode(400) }
        val name = treatment["experimentName"]?.jsonPrimitive?.content
        val group = treatment["groupName"]?.jsonPrimitive?.content
        val caller = treatment["containerId"]?.jsonPrimitive?.content ?: caller(request)
        if (name == null || name !in experiments || group != groupOf(name, caller)) {
            return MockResponse().setResponseCode(400)
        }
        logged += name
        return MockResponse().setResponseCode(200)
    }
}
