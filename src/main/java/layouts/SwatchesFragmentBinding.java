package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of swatches_fragment (generated shape).
 */
public final class SwatchesFragmentBinding {
    public final View root;
    public final GridLayout colorsGrid;
    public final Toolbar toolbar;

    private SwatchesFragmentBinding(View root, GridLayout colorsGrid, Toolbar toolbar) {
        this.root = root;
        this.colorsGrid = colorsGrid;
        this.toolbar = toolbar;
    }

    public View getRoot() {
        return root;
    }

    public static SwatchesFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.swatches_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SwatchesFragmentBinding bind(View rootView) {
        int id = R.id.colorsGrid;
        GridLayout colorsGrid = ViewBindings.findChildViewById(rootView, id);
        if (colorsGrid != null) {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                return new SwatchesFragmentBinding(rootView, colorsGrid, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
