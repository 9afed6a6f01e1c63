package androidx.databinding;

import android.view.View;

/** Stand-in for the data-binding runtime's DataBinderMapper (not served): the app's generated layout-to-binding map. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
