/*
 * Sets up EmojiCompat to load its emoji metadata from a font file bundled in the app's assets. The
 * constructor gives EmojiCompat an ApplicationContextHolder as its metadata loader. When
 * EmojiCompat calls load, the holder starts a new thread running EmojiLoader, which builds a
 * MetadataRepo from FONT_NAME and reports the outcome to the callback.
 */
package app.emoji2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.MetadataRepo;

public final class EmojiCompatConfig extends EmojiCompat.Config {
    public EmojiCompatConfig(Context context) {
        super(new ApplicationContextHolder(context));
    }

    public static final class EmojiLoader implements Runnable {
        public final Context context;
        public final EmojiCompat.MetadataRepoLoaderCallback callback;

        public EmojiLoader(Context context, EmojiCompat.MetadataRepoLoaderCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override // Runnable
        public final void run() {
            try {
                MetadataRepo assetMetadata = MetadataRepo.create(context.getAssets(), FONT_NAME);
                callback.onLoaded(assetMetadata);
            } catch (Throwable throwable) {
                callback.onFailed(throwable);
            }
        }
    }

    /** The bundled emoji font in the assets. */
    public static final String FONT_NAME = "NotoColorEmojiCompat.ttf";

    public static final class ApplicationContextHolder implements EmojiCompat.MetadataRepoLoader {
        public final Context appContext;

        public ApplicationContextHolder(Context context) {
            // Only the application context is stored, not whatever narrower context the caller
            // passed in.
            Context appContext = context.getApplicationContext();
            this.appContext = appContext;
        }

        @Override
        public void load(@NonNull EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
            Thread thread = new Thread(new EmojiLoader(appContext, loaderCallback), "EmojiCompatInitializer");
            thread.setDaemon(false);
            thread.start();
        }
    }
}
