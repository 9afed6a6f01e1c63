package app.billing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of item_learn_more_revision_mode (generated shape).
 */
public final class LearnMoreBinding {
    public final View root;
    public final TextView learnMoreCardLine1;
    public final TextView learnMoreCardLine2;
    public final TextView learnMoreCardLine3;
    public final TextView learnMoreCardTitle;
    public final ImageView learnMoreIgnoreAlert;
    public final TextView openButton;

    private LearnMoreBinding(View root, TextView learnMoreCardLine1, TextView learnMoreCardLine2, TextView learnMoreCardLine3, TextView learnMoreCardTitle, ImageView learnMoreIgnoreAlert, TextView openButton) {
        this.root = root;
        this.learnMoreCardLine1 = learnMoreCardLine1;
        this.learnMoreCardLine2 = learnMoreCardLine2;
        this.learnMoreCardLine3 = learnMoreCardLine3;
        this.learnMoreCardTitle = learnMoreCardTitle;
        this.learnMoreIgnoreAlert = learnMoreIgnoreAlert;
        this.openButton = openButton;
    }

    public static LearnMoreBinding bind(View rootView) {
        int id;
        id = R.id.learn_more_card_line_1;
        TextView learnMoreCardLine1 = ViewBindings.findChildViewById(rootView, id);
        if (learnMoreCardLine1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.learn_more_card_line_2;
        TextView learnMoreCardLine2 = ViewBindings.findChildViewById(rootView, id);
        if (learnMoreCardLine2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.learn_more_card_line_3;
        TextView learnMoreCardLine3 = ViewBindings.findChildViewById(rootView, id);
        if (learnMoreCardLine3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.learn_more_card_title;
        TextView learnMoreCardTitle = ViewBindings.findChildViewById(rootView, id);
        if (learnMoreCardTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.learn_more_ignore_alert;
        ImageView learnMoreIgnoreAlert = ViewBindings.findChildViewById(rootView, id);
        if (learnMoreIgnoreAlert == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.learn_more_open_button;
        TextView openButton = ViewBindings.findChildViewById(rootView, id);
        if (openButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new LearnMoreBinding(rootView, learnMoreCardLine1, learnMoreCardLine2, learnMoreCardLine3, learnMoreCardTitle, learnMoreIgnoreAlert, openButton);
    }
}
