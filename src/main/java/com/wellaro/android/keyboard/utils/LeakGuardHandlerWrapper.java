package com.wellaro.android.keyboard.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * A handler that holds its owner weakly, so queued messages do not keep the owner alive.
 */
public class LeakGuardHandlerWrapper<T> extends Handler {
    private final WeakReference<T> mOwnerInstanceRef;

    public LeakGuardHandlerWrapper(final T ownerInstance, final Looper looper) {
        super(looper);
        mOwnerInstanceRef = new WeakReference<>(ownerInstance);
    }

    /** Null once the owner is gone. */
    public T getOwnerInstance() {
        return mOwnerInstanceRef.get();
    }
}
