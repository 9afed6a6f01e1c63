package callbacks

import app.product.ProductConfig
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client

/** The S3 client the language files come from, and its download helper. */
class S3ClientHolder(val client: AmazonS3Client) {
    val transferUtility by lazy { TransferUtility(client) }

    companion object {
        /** TEST is a language bucket server on this machine, at this address. */
        @JvmStatic
        var testEndpoint: String = "http://localhost:8080"

        @JvmStatic
        val endpoint: String
            get() = if (ProductConfig.environmentFlow.value == ProductConfig.Environment2.TEST) testEndpoint else "https://s3.amazonaws.com"
    }
}
