package app.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of item_language_header (generated shape).
 */
public final class ItemSynonymBinding {
    public final View root;
    public final TextView header;
    public final TextView description;

    private ItemSynonymBinding(View root, TextView header, TextView description) {
        this.root = root;
        this.header = header;
        this.description = description;
    }

    public static ItemSynonymBinding bind(View rootView) {
        int id = R.id.header;
        TextView header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                return new ItemSynonymBinding(rootView, header, description);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
