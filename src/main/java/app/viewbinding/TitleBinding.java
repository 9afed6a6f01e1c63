/*
 * Wraps a single TextView, assigned once by the constructor.
 */
package app.viewbinding;

import android.widget.TextView;

public final class TitleBinding {
    public final TextView textView;

    public TitleBinding(TextView textView) {
        this.textView = textView;
    }
}
