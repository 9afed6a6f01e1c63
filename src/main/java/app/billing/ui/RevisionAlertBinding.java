package app.billing.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of item_alert_revision_mode (generated shape).
 */
public final class RevisionAlertBinding {
    public final View root;
    public final View actionsLayout;
    public final TextView addToDictionary;
    public final View contentLayout;
    public final Container dictionaryContainer;
    public final TextView explanation;
    public final ImageView icon;
    public final TextView ignoreAlert;
    public final Container premiumContainer;
    public final TextView revisionCardTransform1;
    public final TextView revisionCardTransform2;
    public final TextView revisionCardTransform3;
    public final TextView writingDimensionText;

    /** Binding of an included layout: its root view. */
    public static final class Container {
        public final View root;

        Container(View root) {
            this.root = root;
        }
    }

    private RevisionAlertBinding(View root, View actionsLayout, TextView addToDictionary, View contentLayout, View dictionaryContainerView, TextView explanation, ImageView icon, TextView ignoreAlert, View premiumContainerView, TextView revisionCardTransform1, TextView revisionCardTransform2, TextView revisionCardTransform3, TextView writingDimensionText) {
        this.root = root;
        this.actionsLayout = actionsLayout;
        this.addToDictionary = addToDictionary;
        this.contentLayout = contentLayout;
        this.dictionaryContainer = new Container(dictionaryContainerView);
        this.explanation = explanation;
        this.icon = icon;
        this.ignoreAlert = ignoreAlert;
        this.premiumContainer = new Container(premiumContainerView);
        this.revisionCardTransform1 = revisionCardTransform1;
        this.revisionCardTransform2 = revisionCardTransform2;
        this.revisionCardTransform3 = revisionCardTransform3;
        this.writingDimensionText = writingDimensionText;
    }

    public static RevisionAlertBinding bind(View rootView) {
        int id;
        id = R.id.actions_layout;
        View actionsLayout = ViewBindings.findChildViewById(rootView, id);
        if (actionsLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.add_to_dictionary;
        TextView addToDictionary = ViewBindings.findChildViewById(rootView, id);
        if (addToDictionary == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.content_layout;
        View contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.dictionary_container;
        View dictionaryContainerView = ViewBindings.findChildViewById(rootView, id);
        if (dictionaryContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.explanation;
        TextView explanation = ViewBindings.findChildViewById(rootView, id);
        if (explanation == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.ignore_alert;
        TextView ignoreAlert = ViewBindings.findChildViewById(rootView, id);
        if (ignoreAlert == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.premium_container;
        View premiumContainerView = ViewBindings.findChildViewById(rootView, id);
        if (premiumContainerView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.revision_card_transform_1;
        TextView revisionCardTransform1 = ViewBindings.findChildViewById(rootView, id);
        if (revisionCardTransform1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.revision_card_transform_2;
        TextView revisionCardTransform2 = ViewBindings.findChildViewById(rootView, id);
        if (revisionCardTransform2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.revision_card_transform_3;
        TextView revisionCardTransform3 = ViewBindings.findChildViewById(rootView, id);
        if (revisionCardTransform3 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.writing_dimension_text;
        TextView writingDimensionText = ViewBindings.findChildViewById(rootView, id);
        if (writingDimensionText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new RevisionAlertBinding(rootView, actionsLayout, addToDictionary, contentLayout, dictionaryContainerView, explanation, icon, ignoreAlert, premiumContainerView, revisionCardTransform1, revisionCardTransform2, revisionCardTransform3, writingDimensionText);
    }
}
