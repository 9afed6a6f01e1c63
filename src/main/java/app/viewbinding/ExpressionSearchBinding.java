/*
 * Holds the views of one expression-search layout as final fields, assigned once in the
 * constructor. Three of the fields are bindings for nested layouts: the status row, the emoji
 * prediction slot and the frame group.
 */
package app.viewbinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.events2.PredictionSlotEmojiBinding;

import co.quavinia.fleksy.core.expression.base.BaseSearchBarView;
import co.quavinia.fleksy.core.expression.base.BaseSearchLabelView;

public final class ExpressionSearchBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final AppCompatImageView imageView;
    /**
     * Nested binding; its root LinearLayout, text views and image view are reached through it
     * rather than directly from here.
     */
    public final StatusRowBinding statusRow;
    public final ContentLoadingProgressBar progressBar;
    public final PredictionSlotEmojiBinding emojiSlot;
    public final FrameGroupBinding frameGroup;
    public final FrameLayout frameLayout;
    /**
     * The search bar and label use the same base types that LorneLioBinding holds.
     */
    public final BaseSearchBarView searchBar;
    public final BaseSearchLabelView searchLabel;

    public ExpressionSearchBinding(ConstraintLayout rootView, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView, AppCompatImageView imageView, StatusRowBinding statusRow, ContentLoadingProgressBar progressBar, PredictionSlotEmojiBinding emojiSlot, FrameGroupBinding frameGroup, FrameLayout frameLayout, BaseSearchBarView searchBar, BaseSearchLabelView searchLabel) {
        this.rootView = rootView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.imageView = imageView;
        this.statusRow = statusRow;
        this.progressBar = progressBar;
        this.emojiSlot = emojiSlot;
        this.frameGroup = frameGroup;
        this.frameLayout = frameLayout;
        this.searchBar = searchBar;
        this.searchLabel = searchLabel;
    }
}
