package com.wellaro.stubs.tracking

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocketFactory
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

/**
 * Replacement, on loopback only, for the tracking backends the app posts to:
 * - GNAR events: POST .../events with a batch {client, containerId, ..., events: [...]};
 * - session-end ingest: POST .../v1/events with datasetName/serviceName headers;
 * - front-end metrics: POST /batch/import with a JSON array of {name, type, value, labels};
 * - Sumo Logic logs: POST .../receiver/v1/http/... with one JSON entry per line.
 * It checks each request, keeps what it accepted (events by name, ingest datasets, counters summed by
 * name, log entries) and answers 200, or 400 for a malformed request and 404 for an unknown path.
 * With tls = true it serves HTTPS with its own certificate; [clientSocketFactory] trusts it.
 */
class TrackingServer(tls: Boolean = false) : Closeable {

    /** Each accepted GNAR event, with the batch fields (client, containerId, batchId...) merged in. */
    val gnarEvents: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Ingested records by dataset name. */
    val datasets: MutableMap<String, MutableList<JsonElement>> = ConcurrentHashMap()

    /** Front-end metrics as received, and counters summed by metric name. */
    val metrics: MutableList<JsonObject> = CopyOnWriteArrayList()
    val counters: MutableMap<String, Double> = ConcurrentHashMap()

    /** Log entries received by the log collector. */
    val logs: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Every request the server answered, in order: method, path and status. */
    val answered = LinkedBlockingQueue<String>()

    private val server = MockWebServer()
    private val certificate: HeldCertificate? = if (tls) {
        HeldCertificate.Builder()
            .addSubjectAlternativeName("localhost")
            .addSubjectAlternativeName("127.0.0.1")
            .build()
    } else null

    val clientSocketFactory: SSLSocketFactory?
        get() = certificate?.let {
            HandshakeCertificates.Builder().addTrustedCertificate(it.certificate).build().sslSocketFactory()
        }

    init {
        certificate?.let {
            server.useHttps(HandshakeCertificates.Builder().heldCertificate(it).build().sslSocketFactory(), false)
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val status = try {
                    handle(request)
                } catch (e: RuntimeException) {
                    400
                }
                answered.add("${request.method} ${request.path} $status")
                return MockResponse().setResponseCode(status).setBody(if (status == 200) "{}" else "")
            }
        }
        server.start()
    }

    /** Base URL without the trailing slash, e.g. https://localhost:41234 */
    val baseUrl: String
        get() = server.url("/").toString().trimEnd('/')

    /** Waits for the next answered request, or null after the timeout. */
    fun awaitRequest(seconds: Long = 5): String? = answered.poll(seconds, TimeUnit.SECONDS)

    private fun handle(request: RecordedRequest): Int {
        if (request.method != "POST") return 404
        val path = request.requestUrl?.encodedPath ?: return 404
        val body = request.body.readUtf8()
        return when {
            path.endsWith("/v1/events") -> ingest(request, body)
            path.endsWith("/events") -> gnar(body)
            path == "/batch/import" -> femetrics(body)
            path.contains("/receiver/v1/http/") -> sumo(body)
            else -> 404
        }
    }

    private fun gnar(body: String): Int {
        val batch = JsonParser.parseString(body).asJsonObject
        val events = batch.getAsJsonArray("events") ?: return 400
        if (!batch.has("client") || !batch.has("containerId")) return 400
        val accepted = events.map { element ->
            val event = element.asJsonObject
            if (!event.has("eventName")) return 400
            event.deepCopy().also { copy ->
                batch.entrySet().filter { it.key != "events" }.forEach { (key, value) -> copy.add(key, value) }
            }
        }
        gnarEvents.addAll(accepted)
        return 200
    }

    private fun ingest(request: RecordedRequest, body: String): Int {
        val dataset = request.getHeader("datasetName") ?: return 400
        request.getHeader("serviceName") ?: return 400
        val parsed = JsonParser.parseString(body)
        val records = if (parsed.isJsonArray) parsed.asJsonArray.toList() else listOf(parsed)
        if (records.any { !it.isJsonObject }) return 400
        datasets.getOrPut(dataset) { CopyOnWriteArrayList() }.addAll(records)
        return 200
    }

    private fun femetrics(body: String): Int {
        val batch: JsonArray = JsonParser.parseString(body).asJsonArray
        val received = batch.map { it.asJsonObject }
        if (received.any { !it.has("name") || !it.has("type") || !it.has("value") }) return 400
        received.forEach { metric ->
            if (metric.get("type").asString.equals("counter", ignoreCase = true)) {
                counters.merge(metric.get("name").asString, metric.get("value").asDouble, Double::plus)
            }
        }
        metrics.addAll(received)
        return 200
    }

    private fun sumo(body: String): Int {
        val entries = body.lineSequence().filter { it.isNotBlank() }.map { JsonParser.parseString(it).asJsonObject }.toList()
        if (entries.isEmpty()) return 400
        logs.addAll(entries)
        return 200
    }

    override fun close() {
        server.shutdown()
    }
}
