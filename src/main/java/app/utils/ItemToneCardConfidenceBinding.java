package app.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;
import com.wellaro.service.tone.ToneConfidenceIndicatorView;

/**
 * View binding of item_tone_card_confidence (generated shape).
 */
public final class ItemToneCardConfidenceBinding {
    public final View root;
    public final ImageView ivEmotionImage;
    public final ImageView ivToneItemFeedbackAccept;
    public final ImageView ivToneItemFeedbackDismiss;
    public final ToneConfidenceIndicatorView toneConfidenceIndicatorView;
    public final TextView tvEmotionName;

    private ItemToneCardConfidenceBinding(View root, ImageView ivEmotionImage, ImageView ivToneItemFeedbackAccept, ImageView ivToneItemFeedbackDismiss, ToneConfidenceIndicatorView toneConfidenceIndicatorView, TextView tvEmotionName) {
        this.root = root;
        this.ivEmotionImage = ivEmotionImage;
        this.ivToneItemFeedbackAccept = ivToneItemFeedbackAccept;
        this.ivToneItemFeedbackDismiss = ivToneItemFeedbackDismiss;
        this.toneConfidenceIndicatorView = toneConfidenceIndicatorView;
        this.tvEmotionName = tvEmotionName;
    }

    public static ItemToneCardConfidenceBinding bind(View rootView) {
        int id;
        id = R.id.iv_emotion_image;
        ImageView ivEmotionImage = ViewBindings.findChildViewById(rootView, id);
        if (ivEmotionImage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_tone_item_feedback_accept;
        ImageView ivToneItemFeedbackAccept = ViewBindings.findChildViewById(rootView, id);
        if (ivToneItemFeedbackAccept == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.iv_tone_item_feedback_dismiss;
        ImageView ivToneItemFeedbackDismiss = ViewBindings.findChildViewById(rootView, id);
        if (ivToneItemFeedbackDismiss == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tone_confidence_indicator_view;
        ToneConfidenceIndicatorView toneConfidenceIndicatorView = ViewBindings.findChildViewById(rootView, id);
        if (toneConfidenceIndicatorView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.tv_emotion_name;
        TextView tvEmotionName = ViewBindings.findChildViewById(rootView, id);
        if (tvEmotionName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new ItemToneCardConfidenceBinding(rootView, ivEmotionImage, ivToneItemFeedbackAccept, ivToneItemFeedbackDismiss, toneConfidenceIndicatorView, tvEmotionName);
    }
}
