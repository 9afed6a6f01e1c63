/*
 * Forwards the search field's text to a callback when the keyboard's search action fires, and
 * reports any other action as unhandled.
 */
package app.keyboard.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import co.quavinia.fleksy.core.expression.base.BaseSearchBarView;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final gs.l_2 callback;

    /**
     * The SearchQueryCallback is stored as a gs.l_2 and receives the query as a String.
     */
    public EditorActionListener(SearchQueryCallback searchQueryCallback) {
        this.callback = searchQueryCallback;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
        gs.l_2 callback = this.callback;
        int i2 = BaseSearchBarView.E;
        hs.k_2.f(callback, "$callback");
        boolean z = true;
        // 3 is the search IME action
        if (i != 3) {
            z = false;
        }
        if (z) {
            callback.invoke(v.getText().toString());
        }
        // false for other actions leaves them to the TextView's default handling.
        return z;
    }
}
