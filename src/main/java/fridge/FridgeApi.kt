/*
 * Talks to an update-check service over HTTP and downloads files, either whole or streamed in
 * chunks. One shared Ktor client with JSON content negotiation serves all calls, and close
 * releases it, so no request should be made after closing. The update check builds a client
 * manifest from the given info and assets, posts it with auth headers and cookies, and decodes the
 * JSON reply.
 */
package fridge

import app.core.FridgeConfig
import entity.Asset
import entity.AuthRequestContext
import entity.CheckUpdatePayload
import entity.CheckUpdateReturn
import entity.ClientInfo
import entity.ClientManifest
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.request.headers
import io.ktor.client.request.prepareGet
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.serialization.kotlinx.json.json
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readRemaining
import io.ktor.utils.io.core.isEmpty
import io.ktor.utils.io.core.readBytes
import kotlinx.serialization.json.Json
import java.io.Closeable
import java.io.IOException

class FridgeApi : Closeable {
    /**
     * Unknown keys are ignored and lenient parsing is on, so extra or loosely formatted fields in
     * replies do not fail decoding.
     */
    private val httpClient: HttpClient = HttpClient {
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                isLenient = true
            }, ContentType.Application.Json)
        }
    }

    companion object {
        /**
         * This is a getter, so the base URL is read from config on every access, and the paths
         * below are appended to it with no separator added.
         */
        private val FRIDGE_ENDPOINT: String get() = app.core.FridgeConfig.FRIDGE_SERVICE_URL

        private val UPDATE_API get() = FRIDGE_ENDPOINT + "public/v1/checkUpdate"
        private val FORCED_UPDATE_API get() =
            FRIDGE_ENDPOINT + "public/v1/checkUpdateForced"
    }

    suspend fun checkUpdates(
        clientInfo: ClientInfo,
        assets: List<Asset>,
        forced: Boolean,
        arc: AuthRequestContext
    ): CheckUpdateReturn {
        val manifest = ClientManifest(clientInfo, assetList = assets)
        return httpClient.request {
            url(if (forced) FORCED_UPDATE_API else UPDATE_API)
            contentType(ContentType.Application.Json);
            setBody(CheckUpdatePayload(clientManifest = manifest))
            headers {
                append("Origin", app.core.FridgeConfig.FRIDGE_SERVICE_ORIGIN)
                append("User-Agent", arc.userAgent)
                append("X-CSRF-Token", arc.csrf)
                append("X-Client-Type", arc.clientType)
                append("X-Client-Version", clientInfo.clientVersion)
                // Each map entry prints as key=value, and the entries are joined in insertion
                // order, for example "grauth=a;csrf-token=b;tdi=c;gnar_containerId=d".
                append("Cookie",
                    mapOf(
                        "grauth" to arc.grauth,
                        "csrf-token" to arc.csrf,
                        "tdi" to arc.tdi,
                        "gnar_containerId" to arc.containerId
                    ).entries.joinToString(";"))
            }
            method = HttpMethod.Post
        }.body()
    }

    @Throws(IOException::class)
    override fun close() {
        httpClient.close()
    }

    suspend fun downloadFile(downloadUrl: String): ByteArray {
        val response = httpClient.request {
            url(downloadUrl)
            method = HttpMethod.Get
        }
        // Only 2xx statuses pass; for example, 304 throws while 204 returns an empty array.
        if (response.status.value < 200 || response.status.value >= 300) {
            throw RuntimeException("failed to download file $response")
        }
        return response.body<ByteArray>()
    }

    suspend fun downloadFile(
        downloadUrl: String,
        onChunkData: (ByteArray) -> Unit
    ) {
        // execute keeps the response open only inside this block, so every chunk is delivered
        // before the call returns.
        httpClient.prepareGet(downloadUrl).execute { response ->
            if (response.status.value < 200 || response.status.value >= 300) {
                throw RuntimeException("failed to download file $response")
            }
            val channel: ByteReadChannel = response.body()
            // Stream the body in chunks of up to 4096 bytes
            while (!channel.isClosedForRead) {
                val packet = channel.readRemaining(4096L)
                // readBytes drains the whole packet, so this loop runs once per non-empty packet
                // and hands the callback at most 4096 bytes each time.
                while (!packet.isEmpty) {
                    onChunkData(packet.readBytes())
                }
            }
        }
    }
}
