package callbacks

import javax.inject.Provider

/** The bucket and key of the next download, and the client that makes it. */
class S3Request(val clientProvider: Provider<S3ClientHolder>) {
    lateinit var bucketName: String
    lateinit var key: String
}
