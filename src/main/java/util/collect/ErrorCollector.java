/*
 * Collects errors atomically in one reference. Each new error is merged with the one already held
 * into a CombinedException. Once takeError swaps in the terminal marker, later additions are
 * refused and return false.
 */
package util.collect;

import java.util.concurrent.atomic.AtomicReference;

import errors.CombinedException;

public final class ErrorCollector extends AtomicReference<Throwable> {

    public final boolean addThrowable(Throwable error) {
        boolean z;
        do {
            Throwable ex = get();
            z = false;
            if (ex == ErrorTerminal.TERMINATED) {
                return false;
            }
            Throwable current = ex == null ? error : new CombinedException(ex, error);
            do {
                if (compareAndSet(ex, current)) {
                    z = true;
                    break;
                }
            } while (get() == ex);
        } while (!z);
        return true;
    }

    public final Throwable takeError() {
        Throwable ex = get();
        // Returns null if nothing was added; once terminated, each later call returns the marker
        // itself.
        return ex != ErrorTerminal.TERMINATED ? getAndSet(ErrorTerminal.TERMINATED) : ex;
    }
}
