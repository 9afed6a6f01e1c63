package com.wellaro.android.keyboard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_revision_empty_state (generated shape).
 */
public final class LayoutRevisionEmptyStateBinding {
    public final View root;
    public final ImageView ivEmptyCard;
    public final ImageView ivNoNetwork;
    public final TextView tvEmptyDescription;
    public final TextView tvEmptyTitle;

    private LayoutRevisionEmptyStateBinding(View root, ImageView ivEmptyCard, ImageView ivNoNetwork, TextView tvEmptyDescription, TextView tvEmptyTitle) {
        this.root = root;
        this.ivEmptyCard = ivEmptyCard;
        this.ivNoNetwork = ivNoNetwork;
        this.tvEmptyDescription = tvEmptyDescription;
        this.tvEmptyTitle = tvEmptyTitle;
    }

    public static LayoutRevisionEmptyStateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_revision_empty_state, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutRevisionEmptyStateBinding bind(View rootView) {
        int id = R.id.iv_empty_card;
        ImageView ivEmptyCard = ViewBindings.findChildViewById(rootView, id);
        if (ivEmptyCard != null) {
            id = R.id.iv_no_network;
            ImageView ivNoNetwork = ViewBindings.findChildViewById(rootView, id);
            if (ivNoNetwork != null) {
                id = R.id.tv_empty_description;
                TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
                if (tvEmptyDescription != null) {
                    id = R.id.tv_empty_title;
                    TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
                    if (tvEmptyTitle != null) {
                        return new LayoutRevisionEmptyStateBinding(rootView, ivEmptyCard, ivNoNetwork, tvEmptyDescription, tvEmptyTitle);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
