/*
 * Links focus on the search field to the keyboard's panel callbacks. Gaining focus opens an input
 * session on that field and losing it cancels the search. Nothing happens while the controller has
 * no listener.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import app.panel.PanelCallbacks;
import kotlin.jvm.internal.Intrinsics;

public final class EditorFocusListener implements View.OnFocusChangeListener {
    public final SearchController host;

    public EditorFocusListener(SearchController host) {
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SearchController host = this.host;
        PanelCallbacks listener = host.getListener();
        if (listener != null) {
            if (hasFocus) {
                // A fresh EditorInfo marked with the search action, so the keyboard can offer a
                // search key for this field.
                EditorInfo info = new EditorInfo();
                info.actionId = EditorInfo.IME_ACTION_SEARCH;
                info.imeOptions = EditorInfo.IME_ACTION_SEARCH;
                Context context = host.getContextOrNull();
                // Without a context the package name stays null instead of failing.
                info.packageName = context != null ? context.getPackageName() : null;
                // The view fills in further fields of info while it builds the connection; a null
                // connection fails the check below.
                InputConnection connection = view.onCreateInputConnection(info);
                Intrinsics.checkNotNullExpressionValue(connection, "editor.onCreateInputConnection(editorInfo)");
                listener.onStartInput(connection, info);
            } else {
                listener.onSearchCancel();
            }
        }
    }
}
