/*
 * Three shape choices: no forced shape, square only, or rectangle only.
 */
package barcode;

public enum ForceSize {
    FORCE_NONE,
    FORCE_SQUARE,
    FORCE_RECTANGLE
}
