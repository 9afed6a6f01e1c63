/*
 * Stand-in for the AWS SDK for Android (com.amazonaws S3 and its transfer utility; not served
 * here): only the members the keyboard calls. Objects are read over plain HTTP GET from
 * <endpoint>/<bucket>/<key>.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** Downloads objects to files on its own thread. */
public class TransferUtility {
    private static final AtomicInteger ids = new AtomicInteger();
    private final AmazonS3Client client;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public TransferUtility(AmazonS3Client client) {
        this.client = client;
    }

    public TransferObserver download(String bucket, String key, File file) {
        TransferObserver observer = new TransferObserver(ids.incrementAndGet());
        executor.execute(() -> {
            try {
                S3Object object = client.getObject(new GetObjectRequest(bucket, key));
                if (object == null) {
                    throw new IllegalStateException("no such object: " + bucket + "/" + key);
                }
                long total = object.getContentLength();
                long done = 0;
                try (InputStream in = object.getObjectContent(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (observer.listener != null) {
                            observer.listener.onProgressChanged(observer.id, done, Math.max(total, done));
                        }
                    }
                }
                if (observer.listener != null) {
                    observer.listener.onStateChanged(observer.id, TransferState.COMPLETED);
                }
            } catch (Exception e) {
                if (observer.listener != null) {
                    observer.listener.onError(observer.id, e);
                }
            }
        });
        return observer;
    }
}
