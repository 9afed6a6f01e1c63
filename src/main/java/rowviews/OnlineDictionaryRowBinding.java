package rowviews;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout/online_dictionary_list_row (a word row: swipe background, foreground, word). */
public final class OnlineDictionaryRowBinding {
    private final FrameLayout rootView;
    public final LinearLayout background;
    public final LinearLayout foreground;
    public final TextView word;

    public OnlineDictionaryRowBinding(FrameLayout rootView, LinearLayout background, LinearLayout foreground, TextView word) {
        this.rootView = rootView;
        this.background = background;
        this.foreground = foreground;
        this.word = word;
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
