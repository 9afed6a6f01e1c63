/*
 * Loads the native spelling libraries when the class is first used and wraps a native keyboard
 * core built from a configuration. The create method points the configuration at a models
 * directory under the app's files directory. The constructor asks the native provider for a core
 * and throws, using the provider's second value as the message, when the returned core pointer is
 * zero. A shared counter rises on each construction and falls on finalization.
 */
package spell;

import android.content.Context;
import android.util.Log;

import com.wellaro.mobile.libmspell.Configuration;
import com.wellaro.mobile.libmspell.KeyboardCore;
import com.wellaro.mobile.libmspell.KeyboardCoreEither;
import com.wellaro.mobile.libmspell.MobileSpellJNI;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public final class MobileSpellCore {

    static {
        // If either library fails to load, an error is printed and the process exits, since none
        // of the native calls below could work.
        try {
            System.loadLibrary("c++_shared");
            System.loadLibrary("mspell-jni");
        } catch (Throwable e) {
            System.err.println("Library: mspell-jni wasn't found.");
            System.exit(1);
        }
    }

    public static final AtomicInteger instanceCount = new AtomicInteger();
    public final KeyboardCore core;

    public MobileSpellCore(Configuration configuration) {
        // With 10 as the threshold, the eleventh instance and every later one log a warning while
        // earlier ones remain unfinalized.
        int instances = instanceCount.incrementAndGet();
        if (instances > 10) {
            Log.e("b","WARNING: make sure that MobileCore instances are not leaking, more than " + instances + " instances already created");
        }

        KeyboardCoreEither logicProvider = new KeyboardCoreEither(MobileSpellJNI.KeyboardCoreProvider_create(configuration.swigCPtr,configuration));
        long corePointer = MobileSpellJNI.KeyboardCoreEither_first_get(logicProvider.swigCPtr, logicProvider);
        KeyboardCore core = corePointer == 0L ? null : new KeyboardCore(corePointer);
        if (core == null) {
            throw new RuntimeException("Failed to initialize mspell [" + MobileSpellJNI.KeyboardCoreEither_second_get(logicProvider.swigCPtr, logicProvider) + "]");
        }
        long firstPointer = MobileSpellJNI.KeyboardCoreEither_first_get(logicProvider.swigCPtr, logicProvider);
        this.core = firstPointer != 0L ? new KeyboardCore(firstPointer) : null;
    }

    public static synchronized MobileSpellCore create(Context context) {
        return new MobileSpellCore(new Configuration(new File(context.getFilesDir(), "models").getAbsolutePath()));
    }

    @Override
    public final void finalize() {
        try {
            super.finalize();
            instanceCount.decrementAndGet();
        } catch (Throwable thrown) {
            // Any throwable from the superclass finalize is rethrown unchanged through sneakyThrow
            // without being declared.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows a checked throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
