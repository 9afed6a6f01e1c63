package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of about (generated shape).
 */
public final class AboutBinding {
    public final View root;
    public final TextView experimentGroupTag;
    public final TextView mspellVersion;
    public final TextView privacy;
    public final TextView termsOfService;
    public final Toolbar toolbar;
    public final TextView version;

    private AboutBinding(View root, TextView experimentGroupTag, TextView mspellVersion, TextView privacy, TextView termsOfService, Toolbar toolbar, TextView version) {
        this.root = root;
        this.experimentGroupTag = experimentGroupTag;
        this.mspellVersion = mspellVersion;
        this.privacy = privacy;
        this.termsOfService = termsOfService;
        this.toolbar = toolbar;
        this.version = version;
    }

    public View getRoot() {
        return root;
    }

    public static AboutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AboutBinding bind(View rootView) {
        int id = R.id.experimentGroupTag;
        TextView experimentGroupTag = ViewBindings.findChildViewById(rootView, id);
        if (experimentGroupTag != null) {
            id = R.id.mspellVersion;
            TextView mspellVersion = ViewBindings.findChildViewById(rootView, id);
            if (mspellVersion != null) {
                id = R.id.privacy;
                TextView privacy = ViewBindings.findChildViewById(rootView, id);
                if (privacy != null) {
                    id = R.id.termsOfService;
                    TextView termsOfService = ViewBindings.findChildViewById(rootView, id);
                    if (termsOfService != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.version;
                            TextView version = ViewBindings.findChildViewById(rootView, id);
                            if (version != null) {
                                return new AboutBinding(rootView, experimentGroupTag, mspellVersion, privacy, termsOfService, toolbar, version);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
