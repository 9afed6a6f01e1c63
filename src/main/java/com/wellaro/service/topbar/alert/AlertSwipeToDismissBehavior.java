/*
 * Behavior that lets the user drag a CoordinatorLayout child sideways to dismiss it.
 * onInterceptTouchEvent decides on each down event whether the gesture started inside the child,
 * creates a ViewDragHelper on first use and feeds it events; onTouchEvent keeps feeding it
 * afterwards. DragCallback limits movement to the horizontal axis, fades the child as it moves
 * right and, on release, picks a target off-screen or back at the start. SettleRunnable then
 * animates to that target frame by frame and calls OnDismissListener when a dismiss finishes. The
 * helper, the start position and the active pointer are shared across these steps.
 */
package com.wellaro.service.topbar.alert;

import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

// swipeable dismiss the alert
public class AlertSwipeToDismissBehavior extends CoordinatorLayout.Behavior<View> {

    private static final int SWIPE_DIRECTION_LEFT_TO_RIGHT = 0;

    private static final int SWIPE_DIRECTION_RIGHT_TO_LEFT = 1;

    private static final int SWIPE_DIRECTION_ANY = 2;

    /**
     * Takes one of the three constants; any other value lets the drag move both ways but makes
     * every fling fail the dismiss check.
     */
    public int swipeDirection = SWIPE_DIRECTION_ANY;

    /**
     * Share of the width the child must travel, when released without velocity, to be dismissed;
     * with width 400 and 0.5 that is 200 px either way.
     */
    public float dragDismissThreshold = 0.5F;

    /**
     * Share of the width over which the child fades from opaque to transparent while moving right;
     * with width 400 and 0.5 it is invisible at 200 px.
     */
    public float alphaFadeFraction = 0.5F;

    public ViewDragHelper viewDragHelper;

    public OnDismissListener dismissListener;

    /**
     * True from a down event inside the child until up or cancel, so the moves in between still
     * reach the helper.
     */
    public boolean interceptingTouch;

    public final DragCallback dragCallback = new DragCallback();

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // Starts from the previous gesture state, so move events are dispatched while a gesture
        // that began inside the child is running.
        boolean dispatchEventToHelper = interceptingTouch;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // pass events to the drag helper only if the down event lands inside the child
                dispatchEventToHelper = interceptingTouch =
                        parent.isPointInChildBounds(child, (int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Only the flag is cleared; the local copy still holds the old value, so the
                // closing up or cancel event still reaches the helper.
                interceptingTouch = false;
                break;
            default:
                // do nothing
        }

        if (dispatchEventToHelper) {
            if (viewDragHelper == null) {
                // Created lazily against the parent; until then onTouchEvent does nothing and
                // returns false.
                viewDragHelper =
                        ViewDragHelper.create(parent, dragCallback);
            }
            // The helper decides whether the drag has gone far enough to take the gesture from the
            // child.
            return viewDragHelper.shouldInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public final boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
        // if drag helper exist, process event
        if (viewDragHelper != null) {
            viewDragHelper.processTouchEvent(event);
            // Once the helper exists every event sent here is consumed.
            return true;
        }
        return false;
    }

    /**
     * Hooks for subclasses; both are empty here.
     */
    public void onDragStateChanged(int state) {}

    public void onDragPositionChanged(View child, int left) {}

    /**
     * Returns its argument unchanged; DragCallback.getOrderedChildIndex goes through it.
     */
    public int clampHorizontalPosition(int position) {
        return position;
    }

    // ----------- DRAG CALLBACK class
    public class DragCallback extends ViewDragHelper.Callback {
        public int activePointerId = ViewDragHelper.INVALID_POINTER;
        public int initialLeft;

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only one pointer may drag at a time: activePointerId is set on capture and reset on
            // release, so a second finger cannot take over mid-drag.
            return activePointerId == ViewDragHelper.INVALID_POINTER;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal motion as a drag.
            return child.getWidth();
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // keep the vertical position
            return child.getTop();
        }


        // limit the horizontal movement by swipe direction and layout direction
        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // In RTL layouts the meaning of each direction is mirrored, so the allowed side flips.
            final boolean isRtl = ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
            final int minLeftBound;
            final int maxRightBound;

            // set min and max
            switch (swipeDirection) {
                case SWIPE_DIRECTION_LEFT_TO_RIGHT: // left to right
                    if (isRtl) {
                        minLeftBound = initialLeft - child.getWidth();
                        maxRightBound = initialLeft;
                    } else {
                        minLeftBound = initialLeft;
                        maxRightBound = initialLeft + child.getWidth();
                    }
                    break;
                case SWIPE_DIRECTION_RIGHT_TO_LEFT: // right to left
                    if (isRtl) {
                        minLeftBound = initialLeft;
                        maxRightBound = initialLeft + child.getWidth();
                    } else {
                        minLeftBound = initialLeft - child.getWidth();
                        maxRightBound = initialLeft;
                    }
                    break;
                default: // SWIPE_DIRECTION_ANY
                    minLeftBound = initialLeft - child.getWidth();
                    maxRightBound = initialLeft + child.getWidth();
            }

            // Example: LTR, left-to-right, initialLeft 0, width 300 gives bounds 0 to 300, so a
            // requested left of -50 becomes 0 and 400 becomes 300.
            return Math.min(Math.max(minLeftBound, left), maxRightBound);
        }

        @Override
        public int getOrderedChildIndex(int index) {
            return clampHorizontalPosition(index);
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            this.activePointerId = activePointerId;
            // Start position used as the origin for clamping, fading, the dismiss check and the
            // settle target.
            initialLeft = capturedChild.getLeft();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (dismissListener != null) {
                // The listener hears about every state change but is not given the state.
                dismissListener.onDragStateChanging();
            }
            AlertSwipeToDismissBehavior.this.onDragStateChanged(state);
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            // Now handle alpha
            AlertSwipeToDismissBehavior.this.onDragPositionChanged(child, left);
            // The fade starts at the start position; only movement to the right changes alpha, and
            // movement left stays fully opaque.
            final float startAlphaSwipeDistance = initialLeft + (child.getWidth() * 0);
            final float endAlphaSwipeDistance = initialLeft + (child.getWidth() * alphaFadeFraction);

            // If alphaFadeFraction is 0 both bounds are equal, so any rightward move hits the
            // second branch and the division is never reached.
            if (left <= startAlphaSwipeDistance) {
                // If swiping away to the right of the start... display normally
                child.setAlpha(1f);
            } else if (left >= endAlphaSwipeDistance) {
                // If we've reached/passed the min swipe distance, hide the contents
                child.setAlpha(0f);
            } else {
                // Otherwise fade to 0f
                float distance =
                        (left - startAlphaSwipeDistance) / (endAlphaSwipeDistance - startAlphaSwipeDistance);

                // Example: initialLeft 0, width 400, fraction 0.5 gives an end of 200; left 50
                // gives distance 0.25 and alpha 0.75.
                child.setAlpha(Math.min(Math.max(0f, 1f - distance), 1f));
            }
        }

        @Override
        public void onViewReleased(View child, float xVel, float yVel) {
            // Frees capture so the next gesture can start.
            activePointerId = ViewDragHelper.INVALID_POINTER;
            final int childWidth = child.getWidth();
            int targetLeft;
            boolean dismiss = false;

            if (shouldDismiss(child, xVel)) {
                // The side is taken from the current position, not the velocity; a child exactly
                // at its start goes right. Example: initialLeft 0, width 400 gives a target of
                // -600 or 600.
                targetLeft = child.getLeft() < initialLeft ?
                        (int) (initialLeft - (childWidth * 1.5f)) : (int) (initialLeft + (childWidth * 1.5f));
                dismiss = true;
            } else {
                targetLeft = initialLeft;
            }

            // smoothly settle
            if (viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
                // Passes the start position as the translation applied once the dismiss finishes.
                ViewCompat.postOnAnimation(child, new SettleRunnable(child, dismiss, initialLeft));
            } else if (dismiss && dismissListener != null) {
                dismissListener.onDismissed(child);
            }
        }

        // check if should dismiss
        private boolean shouldDismiss(View child, float xVel) {
            // Any nonzero velocity is judged by direction alone and distance is ignored; with ANY
            // every fling dismisses.
            if (xVel != 0f) {
                final boolean isRtl = ViewCompat.getLayoutDirection(child)
                        == ViewCompat.LAYOUT_DIRECTION_RTL;
                switch (swipeDirection) {
                case SWIPE_DIRECTION_LEFT_TO_RIGHT: // left to right
                    // Check to see if we're swiping in the direction
                    return isRtl ? xVel < 0f : xVel > 0f;
                case SWIPE_DIRECTION_RIGHT_TO_LEFT: // right to left
                    // Check to see if we're swiping in the direction
                    return isRtl ? xVel > 0f : xVel < 0f;
                case SWIPE_DIRECTION_ANY: // this is true if swipeDirection equals SWIPE_DIRECTION_ANY
                    return true;
                default:
                }
                return false;
            } else {
                // Else, we'll see how far to the right/left the view has been swiped
                final int distance = child.getLeft() - initialLeft;
                // Example: width 400 and threshold 0.5 give 200; a child released 150 px away
                // snaps back.
                final int thresholdDistance = Math.round(child.getWidth() * dragDismissThreshold);
                return Math.abs(distance) >= thresholdDistance;
            }
        }
    }

    // ---------- settle runnable class
    public final class SettleRunnable implements Runnable {
        public final boolean dismissOnSettle;
        public final View targetView;
        // translation applied to the view when it is dismissed
        public float settleX;

        /**
         * x becomes settleX, the translation set just before onDismissed.
         */
        public SettleRunnable(View view, boolean dismiss, float x) {
            targetView = view;
            dismissOnSettle = dismiss;
            settleX = x;

        }

        @Override
        public void run() {
            // continueSettling moves the animation one step and returns true while it is still
            // running; the runnable then posts itself again for the next frame.
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {

                ViewCompat.postOnAnimation(targetView, this);
            } else {
                // A settle that returns the child to its start ends silently.
                if (dismissOnSettle && dismissListener != null) {
                    targetView.setTranslationX(settleX);
                    dismissListener.onDismissed(targetView);
                }
            }
        }
    }

    // on dismiss listener
    public interface OnDismissListener {
        /**
         * Called once the child has settled at its off-screen target, or at once if it was already
         * there.
         */
        void onDismissed(View view);
        /**
         * Called on every drag state change, before the subclass hook runs.
         */
        void onDragStateChanging();
    }

}
