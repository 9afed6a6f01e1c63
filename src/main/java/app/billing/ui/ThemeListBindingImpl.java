/*
 * Concrete binding for the theme list: the constructor maps a three-slot view array, gives slots 1
 * and 2 to the parent as the list and title, tags the root with this binding and marks it dirty.
 * With no variables, executeBindings only clears the flags, and hasPendingBindings reports whether
 * a rebind is still due.
 */
package app.billing.ui;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.wellaro.android.keyboard.R;

public final class ThemeListBindingImpl extends ThemeListBinding {
    /**
     * Slot 1 comes from the view with ID synonyms and is cast to RecyclerView; slot 2 comes from a
     * title ID defined in a different R class.
     */
    public static final SparseIntArray VIEWS_BY_ID = new SparseIntArray();
    public long mDirtyFlags;

    static {
        VIEWS_BY_ID.put(R.id.synonyms, 1);
        VIEWS_BY_ID.put(com.wellaro.sdk.R.id.title, 2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public ThemeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, VIEWS_BY_ID));
    }

    private ThemeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, (RecyclerView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1;
        ((ConstraintLayout) bindings[0]).setTag((Object) null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only flag bit, and setting it keeps hasPendingBindings true until
            // executeBindings runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
