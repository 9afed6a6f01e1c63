package app.billing.ui;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.wellaro.service.zalbefen.views.ZalbeFenEmptyView;
import com.wellaro.view.CircleCardView;

/**
 * View binding of layout_revision_mode (generated shape).
 */
public final class ZalbeFenBinding {
    public final ImageView backgroundImage;
    public final CircleCardView bvBackToKeyboard;
    public final ImageView imgSettings;
    public final ImageView ivBackToKeyboard;
    public final ZalbeFenEmptyView layoutEmptyZalbeFen;
    public final ConstraintLayout root;
    public final RecyclerView rvZalbeFen;
    public final RateAppViews standWithUkraineMessage;
    public final TextView tvZalbeFenMessage;
    public final TextView tvZalbeFenToneFeedback;

    public ZalbeFenBinding(ImageView backgroundImage, CircleCardView bvBackToKeyboard, ImageView imgSettings, ImageView ivBackToKeyboard,
                           ZalbeFenEmptyView layoutEmptyZalbeFen, ConstraintLayout root, RecyclerView rvZalbeFen,
                           RateAppViews standWithUkraineMessage, TextView tvZalbeFenMessage, TextView tvZalbeFenToneFeedback) {
        this.backgroundImage = backgroundImage;
        this.bvBackToKeyboard = bvBackToKeyboard;
        this.imgSettings = imgSettings;
        this.ivBackToKeyboard = ivBackToKeyboard;
        this.layoutEmptyZalbeFen = layoutEmptyZalbeFen;
        this.root = root;
        this.rvZalbeFen = rvZalbeFen;
        this.standWithUkraineMessage = standWithUkraineMessage;
        this.tvZalbeFenMessage = tvZalbeFenMessage;
        this.tvZalbeFenToneFeedback = tvZalbeFenToneFeedback;
    }
}
