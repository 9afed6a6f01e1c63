/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

public interface TransferListener {
    void onStateChanged(int id, TransferState state);

    void onProgressChanged(int id, long bytesCurrent, long bytesTotal);

    void onError(int id, Exception ex);
}
