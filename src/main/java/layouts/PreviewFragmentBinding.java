package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of preview_fragment (generated shape).
 */
public final class PreviewFragmentBinding {
    public final View root;
    public final View alphaGroup;
    public final SeekBar alphaSeekbar;
    public final CompoundButton bordersToggle;
    public final Button saveButton;
    public final Toolbar toolbar;

    private PreviewFragmentBinding(View root, View alphaGroup, SeekBar alphaSeekbar, CompoundButton bordersToggle, Button saveButton, Toolbar toolbar) {
        this.root = root;
        this.alphaGroup = alphaGroup;
        this.alphaSeekbar = alphaSeekbar;
        this.bordersToggle = bordersToggle;
        this.saveButton = saveButton;
        this.toolbar = toolbar;
    }

    public View getRoot() {
        return root;
    }

    public static PreviewFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.preview_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PreviewFragmentBinding bind(View rootView) {
        int id = R.id.alphaGroup;
        View alphaGroup = ViewBindings.findChildViewById(rootView, id);
        if (alphaGroup != null) {
            id = R.id.alphaSeekbar;
            SeekBar alphaSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (alphaSeekbar != null) {
                id = R.id.bordersToggle;
                CompoundButton bordersToggle = ViewBindings.findChildViewById(rootView, id);
                if (bordersToggle != null) {
                    id = R.id.saveButton;
                    Button saveButton = ViewBindings.findChildViewById(rootView, id);
                    if (saveButton != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            return new PreviewFragmentBinding(rootView, alphaGroup, alphaSeekbar, bordersToggle, saveButton, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
