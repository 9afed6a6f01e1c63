/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.services.s3.model;

import java.io.InputStream;

public class S3Object {
    private final InputStream objectContent;
    private final long contentLength;

    public S3Object(InputStream objectContent, long contentLength) {
        this.objectContent = objectContent;
        this.contentLength = contentLength;
    }

    public InputStream getObjectContent() { return objectContent; }

    public long getContentLength() { return contentLength; }
}
