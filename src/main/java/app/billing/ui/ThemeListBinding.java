/*
 * Abstract data binding exposing a RecyclerView list and a title TextView, with no variables and a
 * local field count of 0.
 */
package app.billing.ui;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ThemeListBinding extends ViewDataBinding {
    public static final int NONE;
    public final RecyclerView themeList;
    public final TextView titleView;

    static {
        NONE = 0;
    }

    public ThemeListBinding(Object obj, View view, RecyclerView recyclerView, TextView textView) {
        super(obj, view, 0);
        this.themeList = recyclerView;
        this.titleView = textView;
    }
}
