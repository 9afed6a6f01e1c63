/*
 * Holds a LinearLayout root with four text views and one image view, all set once by the
 * constructor.
 */
package app.viewbinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class StatusRowBinding {
    public final LinearLayout rootView;
    public final AppCompatTextView firstTextView;
    public final AppCompatImageView imageView;
    public final AppCompatTextView secondTextView;
    public final AppCompatTextView thirdTextView;
    public final AppCompatTextView fourthTextView;

    /**
     * Argument order matches field order, with the image view between the first and second text
     * views; ExpressionSearchBinding embeds one of these as statusRow.
     */
    public StatusRowBinding(LinearLayout rootView, AppCompatTextView firstTextView, AppCompatImageView imageView, AppCompatTextView secondTextView, AppCompatTextView thirdTextView, AppCompatTextView fourthTextView) {
        this.rootView = rootView;
        this.firstTextView = firstTextView;
        this.imageView = imageView;
        this.secondTextView = secondTextView;
        this.thirdTextView = thirdTextView;
        this.fourthTextView = fourthTextView;
    }
}
