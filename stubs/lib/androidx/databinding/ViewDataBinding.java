package androidx.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding:databinding-runtime is
 * not served). Only what the app's generated bindings call: the root, variables by id, the rebind cycle (a rebind runs
 * the pending bindings at once) and mapBindings over the layout's "layout/..._0" and "binding_N"
 * tags, the ids of viewsWithIds and the included layouts.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
        DataBindingUtil.BINDINGS.put(root, this);
    }

    /** Sets a layout variable by its id; false when the layout has no such variable. */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    public View getRoot() {
        return mRoot;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    /** An included layout's binding; rebinds run at once here, so it needs no link to its container. */
    protected void setContainedBinding(ViewDataBinding included) {
    }

    protected void requestRebind() {
        executePendingBindings();
    }

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(DataBindingComponent bindingComponent, View view, Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
        Object tag = view.getTag();
        String tagText = tag instanceof String ? (String) tag : null;
        int indexInIncludes = -1;
        if (tagText != null && isRoot && tagText.startsWith("layout")) {
            int index = Integer.parseInt(tagText.substring(tagText.lastIndexOf('_') + 1));
            bindings[index] = view;
            indexInIncludes = index;
        } else if (tagText != null && tagText.startsWith("binding_")) {
            int index = Integer.parseInt(tagText.substring("binding_".length()));
            bindings[index] = view;
            indexInIncludes = index;
        } else if (view.getId() != View.NO_ID && viewsWithIds != null) {
            int index = viewsWithIds.get(view.getId(), -1);
            if (index >= 0 && bindings[index] == null) {
                bindings[index] = view;
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            boolean isInclude = false;
            if (indexInIncludes >= 0 && includes != null && child.getTag() instanceof String && includes.layouts[indexInIncludes] != null) {
                String childTag = (String) child.getTag();
                String[] layouts = includes.layouts[indexInIncludes];
                for (int j = 0; j < layouts.length; j++) {
                    if (childTag.startsWith("layout/" + layouts[j] + "_")) {
                        bindings[includes.indexes[indexInIncludes][j]] = DataBindingUtil.bind(bindingComponent, child, includes.layoutIds[indexInIncludes][j]);
                        isInclude = true;
                        break;
                    }
                }
            }
            if (!isInclude) {
                mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
            }
        }
    }

    /** The layouts a binding includes, by the index of the view that holds them. */
    protected static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
