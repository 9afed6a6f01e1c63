package headerviews;

import android.widget.LinearLayout;
import android.widget.TextView;

/** View binding of layout/online_dictionary_header_row (a letter header of the word list). */
public final class OnlineDictionaryHeaderBinding {
    private final LinearLayout rootView;
    public final TextView header;

    public OnlineDictionaryHeaderBinding(LinearLayout rootView, TextView header) {
        this.rootView = rootView;
        this.header = header;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
