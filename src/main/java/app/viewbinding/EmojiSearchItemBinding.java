package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.wellaro.android.keyboard.R;

/** Binding of layout_emoji_search_item: one emoji of the search results and its variation marker. */
public final class EmojiSearchItemBinding {
    public final ConstraintLayout root;
    public final AppCompatTextView emojiIcon;
    public final AppCompatImageView emojiVariation;

    private EmojiSearchItemBinding(ConstraintLayout root, AppCompatTextView emojiIcon, AppCompatImageView emojiVariation) {
        this.root = root;
        this.emojiIcon = emojiIcon;
        this.emojiVariation = emojiVariation;
    }

    public static EmojiSearchItemBinding bind(View rootView) {
        int id = R.id.emojiIcon;
        AppCompatTextView emojiIcon = ViewBindings.findChildViewById(rootView, id);
        if (emojiIcon != null) {
            id = R.id.emojiVariation;
            AppCompatImageView emojiVariation = ViewBindings.findChildViewById(rootView, id);
            if (emojiVariation != null) {
                return new EmojiSearchItemBinding((ConstraintLayout) rootView, emojiIcon, emojiVariation);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
