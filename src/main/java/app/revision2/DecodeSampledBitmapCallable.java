/*
 * Decodes an image file into a BitmapDrawable no wider than the display. A bounds-only pass reads
 * the image width, a power-of-two sample size is picked from it, and a second pass subsamples and
 * scales the pixels, so the full-size bitmap is never loaded. A missing file throws
 * FileNotFoundException from the first pass.
 */
package app.revision2;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

public final class DecodeSampledBitmapCallable implements Callable {
    public final ImageBlurLoader owner;
    public final Resources resources;
    public final File file;

    public DecodeSampledBitmapCallable(ImageBlurLoader loader, Resources resources, File file) {
        this.owner = loader;
        this.resources = resources;
        this.file = file;
    }

    @Override
    public final Object call() throws FileNotFoundException {
        Object result;
        ImageBlurLoader loader = this.owner;
        Resources resources = this.resources;
        File file = this.file;
        Intrinsics.checkNotNullParameter(loader, "this$0");
        Intrinsics.checkNotNullParameter(resources, "$resources");

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding only the bounds fills outWidth without allocating pixels. The stream is closed
        // even if decoding throws, and errors from close are ignored.
        options.inJustDecodeBounds = true;
        FileInputStream fileInputStream = new FileInputStream(file);
        try {
            BitmapFactory.decodeStream(fileInputStream, null, options);
        } finally {
            try {
                fileInputStream.close();
            } catch (IOException ignored) {
            }
        }
        int imageWidth = options.outWidth;
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int displayWidth = Math.min(displayMetrics.widthPixels, imageWidth);
        // Example: a 4000-pixel image on a 1080-pixel display gives half width 2000. Since 2000/1
        // ≥ 1080, the sample doubles to 2, and 2000/2 = 1000 stops the loop. An image narrower
        // than the display keeps sample 1.
        int sampleSize = 1;
        if (imageWidth > displayWidth) {
            // Double the sample size while half the image width still covers the display width
            int halfImageWidth = imageWidth / 2;
            while (halfImageWidth / sampleSize >= displayWidth) {
                sampleSize *= 2;
            }
        }
        BitmapFactory.Options sampledOptions = new BitmapFactory.Options();
        sampledOptions.inSampleSize = sampleSize;
        // The density pair scales the subsampled bitmap by displayWidth × sampleSize / imageWidth.
        // In the example, 2000 pixels become 2000 × 2160 / 4000 = 1080, the display width; equal
        // values mean no scaling.
        sampledOptions.inDensity = imageWidth;
        sampledOptions.inTargetDensity = displayWidth * sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), sampledOptions);
        DisplayMetrics densityMetrics = resources.getDisplayMetrics();
        // Tagging the bitmap with the screen density keeps the drawable from rescaling it again.
        bitmap.setDensity(densityMetrics.densityDpi);
        result = new BitmapDrawable(resources, bitmap);

        return result;
    }
}
