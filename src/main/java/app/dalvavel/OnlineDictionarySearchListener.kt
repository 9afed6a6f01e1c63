/*
 * Passes the search box's text to the view model's word filter on every change and on submit,
 * ignoring null queries.
 */
package app.dalvavel

import android.widget.SearchView
import com.wellaro.host.dalvavel.OnlineDictionaryListFragment

class OnlineDictionarySearchListener(private val fragment: OnlineDictionaryListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextChange(query: String?): Boolean {
        if (query != null) {
            fragment.viewModel.filterWordList(query)
        }
        // Returning true marks the event as handled by this listener.
        return true
    }

    override fun onQueryTextSubmit(query: String?): Boolean {
        if (query != null) {
            fragment.viewModel.filterWordList(query)
        }
        return true
    }
}
