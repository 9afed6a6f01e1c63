/*
 * Holds a FrameLayout root and an AppCompatImageView, both assigned once by the constructor.
 */
package app.viewbinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

public final class IconFrameBinding {
    public final FrameLayout rootView;
    public final AppCompatImageView imageView;

    public IconFrameBinding(FrameLayout rootView, AppCompatImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }
}
