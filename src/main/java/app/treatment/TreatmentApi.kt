/*
 * A Retrofit interface that posts experiment names to fetch treatments and posts a treatment to
 * log it, with the base URL chosen per environment.
 */
package app.treatment

import app.product.ProductConfig
import app.product.ProductConfig.Environment2
import app.product.ProductConfig.UrlMapping
import app.product.ServerUrlLookup
import com.wellaro.infra.network.ApiResult
import treatment.ExperimentNameList
import treatment.Treatment
import retrofit2.http.Body
import retrofit2.http.POST

interface TreatmentApi {
    /**
     * Each constant maps an Environment2 to its link through UrlMapping, so ServerUrlLookup can
     * search values() by server.
     */
    enum class TreatmentServer(
        override val link: String,
        override val server: Environment2,
    ) : UrlMapping<Environment2, String> {
        PROD(link = "https://treatment.prod.example", server = Environment2.PROD),
        TEST(link = "https://treatment.test.example", server = Environment2.TEST),
        QA(link = "https://treatment.qa.example", server = Environment2.QA);

        companion object {
            /** TEST is a treatment server on this machine, at this address. */
            var testBaseUrl: String = "http://localhost:8080/"

            /**
             * The default argument reads ProductConfig.environmentFlow.value on each call. TEST
             * returns the mutable testBaseUrl instead of TEST's link, while
             * getBaseUrl(Environment2.QA), for example, goes to lookupUrl.
             */
            internal fun getBaseUrl(server: Environment2 = ProductConfig.environmentFlow.value) =
                if (server == Environment2.TEST) testBaseUrl else ServerUrlLookup.lookupUrl(values(), server)
        }
    }

    @POST("/treatment/get")
    suspend fun getTreatments(@Body experimentNames: ExperimentNameList): ApiResult<List<Treatment>>

    @POST("/treatment/log")
    suspend fun logTreatment(@Body treatment: Treatment): ApiResult<Unit>
}
