package app.emoji2;

import android.content.Context;

import androidx.emoji2.text.a_2$a_3$a;
import androidx.emoji2.text.f_2;

public final class EmojiCompatConfig extends androidx.emoji2.text.a_2.c_2 {
    public EmojiCompatConfig(Context context) {
        // Only the application context is kept, so this config cannot keep an activity alive.
        super(new ApplicationContextHolder(context));
    }

    public static final class EmojiLoader implements Runnable {
        public final Context context;
        public final androidx.emoji2.text.a_2.h_2 callback;

        public EmojiLoader(Context context, a_2$a_3$a callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override // Runnable
        public final void run() {
            try {
                f_2 assetMetadata = f_2.a(context.getAssets());
                callback.a(assetMetadata);
            } catch (Throwable throwable) {
                ((a_2$a_3$a) callback).this$0.a.c(throwable);
            }
        }
    }

    public static final class ApplicationContextHolder implements androidx.emoji2.text.a_2.g_2 {
        public final Context appContext;

        public ApplicationContextHolder(Context context) {
            // Taken once here; everything later uses this application context rather than the
            // caller's context.
            Context appContext = context.getApplicationContext();
            this.appContext = appContext;
        }
    }
}
