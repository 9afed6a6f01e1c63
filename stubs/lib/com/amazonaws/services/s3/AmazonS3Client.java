/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.services.s3;

import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AmazonS3Client {
    private final String endpoint;

    public AmazonS3Client(String endpoint) {
        this.endpoint = endpoint;
    }

    /** Null when the object does not exist. */
    public S3Object getObject(GetObjectRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(endpoint + "/" + request.getBucketName() + "/" + request.getKey()).openConnection();
            if (connection.getResponseCode() == 404) {
                return null;
            }
            return new S3Object(connection.getInputStream(), connection.getContentLengthLong());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
