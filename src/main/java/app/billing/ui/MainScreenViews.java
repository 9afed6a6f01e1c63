/*
 * Collects the main screen's views: a floating action button, top and bottom containers, a frame
 * container, a search view, a toolbar and a TaggedPair, each stored once as a final field.
 */
package app.billing.ui;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.viewbinding.TaggedPair;

public final class MainScreenViews {

    public final FloatingActionButton fab;

    public final LinearLayout topContainer;

    public final TaggedPair searchBarHolder;

    public final FrameLayout frameContainer;

    public final SearchView searchView;

    public final Toolbar toolbar;

    public final LinearLayout bottomContainer;

    /**
     * The ConstraintLayout root is not stored, and the toolbarTaggedPair argument is kept as
     * searchBarHolder, so callers must pass views strictly by position.
     */
    public MainScreenViews(ConstraintLayout root, FloatingActionButton fab2, LinearLayout topContainer2, TaggedPair toolbarTaggedPair, FrameLayout frameContainer2, SearchView searchView2, Toolbar toolbar2, LinearLayout bottomContainer2) {
        this.fab = fab2;
        this.topContainer = topContainer2;
        this.searchBarHolder = toolbarTaggedPair;
        this.frameContainer = frameContainer2;
        this.searchView = searchView2;
        this.toolbar = toolbar2;
        this.bottomContainer = bottomContainer2;
    }

}
