/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.services.s3.model;

public class GetObjectRequest {
    private final String bucketName;
    private final String key;

    public GetObjectRequest(String bucketName, String key) {
        this.bucketName = bucketName;
        this.key = key;
    }

    public String getBucketName() { return bucketName; }

    public String getKey() { return key; }
}
