package callbacks

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.services.s3.AmazonS3Client

/** The S3 client the language files come from, and its download helper. */
class S3ClientHolder(val client: AmazonS3Client) {
    val transferUtility by lazy { TransferUtility(client) }
}
