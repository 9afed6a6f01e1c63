/*
 * A Runnable that asks the owner's blurredBackground to load a blurred image of the captured file
 * into the captured ImageView. The owner and the view are checked for null when it runs; the file
 * is passed on unchecked.
 */
package app.revision2;

import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

public final class SetBackgroundTask implements Runnable {
    public final ZalbeFenView owner;
    public final ImageView view;
    public final File file;

    public SetBackgroundTask(ZalbeFenView revisionView, ImageView view, File file) {
        this.owner = revisionView;
        this.view = view;
        this.file = file;
    }

    @Override
    public final void run() {
        ZalbeFenView revisionView = this.owner;
        ImageView background = this.view;
        File file = this.file;
        Intrinsics.checkNotNullParameter(revisionView, "this$0");
        Intrinsics.checkNotNullParameter(background, "$background");
        revisionView.blurredBackground.loadBlurredImage(background, file);
    }
}
