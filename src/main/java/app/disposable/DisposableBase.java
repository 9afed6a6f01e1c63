/*
 * Makes disposal of a text-change listener happen at most once and on the main thread. The atomic
 * flag moves from false to true in dispose, and the object, cast to TextChangeObservable.Listener,
 * is then removed from its view. That happens directly on the main looper, or through a posted
 * runnable from any other thread. isDisposed reads the same flag.
 */
package app.disposable;

import android.os.Looper;

import app.widget.TextChangeObservable;

import java.util.concurrent.atomic.AtomicBoolean;

import mainthread.MainThreadPoster;

import reactive.Disposable;

public abstract class DisposableBase implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final boolean isDisposed() {
        return this.disposed.get();
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first caller through, so repeated or concurrent dispose
        // calls remove the listener just once.
        if (this.disposed.compareAndSet(false, true)) {
            // The text watcher is detached on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                TextChangeObservable.Listener listener = (TextChangeObservable.Listener) this;
                listener.view.removeTextChangedListener(listener);
            } else {
                MainThreadPoster.getInstance().post(new Runnable() {
                    @Override
                    public final void run() {
                        TextChangeObservable.Listener listener = (TextChangeObservable.Listener) DisposableBase.this;
                        listener.view.removeTextChangedListener(listener);
                    }
                });
            }
        }
    }
}
