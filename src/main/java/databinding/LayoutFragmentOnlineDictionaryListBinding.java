package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.wellaro.android.keyboard.R;

/**
 * View binding of layout_fragment_online_dictionary_list (generated shape), with the binding of its
 * word list container.
 */
public final class LayoutFragmentOnlineDictionaryListBinding {
    public final LinearLayout root;
    public final Button btnOnlineDictionaryAdd;
    public final TextView errorView;
    public final RecyclerViewBinding layoutRecyclerView;
    public final LinearLayout onlineDictionaryListView;
    public final SearchView onlineDictionarySearchView;
    public final Toolbar toolbar;
    public final LinearLayout wordListWithSearch;

    private LayoutFragmentOnlineDictionaryListBinding(LinearLayout root, Button btnOnlineDictionaryAdd, TextView errorView,
            RecyclerViewBinding layoutRecyclerView, SearchView onlineDictionarySearchView, Toolbar toolbar, LinearLayout wordListWithSearch) {
        this.root = root;
        this.btnOnlineDictionaryAdd = btnOnlineDictionaryAdd;
        this.errorView = errorView;
        this.layoutRecyclerView = layoutRecyclerView;
        this.onlineDictionaryListView = root;
        this.onlineDictionarySearchView = onlineDictionarySearchView;
        this.toolbar = toolbar;
        this.wordListWithSearch = wordListWithSearch;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static LayoutFragmentOnlineDictionaryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_fragment_online_dictionary_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LayoutFragmentOnlineDictionaryListBinding bind(View rootView) {
        int id = R.id.btn_online_dictionary_add;
        Button btnOnlineDictionaryAdd = ViewBindings.findChildViewById(rootView, id);
        if (btnOnlineDictionaryAdd != null) {
            id = R.id.error_view;
            TextView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView != null) {
                id = R.id.online_dictionary_recycler_view;
                RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
                if (recyclerView != null) {
                    id = R.id.online_dictionary_search_view;
                    SearchView searchView = ViewBindings.findChildViewById(rootView, id);
                    if (searchView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.word_list_with_search;
                            LinearLayout wordListWithSearch = ViewBindings.findChildViewById(rootView, id);
                            if (wordListWithSearch != null) {
                                return new LayoutFragmentOnlineDictionaryListBinding((LinearLayout) rootView, btnOnlineDictionaryAdd, errorView,
                                        new RecyclerViewBinding((FrameLayout) rootView.findViewById(R.id.layout_recycler_view), recyclerView),
                                        searchView, toolbar, wordListWithSearch);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /** Binding of the word list container. */
    public static final class RecyclerViewBinding {
        public final FrameLayout root;
        public final RecyclerView onlineDictionaryRecyclerView;

        RecyclerViewBinding(FrameLayout root, RecyclerView onlineDictionaryRecyclerView) {
            this.root = root;
            this.onlineDictionaryRecyclerView = onlineDictionaryRecyclerView;
        }
    }
}
