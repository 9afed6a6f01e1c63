package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_top_bar_synonyms (generated shape).
 */
public final class LayoutTopBarSynonymsBinding {
    public final View root;
    public final RecyclerView candidates;
    public final TextView title;

    private LayoutTopBarSynonymsBinding(View root, RecyclerView candidates, TextView title) {
        this.root = root;
        this.candidates = candidates;
        this.title = title;
    }

    public static LayoutTopBarSynonymsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_top_bar_synonyms, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutTopBarSynonymsBinding bind(View rootView) {
        int id = R.id.candidates;
        RecyclerView candidates = ViewBindings.findChildViewById(rootView, id);
        if (candidates != null) {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                return new LayoutTopBarSynonymsBinding(rootView, candidates, title);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
