package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of item_synonym (generated shape).
 */
public final class ItemSynonymBinding {
    public final View root;
    public final View separator;
    public final TextView title;

    private ItemSynonymBinding(View root, View separator, TextView title) {
        this.root = root;
        this.separator = separator;
        this.title = title;
    }

    public static ItemSynonymBinding bind(View rootView) {
        int id = R.id.separator;
        View separator = ViewBindings.findChildViewById(rootView, id);
        if (separator != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new ItemSynonymBinding(rootView, separator, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
