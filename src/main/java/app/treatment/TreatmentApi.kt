package app.treatment

import app.product.ProductConfig
import app.product.ProductConfig.Environment2
import app.product.ProductConfig.UrlMapping
import app.product.ServerUrlLookup
import com.wellaro.infra.network.ApiResult
import treatment.ExperimentNameList
import treatment.Treatment
import xw.a_2
import xw.o_2

interface TreatmentApi {
    /**
     * Each entry pairs a base URL with its environment, and lookupUrl picks the entry by
     * environment.
     */
    enum class TreatmentServer(
        override val link: String,
        override val server: Environment2,
    ) : UrlMapping<Environment2, String> {
        PROD(link = "https://treatment.prod.example", server = Environment2.PROD),
        TEST(link = "https://treatment.test.example", server = Environment2.TEST),
        QA(link = "https://treatment.qa.example", server = Environment2.QA);

        companion object {
            /**
             * The default is read at call time, so the URL follows the current environmentFlow
             * value.
             */
            internal fun getBaseUrl(server: Environment2 = ProductConfig.environmentFlow.value) =
                ServerUrlLookup.lookupUrl(values(), server)
        }
    }

    /**
     * Takes the experiment names and returns their treatments as a list.
     */
    @o_2("/treatment/get")
    suspend fun getTreatments(@a_2 experimentNames: ExperimentNameList): ApiResult<List<Treatment>>

    @o_2("/treatment/log")
    suspend fun logTreatment(@a_2 treatment: Treatment): ApiResult<Unit>
}
