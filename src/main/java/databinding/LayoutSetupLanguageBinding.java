package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;
import com.wellaro.languages.views.LanguagesView;

/**
 * View binding of layout_setup_language (generated shape).
 */
public final class LayoutSetupLanguageBinding {
    public final View root;
    public final Button btnContinue;
    public final ProgressBar progressBar;
    public final TextView tvAddMoreLanguages;
    public final LanguagesView viewLanguages;

    private LayoutSetupLanguageBinding(View root, Button btnContinue, ProgressBar progressBar, TextView tvAddMoreLanguages, LanguagesView viewLanguages) {
        this.root = root;
        this.btnContinue = btnContinue;
        this.progressBar = progressBar;
        this.tvAddMoreLanguages = tvAddMoreLanguages;
        this.viewLanguages = viewLanguages;
    }

    public View getRoot() {
        return root;
    }

    public static LayoutSetupLanguageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_setup_language, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        int[] ids = {R.id.btn_continue, R.id.progress_bar, R.id.tv_add_more_languages, R.id.view_languages};
        for (int id : ids) {
            if (ViewBindings.findChildViewById(root, id) == null) {
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        return new LayoutSetupLanguageBinding(root, root.findViewById(R.id.btn_continue), root.findViewById(R.id.progress_bar),
            root.findViewById(R.id.tv_add_more_languages), root.findViewById(R.id.view_languages));
    }
}
