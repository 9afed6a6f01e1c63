package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_top_bar_clipboard_suggestion (generated shape).
 */
public final class ClipboardSuggestionBinding {
    public final View root;
    public final ImageView dismissClipboard;
    public final ImageView iconClipboard;
    public final TextView textClipboard;

    private ClipboardSuggestionBinding(View root, ImageView dismissClipboard, ImageView iconClipboard, TextView textClipboard) {
        this.root = root;
        this.dismissClipboard = dismissClipboard;
        this.iconClipboard = iconClipboard;
        this.textClipboard = textClipboard;
    }

    public static ClipboardSuggestionBinding bind(View rootView) {
        int id = R.id.dismiss_clipboard;
        ImageView dismissClipboard = ViewBindings.findChildViewById(rootView, id);
        if (dismissClipboard != null) {
            id = R.id.icon_clipboard;
            ImageView iconClipboard = ViewBindings.findChildViewById(rootView, id);
            if (iconClipboard != null) {
                id = R.id.text_clipboard;
                TextView textClipboard = ViewBindings.findChildViewById(rootView, id);
                if (textClipboard != null) {
                    return new ClipboardSuggestionBinding(rootView, dismissClipboard, iconClipboard, textClipboard);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
