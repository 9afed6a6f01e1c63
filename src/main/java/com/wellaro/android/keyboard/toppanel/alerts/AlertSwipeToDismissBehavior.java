package com.wellaro.android.keyboard.toppanel.alerts;

import android.view.View;

/**
 * The older alert stack's swipe-to-dismiss: the top bar's behaviour
 * ({@link com.wellaro.service.topbar.alert.AlertSwipeToDismissBehavior}) under the hooks the older
 * stack overrides and the listener it registers.
 */
public class AlertSwipeToDismissBehavior extends com.wellaro.service.topbar.alert.AlertSwipeToDismissBehavior {

    private OnDismissListener listener;

    public void setListener(final OnDismissListener listener) {
        this.listener = listener;
        dismissListener = new com.wellaro.service.topbar.alert.AlertSwipeToDismissBehavior.OnDismissListener() {
            @Override
            public void onDismissed(View view) {
                listener.onDismiss(view);
            }

            @Override
            public void onDragStateChanging() {
            }
        };
    }

    public void setSwipeDirection(int direction) {
        swipeDirection = direction;
    }

    /** Index of the child the drag looks at first, in the stack's z order. */
    public int getOrderedChildIndex(int index) {
        return index;
    }

    @Override
    public void onDragStateChanged(int state) {
        if (listener != null) {
            listener.onDragStateChanged(state);
        }
    }

    @Override
    public void onDragPositionChanged(View child, int left) {
        onViewPositionChanged(child, left, child.getTop(), 0, 0);
    }

    public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
    }

    public interface OnDismissListener {
        void onDismiss(View view);

        void onDragStateChanged(int state);
    }
}
