/*
 * A click listener with two actions chosen by the kind code. Kind 0 passes a PanelHandler to the
 * expression panel's a method. Any other kind reports a gallery category's id to a callback. Both
 * objects are fixed at construction, and the clicked view is not used.
 */
package app.panel;

import android.view.View;

import callback.Callback;

import co.quavinia.fleksy.core.expression.ExpressionPanel;

import gallery.GalleryCategory2;

public final class PanelGalleryClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public PanelGalleryClickHandler(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    ExpressionPanel panel = (ExpressionPanel) this.target;
                    PanelHandler handler = (PanelHandler) this.extra;
                    // The handler is the one captured at construction, not anything taken from the
                    // clicked view.
                    panel.a(handler);
                    return;
                }
            default:
                {
                    Callback listener = (Callback) this.target;
                    GalleryCategory2 category = (GalleryCategory2) this.extra;
                    // Only the category's id is passed on, not the category object.
                    listener.onCategorySelected(category.id);
                    return;
                }
        }
    }
}
