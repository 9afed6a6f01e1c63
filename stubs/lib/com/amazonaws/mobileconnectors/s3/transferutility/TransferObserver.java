/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

/** One transfer; its listener hears progress, completion or failure. */
public class TransferObserver {
    final int id;
    volatile TransferListener listener;

    TransferObserver(int id) {
        this.id = id;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
    }
}
