/*
 * Keeps a parent ViewGroup as root, a row view and an untyped dataHolder object, all set once in
 * the constructor.
 */
package app.billing.ui;

import android.view.View;
import android.view.ViewGroup;

public final class ViewHolderBinding {

    public final ViewGroup root;

    public final View rootView;

    public final Object dataHolder;

    public ViewHolderBinding(ViewGroup parent, View rootView, Object dataHolder2) {
        this.root = parent;
        this.rootView = rootView;
        this.dataHolder = dataHolder2;
    }

}
