/*
 * Holds the views of a LorneLio layout: a ConstraintLayout root, a text view, a frame, the shared
 * search bar and label, and a LorneLioPanelView. Every field is final and assigned once in the
 * constructor.
 */
package app.viewbinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import co.quavinia.fleksy.core.expression.base.BaseSearchBarView;
import co.quavinia.fleksy.core.expression.base.BaseSearchLabelView;
import co.quavinia.fleksy.core.expression.handlers.emoji.lornelio.panel.LorneLioPanelView;

public final class LorneLioBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView textView;
    public final FrameLayout frameLayout;
    public final BaseSearchBarView searchBar;
    public final BaseSearchLabelView searchLabel;
    /**
     * Only the panel type comes from the lornelio handler package; the bar and label are the
     * generic base types.
     */
    public final LorneLioPanelView searchPanel;

    public LorneLioBinding(ConstraintLayout rootView, AppCompatTextView textView, FrameLayout frameLayout, BaseSearchBarView searchBar, BaseSearchLabelView searchLabel, LorneLioPanelView searchPanel) {
        this.rootView = rootView;
        this.textView = textView;
        this.frameLayout = frameLayout;
        this.searchBar = searchBar;
        this.searchLabel = searchLabel;
        this.searchPanel = searchPanel;
    }
}
