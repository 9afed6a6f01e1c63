/*
 * Three correction settings: a URL-specific one, always, or off.
 */
package keyboard.model;

public enum CorrectionMode {
    FLCorrectionMode_URL,
    FLCorrectionMode_ALWAYS,
    FLCorrectionMode_OFF
}
