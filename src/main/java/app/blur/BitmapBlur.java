/*
 * Blurs a bitmap cheaply by drawing it shrunk by params.scale into a temporary ARGB_8888 bitmap,
 * blurring that small copy, then enlarging it to params.width × params.height. renderScriptBlur
 * runs RenderScript's intrinsic blur and writes the result back into temp. If it throws
 * RSRuntimeException, fastBlur runs a two-pass stack blur on the CPU over the same pixels instead.
 * Both paths leave the result in temp, so the final scaling step treats them alike.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * [ BitmapBlur ]
 * All-purpose scalable fast blur.
 * ---
 */
public final class BitmapBlur {
    /**
     * Returns null when either downsampled side rounds down to zero, e.g. width 3 at scale 4. At
     * scale 1 it returns the blurred temp bitmap itself; otherwise it returns a new bitmap at the
     * full target size.
     */
    public static Bitmap fastBlur(Context context, Bitmap bitmap, BlurParams params) {
        // Integer division, e.g. 1080 × 1920 at scale 4 gives a 270 × 480 working bitmap.
        int sampleWidth = params.width / params.scale, sampleHeight = params.height / params.scale;
        for (int param : new int[] { sampleWidth, sampleHeight }) {
            if (param == 0) return null;
        }

        // Render to temp-bitmap
        final Bitmap temp = Bitmap.createBitmap(
                sampleWidth, sampleHeight, Bitmap.Config.ARGB_8888
        );
        final Canvas canvas = new Canvas(temp);
        // Shrinking the canvas by 1 / scale makes the full-size source land at the working size;
        // source pixels beyond params.width × params.height fall outside and are cropped.
        final float scale = 1.0f / params.scale;
        canvas.scale(scale, scale);
        Paint paint = new Paint();
        paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // Blur
        Bitmap blurred = temp;
        try {
            // ScriptIntrinsicBlur accepts radii above 0 up to 25. Other values raise
            // RSIllegalArgumentException, a subclass of RSRuntimeException, so they also end up in
            // the CPU path below.
            renderScriptBlur(context, temp, params.radius);
        } catch (RSRuntimeException e) {
            if (params.radius >= 1) {
                // Fallback when RenderScript fails: stack blur on the CPU,
                // a horizontal pass followed by a vertical pass.

                int w = blurred.getWidth(), h = blurred.getHeight();
                // Pixels are packed ARGB ints in row-major order, so pixel (x, y) sits at y * w +
                // x.
                int[] pixels = new int[w * h];
                blurred.getPixels(pixels, 0, w, 0, 0, w, h);

                int wm = w - 1, hm = h - 1, wh = w * h;
                int div = params.radius + params.radius + 1;

                int[] r = new int[wh], g = new int[wh], b = new int[wh];
                int rSum, gSum, bSum, pxIdx, y, x, i;
                // divSum is (radius + 1) squared, the total of the triangular weights; radius 3
                // gives div 7 and weights 1,2,3,4,3,2,1 summing to 16.
                int divSum = (div + 1) >> 1;
                divSum *= divSum;
                // dv turns a weighted channel sum into its average by lookup; the largest possible
                // sum, 255 * divSum, stays below the table length.
                int[] dv = new int[256 * divSum];
                for (i = 0; i < 256 * divSum; i++)
                    dv[i] = (i / divSum);

                // Ring buffer holding the RGB values of the div pixels currently inside the
                // window.
                int[][] stack = new int[div][3];
                int stackpointer, stackStart, rbs, r1 = params.radius + 1;
                // rSum, gSum and bSum hold the weighted totals. The Out sums cover the left half
                // including the centre, whose weights each drop by one per step. The In sums cover
                // the right half, whose weights each rise by one.
                int rOutSum, gOutSum, bOutSum, rInSum, gInSum, bInSum;

                // Caches the clamped position of the pixel entering the window, filled on the
                // first row or column and reused after; sized for the longer pass.
                int[] vmin = new int[Math.max(w, h)];

                pxIdx = 0;

                for (y = 0; y < h; y++) {
                    rSum = gSum = bSum = rOutSum = gOutSum = bOutSum = rInSum = gInSum = bInSum = 0;
                    // Primes the window for this row: offsets before the row start repeat its
                    // first pixel, and weight r1 - |i| gives 1,2,3,2,1 for radius 2.
                    for (i = -params.radius; i <= params.radius; i++) {
                        int p = pixels[pxIdx + Math.min(wm, Math.max(i, 0))];
                        int[] sir = stack[i + params.radius];
                        sir[0] = (p & 0xff0000) >> 16;
                        sir[1] = (p & 0x00ff00) >> 8;
                        sir[2] = (p & 0x0000ff);
                        rbs = r1 - Math.abs(i);
                        rSum += sir[0] * rbs;
                        gSum += sir[1] * rbs;
                        bSum += sir[2] * rbs;
                        if (i > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }
                    }
                    stackpointer = params.radius;

                    for (x = 0; x < w; x++) {
                        r[pxIdx] = dv[rSum];
                        g[pxIdx] = dv[gSum];
                        b[pxIdx] = dv[bSum];

                        // Each left-half pixel loses one unit of weight, which takes the oldest
                        // pixel, at weight 1, out of the sum entirely.
                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;

                        // Adding div keeps the index non-negative; this slot holds the oldest
                        // pixel, which the incoming one overwrites.
                        stackStart = stackpointer - params.radius + div;
                        int[] sir2 = stack[stackStart % div];

                        rOutSum -= sir2[0];
                        gOutSum -= sir2[1];
                        bOutSum -= sir2[2];

                        // The incoming pixel sits radius + 1 to the right, clamped so the last
                        // column repeats past the right edge.
                        if (y == 0)
                            vmin[x] = Math.min(x + params.radius + 1, wm);
                        int p = pixels[y * w + vmin[x]];

                        sir2[0] = (p & 0xff0000) >> 16;
                        sir2[1] = (p & 0x00ff00) >> 8;
                        sir2[2] = (p & 0x0000ff);

                        rInSum += sir2[0];
                        gInSum += sir2[1];
                        bInSum += sir2[2];

                        // Once the incoming pixel joins the In sums, every right-half pixel gains
                        // one unit of weight.
                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;

                        // Advances the centre; the pixel that becomes the new centre moves from
                        // the rising half to the falling half.
                        ++stackpointer;
                        stackpointer = stackpointer % div;
                        sir2 = stack[stackpointer % div];

                        rOutSum += sir2[0];
                        gOutSum += sir2[1];
                        bOutSum += sir2[2];

                        rInSum -= sir2[0];
                        gInSum -= sir2[1];
                        bInSum -= sir2[2];

                        pxIdx++;
                    }
                }

                // The vertical pass reads the row-blurred channels from r, g and b and writes the
                // final colours back into pixels.
                for (x = 0; x < w; x++) {
                    rInSum = gInSum = bInSum = rOutSum = gOutSum = bOutSum =
                            rSum = gSum = bSum = 0;
                    // yp is the row offset of the next window pixel. Negative offsets clamp to the
                    // top row, and the i < hm check stops yp past the bottom row on images shorter
                    // than the radius.
                    int yp = -params.radius * w;
                    for (i = -params.radius; i <= params.radius; i++) {
                        pxIdx = Math.max(0, yp) + x;

                        int[] sir = stack[i + params.radius];
                        sir[0] = r[pxIdx];
                        sir[1] = g[pxIdx];
                        sir[2] = b[pxIdx];

                        rbs = r1 - Math.abs(i);
                        rSum += r[pxIdx] * rbs;
                        gSum += g[pxIdx] * rbs;
                        bSum += b[pxIdx] * rbs;

                        if (i > 0) {
                            rInSum += sir[0];
                            gInSum += sir[1];
                            bInSum += sir[2];
                        } else {
                            rOutSum += sir[0];
                            gOutSum += sir[1];
                            bOutSum += sir[2];
                        }

                        if (i < hm) {
                            yp += w;
                        }
                    }
                    pxIdx = x;
                    stackpointer = params.radius;
                    for (y = 0; y < h; y++) {
                        // Keeps the pixel's original alpha and replaces only the colour channels.
                        pixels[pxIdx] = (0xff000000 & pixels[pxIdx]) | (dv[rSum] << 16)
                                | (dv[gSum] << 8) | dv[bSum];

                        rSum -= rOutSum;
                        gSum -= gOutSum;
                        bSum -= bOutSum;

                        stackStart = stackpointer - params.radius + div;
                        int[] sir2 = stack[stackStart % div];

                        rOutSum -= sir2[0];
                        gOutSum -= sir2[1];
                        bOutSum -= sir2[2];

                        // Here vmin stores the row offset of the incoming pixel, clamped to the
                        // bottom row and computed on the first column.
                        if (x == 0)
                            vmin[y] = Math.min(y + r1, hm) * w;
                        int p = x + vmin[y];

                        sir2[0] = r[p];
                        sir2[1] = g[p];
                        sir2[2] = b[p];

                        rInSum += sir2[0];
                        gInSum += sir2[1];
                        bInSum += sir2[2];

                        rSum += rInSum;
                        gSum += gInSum;
                        bSum += bInSum;

                        ++stackpointer;
                        stackpointer = stackpointer % div;
                        sir2 = stack[stackpointer];

                        rOutSum += sir2[0];
                        gOutSum += sir2[1];
                        bOutSum += sir2[2];

                        rInSum -= sir2[0];
                        gInSum -= sir2[1];
                        bInSum -= sir2[2];

                        pxIdx += w;
                    }
                }
                temp.setPixels(pixels, 0, w, 0, 0, w, h);
                blurred = temp;
            } else {
                // No blurring for radius < 1
                blurred = temp;
            }
        }

        // Scale back to original dimensions
        if (params.scale == 1) return blurred;
        Bitmap scaledBlur = Bitmap.createScaledBitmap(
                blurred, params.width,  params.height, true
        );
        // The small working bitmap is not needed once its enlarged copy exists.
        blurred.recycle();

        return scaledBlur;
    }

    /**
     * @param context context used to create the RenderScript instance
     * @param temp   bitmap to work with; receives the blurred result
     * @param radius blur radius passed to the RenderScript blur
     */
    public static void renderScriptBlur(Context context, Bitmap temp, int radius) {
        // Declared outside the try so finally can release whatever was built before a failure;
        // objects still null were never created.
        RenderScript rs = null;
        Allocation input = null, output = null;
        ScriptIntrinsicBlur blur = null;
        try {
            rs = RenderScript.create(context);
            // No-op message handler
            rs.setMessageHandler(new RenderScript.RSMessageHandler());
            // input wraps temp's pixels, and output shares its type; Element.U8_4 matches the four
            // bytes per pixel of ARGB_8888.
            input = Allocation.createFromBitmap(
                    rs,
                    temp,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
            );
            output = Allocation.createTyped(rs, input.getType());
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

            blur.setInput(input);
            blur.setRadius(radius);
            blur.forEach(output);

            // Copies the blurred pixels back into temp, which is how the result reaches fastBlur.
            output.copyTo(temp);
        } finally {
            if (rs != null) {
                rs.destroy();
            }
            if (input != null) {
                input.destroy();
            }
            if (output != null) {
                output.destroy();
            }
            if (blur != null) {
                blur.destroy();
            }
        }
    }
}
