package com.wellaro.android.keyboard.utils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds a result that another thread sets; get waits for it up to a timeout.
 */
public class AsyncResultHolder<E> {
    private final Object mLock = new Object();
    private final String mTag;
    private final CountDownLatch mLatch = new CountDownLatch(1);
    private E mResult;

    public AsyncResultHolder(final String tag) {
        mTag = tag;
    }

    /** Only the first result counts. */
    public void set(final E result) {
        synchronized (mLock) {
            if (mLatch.getCount() > 0) {
                mResult = result;
                mLatch.countDown();
            }
        }
    }

    /** The result, or defaultValue when none is set within timeOut milliseconds. */
    public E get(final E defaultValue, final long timeOut) {
        try {
            return mLatch.await(timeOut, TimeUnit.MILLISECONDS) ? mResult : defaultValue;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return defaultValue;
        }
    }

    @Override
    public String toString() {
        return mTag;
    }
}
