/*
 * Mutable blur settings: target size, radius (default 25) and downsample factor (default 1).
 */
package app.blur;

/**
 * [ BlurParams ]
 * Blur parameterization.
 * ---
 */
public final class BlurParams {
    public int width, height;
    public int radius = 25, scale = 1;
}
