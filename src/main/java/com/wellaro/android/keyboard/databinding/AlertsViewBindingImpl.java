package com.wellaro.android.keyboard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellaro.android.keyboard.R;
import com.wellaro.icore.Alert;

/**
 * The older alert stack's binding of alerts_view (generated shape): variables 1 alert, 2 bottom
 * mode, 3 dark mode, 4 check mark; the card shows the alert's title and suggestion, and the check
 * mark when it is set.
 */
public class AlertsViewBindingImpl extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_title, 0);
        sViewsWithIds.put(R.id.tv_suggestion, 1);
        sViewsWithIds.put(R.id.img_check_mark, 2);
    }

    private final TextView title;
    private final TextView suggestion;
    private final ImageView checkMark;
    private Alert mAlert;
    private boolean mBottomMode;
    private boolean mDarkMode;
    private boolean mCheckMark;
    private boolean mDirty = true;

    public AlertsViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, sViewsWithIds);
        title = (TextView) bindings[0];
        suggestion = (TextView) bindings[1];
        checkMark = (ImageView) bindings[2];
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId == 1) {
            mAlert = (Alert) variable;
        } else if (variableId == 2) {
            mBottomMode = (Boolean) variable;
        } else if (variableId == 3) {
            mDarkMode = (Boolean) variable;
        } else if (variableId == 4) {
            mCheckMark = (Boolean) variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected void executeBindings() {
        mDirty = false;
        title.setText(mAlert == null ? null : mAlert.getTitle());
        suggestion.setText(mAlert == null ? null : mAlert.getSuggestion());
        checkMark.setVisibility(mCheckMark ? View.VISIBLE : View.GONE);
    }
}
