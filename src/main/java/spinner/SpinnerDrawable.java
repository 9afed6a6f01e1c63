/*
 * Draws an animated indeterminate progress ring: an arc whose trimmed start and end grow and
 * shrink each cycle while the arc and the whole drawable rotate. A ValueAnimator runs from 0 to 1
 * forever; SpinnerUpdateListener applies each value through updateColor and applyProgress, and
 * SpinnerAnimatorListener rebases RingState at every repeat. Mutable animation state is split
 * between RingState (trims, angles, colors) and this drawable (rotation, rotationOffset,
 * restarting). When start() is called while an arc is visible, a shorter restart phase first
 * collapses the current arc before normal cycles resume. draw reads the shared state to render the
 * arc and an optional arrow triangle.
 */
package spinner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

import util.Interpolations;

public final class SpinnerDrawable extends Drawable implements Animatable {
    public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final s3.b_2 MATERIAL_INTERPOLATOR = new s3.b_2();

    private static final int ANIMATION_DURATION = 1332;

    private static final float LINE_LENGTH = 0.79f;

    private static final float ROTATIONS = 4f;

    private static final float ROTATION_INCREMENT = .20999998f;

    private static final float START_TRIM_INCREMENT = 0.01f;

    private static final float RESTARTING_ROTATION_INCREMENT = 0.8f;

    /**
     * Half the normal duration, 666 ms, used only for the restart phase that start() begins.
     */
    private static final int ANIMATION_DURATION_OVERRIDDEN = (ANIMATION_DURATION / 2) * 1;

    // Constant values to be applied on rotation
    private static final float ROTATION_BASE = ROTATIONS * 54;

    public final RingState ring;

    /**
     * With only one entry, color transitions blend a color with itself, so the ring keeps a single
     * color.
     */
    public static final int[] COLORS = new int[] {
        0xFF000000,
    };

    public Resources resources;

    public ValueAnimator animator;

    /**
     * Canvas rotation in degrees applied around the bounds center in draw.
     */
    public float rotation;

    /**
     * Number of completed normal cycles, added to the animated value so rotation keeps increasing
     * across repeats.
     */
    public float rotationOffset;

    /**
     * True during the restart phase; it changes how applyProgress moves the trims and is cleared
     * by the repeat listener.
     */
    public boolean restarting;

    public SpinnerDrawable(Context context) {
        resources = context.getResources();

        ring = new RingState();
        ring.colors = COLORS;
        ring.setColorIndex(0);
        ring.strokeWidth = 2.5f;
        ring.paint.setStrokeWidth(ring.strokeWidth);

        // The animator is built after the ring is configured because both listeners keep
        // references to this ring.
        invalidateSelf();

        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new SpinnerUpdateListener(this, ring));
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        // Linear timing keeps animated values proportional to elapsed time; the easing of the arc
        // is applied inside applyProgress.
        valueAnimator.setInterpolator(LINEAR_INTERPOLATOR);
        valueAnimator.addListener(new SpinnerAnimatorListener(this, ring));

        animator = valueAnimator;
    }

    /**
     * Holds the current color for the first 75% of a cycle, then blends each ARGB channel toward
     * the next palette color. For example, t=0.875 gives a fraction of 0.5, so a red channel going
     * from 0 to 255 becomes 127 after truncation.
     */
    public static void updateColor(float interpolatedTime, RingState ring) {
        if (interpolatedTime > 0.75f) {
            float startValue = (interpolatedTime - 0.75f) / (1f - 0.75f);
            int a0 = ring.colors[ring.colorIndex];
            int a1 = ring.colors[(ring.colorIndex + 1) % (ring.colors.length)];
            int a0a = (a0 >> 24) & 0xff;
            int a0r = (a0 >> 16) & 0xff;
            int a0g = (a0 >> 8) & 0xff;
            int a0b = a0 & 0xff;
            int a1a = (a1 >> 24) & 0xff;
            int a1r = (a1 >> 16) & 0xff;
            int a1g = (a1 >> 8) & 0xff;
            int a1b = a1 & 0xff;
            ring.currentColor = (a0a + (int) ((a1a - a0a) * startValue)) << 24 |
                (a0r + (int) ((a1r - a0r) * startValue)) << 16 |
                (a0g + (int) ((a1g - a0g) * startValue)) << 8 |
                (a0b + (int) ((a1b - a0b) * startValue));
        } else {
            ring.currentColor = ring.colors[ring.colorIndex];
        }
    }

    /**
     * Updates RingState from the cycle position t in 0..1; applyAsProgress forces an update at
     * t=1, which the per-frame caller would otherwise skip.
     */
    public final void applyProgress(float interpolatedTime, RingState ring, boolean applyAsProgress) {
        if (restarting) {
            updateColor(interpolatedTime, ring);
            // Rounds the start rotation up to the next step of 0.8, e.g. a startRotation of 0.5
            // gives floor(0.625) + 1 = 1.
            float targetRotation = (float) (Math.floor(ring.startRotation / RESTARTING_ROTATION_INCREMENT) + 1f);
            float startingEndTrim = ring.startTrimStart;
            float endTrimDiff = ring.startTrimEnd - START_TRIM_INCREMENT - ring.startTrimStart;
            // During a restart the tail moves from startTrimStart to 0.01 short of the fixed head,
            // collapsing the visible arc.
            ring.startTrim = startingEndTrim + (endTrimDiff * interpolatedTime);
            ring.endTrim = ring.startTrimEnd;
            ring.rotationAngle = Interpolations.lerp(targetRotation, ring.startRotation,
                interpolatedTime, ring.startRotation);
        } else if (interpolatedTime != 1f || applyAsProgress) {
            float updatedStartTrim = ring.startRotation;
            float updatedEndTrim;
            float startTrimValue;
            // First half: the tail stays put while the head advances from the tail by up to 0.79
            // plus 0.01, eased on t/0.5 (e.g. t=0.25 feeds 0.5). Second half: the head stays at
            // the tail plus 0.79 and the tail catches up, eased on (t-0.5)/0.5.
            if (interpolatedTime < 0.5f) {
                startTrimValue = ring.startTrimStart;
                updatedEndTrim = MATERIAL_INTERPOLATOR.getInterpolation(interpolatedTime / 0.5f) *
                    LINE_LENGTH + START_TRIM_INCREMENT + startTrimValue;
            } else {
                updatedEndTrim = ring.startTrimStart + LINE_LENGTH;
                startTrimValue = updatedEndTrim - (((1f
                    - MATERIAL_INTERPOLATOR.getInterpolation((interpolatedTime - 0.5f) / 0.5f))
                    * LINE_LENGTH) + START_TRIM_INCREMENT);
            }
            float rotationDiff = ROTATION_INCREMENT * interpolatedTime;
            float groupRotation = (interpolatedTime + rotationOffset) * ROTATION_BASE;
            ring.startTrim = startTrimValue;
            ring.endTrim = updatedEndTrim;
            // The arc's own rotation advances linearly from startRotation, reaching startRotation
            // + 0.21 at t=1.
            ring.rotationAngle = rotationDiff + updatedStartTrim;
            rotation = groupRotation;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        final Rect bounds = getBounds();

        canvas.save();
        // The canvas is rotated around the center so everything below, including the arrow, turns
        // with the group rotation.
        canvas.rotate(rotation, bounds.exactCenterX(), bounds.exactCenterY());

        final RingState ring = this.ring;

        final RectF boundsF = ring.bounds;

        // A positive arrowPadding fixes the radius; otherwise the ring fills the smaller side
        // minus room for the stroke or arrow. For example, 48x40 bounds, stroke 2.5 and no arrow
        // give 20 - 1.25 = 18.75.
        float radius = ring.arrowPadding + ring.strokeWidth / 2f;
        if (ring.arrowPadding > 0f) {
            ring.bounds.set(bounds.centerX() - radius, bounds.centerY() - radius,
                bounds.centerX() + radius, bounds.centerY() + radius);
        } else {
            radius = (Math.min(bounds.width(), bounds.height()) / 2f) -
                Math.max((ring.arrowWidth * ring.arrowScale / 2f),
                    (ring.strokeWidth / 2f));
            ring.bounds.set(bounds.centerX() - radius, bounds.centerY() - radius,
                bounds.centerX() + radius, bounds.centerY() + radius);
        }

        // Trims and rotation are in turns, so multiplying by 360 converts them to degrees.
        final float startAngle = (ring.startTrim + ring.rotationAngle) * 360f;
        final float endAngle = (ring.endTrim + ring.rotationAngle) * 360f;
        final float sweepAngle = endAngle - startAngle;

        ring.paint.setColor(ring.currentColor);
        ring.paint.setAlpha(ring.alpha);

        float inset = ring.strokeWidth / 2f;
        // The inset places the transparent circle inside the stroke; the opposite inset restores
        // the bounds before the arc is drawn with the stroke centered on the radius.
        ring.bounds.inset(inset, inset);

        canvas.drawCircle(
                ring.bounds.centerX(),
                ring.bounds.centerY(),
                ring.bounds.width() / 2f,
                ring.circlePaint);
        ring.bounds.inset(-inset, -inset);
        canvas.drawArc(boundsF, startAngle, sweepAngle, false, ring.paint);
        if (ring.showArrow) {
            // The path is created once and reset on later frames so it is rebuilt without
            // allocating each draw.
            if (ring.arrowPath == null) {
                ring.arrowPath = new Path();
                ring.arrowPath.setFillType(Path.FillType.EVEN_ODD);
            } else {
                ring.arrowPath.reset();
            }
            final float x = Math.min(ring.bounds.width(), ring.bounds.height()) / 2f;
            float arrowWidth = ring.arrowWidth * ring.arrowScale / 2f;
            // Builds a triangle of width arrowWidth*scale and height arrowHeight*scale, then
            // shifts it so it sits on the ring's right edge just below the center line.
            ring.arrowPath.moveTo(0, 0);
            ring.arrowPath.lineTo(ring.arrowWidth * ring.arrowScale,
                    0);
            ring.arrowPath.lineTo((ring.arrowWidth * ring.arrowScale /
                    2), ring.arrowHeight * ring.arrowScale
            );

            ring.arrowPath.offset(x + ring.bounds.centerX() - arrowWidth,
                ring.strokeWidth / 2f + ring.bounds.centerY());
            ring.arrowPath.close();
            // draw a triangle
            ring.arrowPaint.setColor(ring.currentColor);
            ring.arrowPaint.setAlpha(ring.alpha);
            canvas.save();
            // Rotating to startAngle + sweepAngle moves the triangle from the 0-degree point to
            // the head of the arc.
            canvas.rotate(startAngle + sweepAngle, ring.bounds.centerX(),
                    ring.bounds.centerY());
            canvas.drawPath(ring.arrowPath, ring.arrowPaint);
            canvas.restore();
        }

        // Matches the save before the group rotation; the arrow's own save is already restored.
        canvas.restore();
    }

    @Override
    public int getAlpha() {
        return ring.alpha;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        ring.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        ring.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }


    /**
     * Cancels any running cycle, then uses the current trims and rotation as starting values. A
     * visible arc (endTrim != startTrim) starts the half-length restart phase; an empty arc resets
     * all state and starts a full cycle.
     */
    @Override
    public void start() {
        animator.cancel();

        ring.startTrimStart = ring.startTrim;
        ring.startTrimEnd = ring.endTrim;
        ring.startRotation = ring.rotationAngle;

        if (ring.endTrim != ring.startTrim) {
            restarting = true;
            animator.setDuration(ANIMATION_DURATION_OVERRIDDEN);
            animator.start();
        } else {
            ring.setColorIndex(0);
            ring.startTrimStart = 0;
            ring.startTrimEnd = 0;
            ring.startRotation = 0;
            ring.startTrim = 0;
            ring.endTrim = 0;
            ring.rotationAngle = 0;
            animator.setDuration(ANIMATION_DURATION);
            animator.start();
        }
    }

    /**
     * Stops the animator and clears all angles, trims and the arrow, so a later start() sees
     * endTrim == startTrim and begins a full cycle from zero.
     */
    @Override
    public void stop() {
        animator.cancel();
        rotation = 0;
        if (ring.showArrow) {
            ring.showArrow = false;
        }
        ring.setColorIndex(0);
        ring.startTrimStart = 0;
        ring.startTrimEnd = 0;
        ring.startRotation = 0;
        ring.startTrim = 0;
        ring.endTrim = 0;
        ring.rotationAngle = 0;
        invalidateSelf();
    }

    @Override public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Holds the ring's paints, bounds and animation values shared by the drawable and both
     * listeners. startTrimStart, startTrimEnd and startRotation hold the values at the start of
     * the current cycle, while startTrim, endTrim and rotationAngle are the values being drawn.
     */
    public static final class RingState {
        public final RectF bounds = new RectF();
        public final Paint paint = new Paint();
        public final Paint arrowPaint = new Paint();
        public final Paint circlePaint = new Paint();
        public float startTrim = 0.0f;
        public float endTrim = 0.0f;
        public float rotationAngle = 0.0f;
        public float strokeWidth = 5.0f;
        public float arrowScale = 1;
        public int alpha = 255;

        public int currentColor;
        public boolean showArrow;
        public int arrowWidth;
        public int arrowHeight;
        public Path arrowPath;
        public float arrowPadding;

        public int[] colors;

        public int colorIndex;

        public float startTrimStart, startTrimEnd;

        public float startRotation;

        public RingState() {
            paint.setStrokeCap(Paint.Cap.SQUARE);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);

            arrowPaint.setStyle(Paint.Style.FILL);
            arrowPaint.setAntiAlias(true);

            circlePaint.setColor(Color.TRANSPARENT);
        }

        /**
         * colors must be assigned before this is called, and index must lie within its range.
         */
        public final void setColorIndex(int index) {
            colorIndex = index;
            currentColor = colors[colorIndex];
        }

    }
}
