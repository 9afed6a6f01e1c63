/*
 * Shows up to two alert cards, either as a single card or as a stacked pair with a third card
 * drawn behind the pair, and animates every change the view model asks for. The view model's event
 * stream is observed on the main thread, and most AlertViewEvents are routed by their ViewAction
 * to one method that resets, binds and animates the cards. The fields top and bottom name roles,
 * not fixed views: a transition animates the cards and then swaps the two references, so listeners
 * and swipe behaviors stay with the card objects. Starting a new transition first cancels the
 * running one.
 */
package com.wellaro.android.keyboard.toppanel.alerts;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Px;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.customview.widget.ViewDragHelper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.toppanel.viewmodels.AlertsSuggestionViewModel;
import com.wellaro.android.keyboard.toppanel.viewmodels.AlertsSuggestionViewModel.AlertViewEvent;
import com.wellaro.icore.Alert;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Its children are three data-bound card views plus a dismiss layer. All card placement comes from
 * scale, pivot, translation and elevation changes, never from re-adding or reordering views.
 */
public class AlertsSuggestionView extends CoordinatorLayout {

    /**
     * A transition requested by the view model. onViewEvent gives most values their own method;
     * any value without a case there, such as NONE, changes nothing.
     */
    public enum ViewAction {
        ADD_NEW_SINGLE,

        ADD_NEW_STACKED,

        REMOVE_ALL_SINGLE,

        REMOVE_ALL_STACKED,

        APPLIED_ALL_SINGLE,

        ADD_TOP_TRANSITION_SINGLE_TO_STACKED,

        ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED,

        REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE,

        REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE,

        APPLIED_TRANSITION_STACKED_TO_SINGLE,

        ADD_TOP_ON_STACKED,

        ADD_BOTTOM_ON_STACKED,

        REMOVE_TOP_ON_STACKED,

        REMOVE_BOTTOM_ON_STACKED,

        APPLIED_ON_STACKED,

        CHANGE_TOP,

        NONE
    }

    /**
     * Used on both axes for a card in the back position, so a 400 px wide card there draws 360 px
     * wide.
     */
    private static final float BOTTOM_CARD_WIDTH_SCALE = 0.9f;
    /**
     * In milliseconds. Each transition set runs this long, and the applied transitions also wait
     * this long first so the check mark stays visible.
     */
    private static final long CARD_ANIMATION_TIME = 250;

    /**
     * These statics are written from resources in every constructor call, so the static animation
     * helpers read the values of the most recently constructed view.
     */
    private @Px static int TOP_CARD_ELEVATION;
    private @Px static int BOTTOM_CARD_ELEVATION;
    private @Px static int TOP_CARD_LEFT_MARGIN;
    private @Px static int CARD_RADIUS;
    /**
     * Stored as a negative value, so a slide-out moves the card to the left. Reset cards also wait
     * at this offset and slide in from there to 0.
     */
    private @Px int TRANSLATE_X_DISTANCE;

    /**
     * Cleared once the first layout that changes bounds has arranged the cards.
     */
    private boolean shouldRearrangeCard = true;

    /**
     * top and bottom trade places in swapTopBottom, while rear stays the card behind a stack.
     */
    private CardView top;
    private CardView bottom;
    private CardView rear;

    private static TimeInterpolator CARD_ANIMATION_INTERPOLATOR;

    /**
     * Follows the swiped card during a drag so something is drawn beneath it. It is hidden while
     * no drag is in progress.
     */
    private DismissLayerView dismissLayer;

    /**
     * The transition started last, kept so the next transition can cancel it.
     */
    private AnimatorSet playingAnimation;

    /**
     * Non-null only while subscribed to the view model. Detaching disposes it and sets it back to
     * null.
     */
    private CompositeDisposable disposable;

    private AlertsSuggestionViewModel viewModel;

    public AlertsSuggestionView(Context context) {
        this(context, null);
    }

    public AlertsSuggestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlertsSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Pixel sizes are read on each construction. The interpolator is shared by every set that
        // generateDefaultAnimatorSet makes.
        TOP_CARD_ELEVATION = context.getResources().getDimensionPixelSize(R.dimen.dp_2);
        TRANSLATE_X_DISTANCE = -context.getResources().getDimensionPixelSize(R.dimen.translate_x_distance);
        BOTTOM_CARD_ELEVATION = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
        CARD_RADIUS = context.getResources().getDimensionPixelSize(R.dimen.suggest_word_corner_radius);
        CARD_ANIMATION_INTERPOLATOR = new AccelerateDecelerateInterpolator();
        TOP_CARD_LEFT_MARGIN = context.getResources().getDimensionPixelSize(R.dimen.dp_4);

        setClipChildren(false);
        setClipToPadding(false);

        requestDisallowInterceptTouchEvent(true);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation order fixes the child order: rear first, then bottom, then top. Since
        // swapTopBottom never reorders children, the card held in top can later be the lower
        // child, which is why elevations and getChildIndexInZAxis are used instead of child order.
        ViewDataBinding rearCardBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_view, this, true);
        ViewDataBinding bottomCardBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_view, this, true);
        ViewDataBinding topCardBinding = DataBindingUtil.inflate(inflater, R.layout.alerts_view, this, true);

        // Added after the three cards, so it is the last child. Its size and elevation are set at
        // the start of each drag.
        dismissLayer = new DismissLayerView(context, attrs, defStyleAttr, 0);
        dismissLayer.setVisibility(View.INVISIBLE);
        addView(dismissLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        top = (CardView) topCardBinding.getRoot();
        bottom = (CardView) bottomCardBinding.getRoot();
        rear = (CardView) rearCardBinding.getRoot();

        top.setRadius(CARD_RADIUS);
        bottom.setRadius(CARD_RADIUS);
        rear.setRadius(CARD_RADIUS);

        // The theme is read only here, so the dark mode of an existing view does not follow a
        // later theme change.
        if (Settings.getInstance().getCurrent().isDarkThemeOn()) {
            setDarkMode(top);
            setDarkMode(bottom);
            setDarkMode(rear);
        }
    }

    /**
     * Duration and interpolator set on an AnimatorSet pass to every child animation, including the
     * nested sets from goTop, goBottom and goSingle. As a result, all parts of a transition share
     * the same length and easing.
     */
    private static AnimatorSet generateDefaultAnimatorSet() {
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(CARD_ANIMATION_INTERPOLATOR);
        set.setDuration(CARD_ANIMATION_TIME);
        return set;
    }

    private int getSlideOutTranslationX() {
        return TRANSLATE_X_DISTANCE;
    }

    /**
     * Returns one and a half card widths to the left; for a 200 px wide card this is -300.
     */
    private int getDismissSlideOutTranslationX(View viewToDismiss) {
        final float offsetWidthMultiplier = 1.5f;
        final float width = viewToDismiss.getWidth();
        return (int) (-width * offsetWidthMultiplier);
    }

    /**
     * Animates from wherever the card is now, so a card that is already part way out continues
     * smoothly.
     */
    private Animator slideOut(View view) {
        return ObjectAnimator.ofFloat(view, "translationX", view.getTranslationX(),
                getSlideOutTranslationX());
    }

    /**
     * Back position: with the pivot on the left edge, the 0.9 scale pulls the right edge in by a
     * tenth of the width while the left edge stays put, so a 400 px card ends 360 px wide starting
     * at x 0. The vertical scale is applied about the centre.
     */
    private static Animator goBottom(View view) {
        view.setPivotY(view.getHeight() / 2f);
        ObjectAnimator pivotXAnimator = ObjectAnimator.ofFloat(view, "pivotX", view.getPivotX(),
                0);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.getScaleX(),
                BOTTOM_CARD_WIDTH_SCALE);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(),
                BOTTOM_CARD_WIDTH_SCALE);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX(), 0);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY, translateAnimator, pivotXAnimator);

        return set;
    }


    /**
     * Front position of a stack: the pivot moves to the right edge and the width shrinks by
     * TOP_CARD_LEFT_MARGIN. This moves the left edge in by that margin so the back card shows
     * beside it. With a 400 px card and an 8 px margin, scaleX ends at 0.98 and the card spans 8
     * to 400.
     */
    private static Animator goTop(View view) {
        view.setPivotY(view.getHeight() / 2f);
        ObjectAnimator pivotXAnimator = ObjectAnimator.ofFloat(view, "pivotX", view.getPivotX(),
                view.getWidth());
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), 1 - (float) TOP_CARD_LEFT_MARGIN / view.getWidth());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(),
                1f);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY, translateAnimator, pivotXAnimator);
        return set;
    }

    /**
     * A lone full-size card: scale 1 on both axes and translation 0. At scale 1 the pivot has no
     * visible effect at the end, but during the move the card grows from its right edge.
     */
    private static Animator goSingle(View view) {
        view.setPivotY(view.getHeight() / 2f);
        ObjectAnimator pivotXAnimator = ObjectAnimator.ofFloat(view, "pivotX", view.getPivotX(),
                view.getWidth());
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX",
                view.getScaleX(), 1f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.getScaleY(),
                1f);
        ObjectAnimator translateAnimator = ObjectAnimator.ofFloat(view, "translationX",
                view.getTranslationX(), 0);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animatorX, animatorY, translateAnimator, pivotXAnimator);
        return set;
    }

    /**
     * Elevation decides which card draws above the other, because the child order never changes.
     */
    private static Animator elevateToTop(CardView cardView) {
        return ObjectAnimator.ofFloat(cardView, "cardElevation", cardView.getCardElevation(),
                TOP_CARD_ELEVATION);
    }

    private static Animator descendToBottom(CardView cardView) {
        return ObjectAnimator.ofFloat(cardView, "cardElevation", cardView.getCardElevation(),
                BOTTOM_CARD_ELEVATION);
    }

    /**
     * Always starts from full opacity, so a later reset must set alpha back to 1 before the card
     * can show again.
     */
    private static Animator disappear(View view) {
        return ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
    }

    // binding variable ids: 1 alert, 2 bottom mode, 3 dark mode, 4 check mark
    private static void bindAlertToView(Alert alert, View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        // The check mark is cleared first because cards are reused after the applied transitions.
        binding.setVariable(4, false);
        binding.setVariable(1, alert);
        // executePendingBindings applies the values now rather than on the next frame, so the card
        // shows its new alert before its animation starts.
        binding.executePendingBindings();
    }

    /**
     * Empties a card that is being put away by clearing both its alert and its check mark.
     */
    private static void clearViewData(View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        binding.setVariable(1, null);
        binding.setVariable(4, false);
        binding.executePendingBindings();
    }

    private static void showCheckMark(View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        binding.setVariable(4, true);
        binding.executePendingBindings();
    }

    private static void setDarkMode(View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        binding.setVariable(3, true);
        binding.executePendingBindings();
    }

    private static void setBottomMode(View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        binding.setVariable(2, true);
        binding.executePendingBindings();
    }

    private static void setTopMode(View card) {
        ViewDataBinding binding = DataBindingUtil.getBinding(card);
        binding.setVariable(2, false);
        binding.executePendingBindings();
    }

    /**
     * Puts a card into the back position but off to the left, hidden and empty. A later animation
     * to translation 0 slides it in.
     */
    private void resetToBottomOrigin(CardView card) {
        card.setVisibility(INVISIBLE);
        clearViewData(card);
        card.setPivotX(0);
        card.setPivotY(card.getHeight() / 2f);
        card.setScaleX(BOTTOM_CARD_WIDTH_SCALE);
        card.setScaleY(BOTTOM_CARD_WIDTH_SCALE);
        card.setTranslationY(0f);
        card.setTranslationX(getSlideOutTranslationX());
        card.setCardElevation(BOTTOM_CARD_ELEVATION);
        card.setAlpha(1f);
        setBottomMode(card);
    }

    /**
     * Like the back reset, but at full size. The elevation starts low: stacks raise it with
     * elevateToTop, while a single card keeps it. The animation helpers later move the pivots away
     * from 0.
     */
    private void resetToTopOrigin(CardView top) {
        top.setVisibility(INVISIBLE);
        clearViewData(top);
        top.setPivotX(0);
        top.setPivotY(0);
        top.setScaleX(1f);
        top.setScaleY(1f);
        top.setTranslationY(0f);
        top.setTranslationX(getSlideOutTranslationX());
        top.setCardElevation(BOTTOM_CARD_ELEVATION);
        top.setAlpha(1f);
        setTopMode(top);
    }

    /**
     * Snaps a card into the back position in place, with no animation. It also restores alpha
     * after a fade.
     */
    private static void goBottomInstantly(CardView view) {
        view.setPivotX(0f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(BOTTOM_CARD_WIDTH_SCALE);
        view.setScaleY(BOTTOM_CARD_WIDTH_SCALE);
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setAlpha(1f);
        view.invalidate();
        view.setCardElevation(BOTTOM_CARD_ELEVATION);
        setBottomMode(view);
    }

    /**
     * Copies the size and transform of shadow onto dest so dest covers the same area. The new size
     * takes effect on the next layout pass.
     */
    private static void shadowView(View shadow, View dest) {
        dest.getLayoutParams().width = shadow.getWidth();
        dest.getLayoutParams().height = shadow.getHeight();
        dest.requestLayout();
        dest.setPivotX(shadow.getPivotX());
        dest.setPivotY(shadow.getPivotY());
        dest.setScaleX(shadow.getScaleX());
        dest.setScaleY(shadow.getScaleY());
        dest.setTranslationY(shadow.getTranslationY());
        dest.setTranslationX(shadow.getTranslationX());
        dest.setAlpha(shadow.getAlpha());
    }

    /**
     * The layout params must be CoordinatorLayout.LayoutParams. They are, because each card was
     * inflated into this view.
     */
    private void addSwipeToDismissBehavior(final View view) {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
        AlertSwipeToDismissBehavior behavior = new AlertSwipeToDismissBehavior() {
            @Override
            public int getOrderedChildIndex(int index) {
                // Maps the behavior's logical indices to real child positions: index 1 goes to the
                // current bottom card, and every other index goes to the current top card.
                return getChildIndexInZAxis(index);
            }

            @Override
            public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent event) {
                // Compares against the field, so only the card that is top at this moment can be
                // swiped, even after swaps.
                if (child == top) {
                    return super.onInterceptTouchEvent(parent, child, event);
                }
                return false;
            }

            @Override
            public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(child, left, top, dx, dy);
                // The dismiss distance comes from the card this behavior was made for, not from
                // the current top card.
                dismissLayer.onDismissedViewPositionChanged(getDismissSlideOutTranslationX(view), left);
            }

            @Override
            public void onDragStateChanged(int state) {
                super.onDragStateChanged(state);
                // When a drag starts, the layer is sized and placed like the top card, one
                // elevation unit below it, and then shown. When the drag settles it is hidden
                // again.
                if (state == ViewDragHelper.STATE_IDLE) {
                    dismissLayer.setVisibility(View.INVISIBLE);
                } else if (dismissLayer != null &&
                        dismissLayer.getVisibility() != View.VISIBLE) {
                    dismissLayer.setElevation(top.getCardElevation() - 1);
                    shadowView(top, dismissLayer);
                    dismissLayer.setVisibility(View.VISIBLE);
                }
            }
        };
        // Swipe outcomes are reported to the view model.
        behavior.setListener(viewModel);
        behavior.setSwipeDirection(1);
        params.setBehavior(behavior);
        view.requestLayout();
    }

    private int getChildIndexInZAxis(int logicalIndex) {
        if (logicalIndex == 0) {
            return findChildIndex(top);
        } else if (logicalIndex == 1) {
            return findChildIndex(bottom);
        } else {
            return findChildIndex(top);
        }
    }

    /**
     * Returns 0 if the view is not a child.
     */
    private int findChildIndex(View view) {
        for (int i = 0; i < getChildCount(); i++) {
            if (view == getChildAt(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Cancelling an AnimatorSet also calls onAnimationEnd on its listeners. A cut-short transition
     * therefore still runs its end steps, such as a swap or reset, before the new set is built.
     */
    private AnimatorSet prepareAnimatorSetForNewAnimation() {
        if (playingAnimation != null) {
            playingAnimation.cancel();
        }
        return playingAnimation = generateDefaultAnimatorSet();
    }

    /**
     * Click listeners go to the top and bottom card objects, so they follow the cards through
     * swaps; rear never gets them. Each card gets a swipe behavior of its own.
     */
    public void setAlertsSuggestionViewModel(AlertsSuggestionViewModel viewModel) {
        this.viewModel = viewModel;
        top.setOnClickListener(viewModel);
        bottom.setOnClickListener(viewModel);
        top.setOnLongClickListener(viewModel);
        bottom.setOnLongClickListener(viewModel);

        addSwipeToDismissBehavior(top);
        addSwipeToDismissBehavior(bottom);

        // Subscribes here as well, because the view may already be attached when the view model
        // arrives.
        subscribeToStreams();
    }

    private void subscribeToStreams() {
        // Called from both the setter and onAttachedToWindow. It waits until a view model exists
        // and never subscribes twice.
        if (viewModel == null || disposable != null) {
            return;
        }

        disposable = new CompositeDisposable();

        // Events are handled on the main thread because they change views. An error ends the
        // stream without a crash, and no further events arrive until a detach and re-attach
        // subscribe again.
        disposable.add(viewModel.viewEvent()
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(Observable.empty())
                .subscribe(this::onViewEvent));
    }

    /**
     * Takes 40% of the offered width and keeps the same mode; an offer of 1000 px gives 400 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final float fixedRatio = 0.4f;
        int width = (int) (MeasureSpec.getSize(widthMeasureSpec) * fixedRatio);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on the first layout that changes bounds: card heights are needed for the
        // pivots, and later layouts must not reset cards mid-display. rear then moves straight
        // into the back position and stays there.
        if (changed && shouldRearrangeCard) {
            resetToTopOrigin(this.top);
            resetToBottomOrigin(this.bottom);
            resetToBottomOrigin(rear);
            // rear is first reset off to the left, then snapped to translation 0, so it sits in
            // the back position from then on.
            goBottomInstantly(rear);
            shouldRearrangeCard = false;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribes again after a detach. The guard ignores the call if no view model has been
        // set yet.
        subscribeToStreams();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    // Ancestors clear this request on every touch down, so it is made again for each gesture.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onViewEvent(AlertViewEvent viewEvent) {
        // Handlers read alerts by position: index 0 is the alert for the card that ends in front,
        // and index 1 is the alert for the card that ends behind, where there is one.
        switch (viewEvent.getViewAction()) {
            case ADD_NEW_SINGLE:
                addNewSingle(viewEvent);
                break;
            case ADD_NEW_STACKED:
                addNewStacked(viewEvent);
                break;
            case REMOVE_ALL_SINGLE:
                removeAllSingle(viewEvent);
                break;
            case REMOVE_ALL_STACKED:
                removeAllStacked(viewEvent);
                break;
            case APPLIED_ALL_SINGLE:
                appliedAllSingle(viewEvent);
                break;
            case ADD_TOP_TRANSITION_SINGLE_TO_STACKED:
                addTopTransitionSingleToStacked(viewEvent);
                break;
            case ADD_BOTTOM_TRANSITION_SINGLE_TO_STACKED:
                addBottomTransitionSingleToStacked(viewEvent);
                break;
            case REMOVE_TOP_TRANSITION_STACKED_TO_SINGLE:
                removeTopTransitionStackedToSingle(viewEvent);
                break;
            case REMOVE_BOTTOM_TRANSITION_STACKED_TO_SINGLE:
                removeBottomTransitionStackedToSingle(viewEvent);
                break;
            case APPLIED_TRANSITION_STACKED_TO_SINGLE:
                appliedTransitionStackedToSingle(viewEvent);
                break;
            case ADD_TOP_ON_STACKED:
                addTopOnStacked(viewEvent);
                break;
            case REMOVE_TOP_ON_STACKED:
                removeTopOnStacked(viewEvent);
                break;
            case APPLIED_ON_STACKED:
                appliedOnStacked(viewEvent);
                break;
            case CHANGE_TOP:
                changeTop(viewEvent);
                break;
            default:
                break;
        }
    }

    /**
     * The front card is reset off to the left and then slides in to full size.
     */
    private void addNewSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        // A single card has no stack behind it, so rear is hidden.
        rear.setVisibility(INVISIBLE);
        resetToTopOrigin(top);
        top.setVisibility(VISIBLE);
        bindAlertToView(event.getAlertAt(0), top);
        set.playTogether(goSingle(top));
        set.start();
    }

    /**
     * Both cards start off to the left and slide in together, with the front card rising to top
     * elevation.
     */
    private void addNewStacked(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        resetToBottomOrigin(bottom);
        resetToTopOrigin(top);
        top.setVisibility(VISIBLE);
        bottom.setVisibility(VISIBLE);
        bindAlertToView(event.getAlertAt(0), top);
        bindAlertToView(event.getAlertAt(1), bottom);

        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // rear appears only once the stack has formed.
                rear.setVisibility(VISIBLE);
            }
        });

        set.playTogether(goTop(top), elevateToTop(top), goBottom(bottom));
        set.start();
    }

    /**
     * The lone card slides off and is reset only once it is out of sight.
     */
    private void removeAllSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        rear.setVisibility(INVISIBLE);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(top);
            }
        });
        set.playTogether(slideOut(top));
        set.start();
    }

    /**
     * Both cards slide off together and are hidden and emptied only at the end.
     */
    private void removeAllStacked(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(bottom);
                resetToTopOrigin(top);
            }
        });
        rear.setVisibility(INVISIBLE);
        set.playTogether(slideOut(top), slideOut(bottom));
        set.start();
    }

    /**
     * The check mark shows for one duration, then the card fades and slides off at the same time.
     * The reset at the end restores its alpha.
     */
    private void appliedAllSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        rear.setVisibility(INVISIBLE);
        showCheckMark(top);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(top);
            }
        });
        set.setStartDelay(CARD_ANIMATION_TIME);
        set.playTogether(disappear(top), slideOut(top));
        set.start();
    }

    /**
     * The current front card recedes to the back while bottom, reset to full size, takes alert 0
     * and slides in over it. Raising bottom to top elevation at once keeps it drawn above the
     * receding card. The swap at the end makes the field names match the new roles.
     */
    private void addTopTransitionSingleToStacked(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        resetToTopOrigin(bottom);
        bottom.setVisibility(VISIBLE);
        bottom.setCardElevation(TOP_CARD_ELEVATION);
        bindAlertToView(event.getAlertAt(0), bottom);
        bindAlertToView(event.getAlertAt(1), top);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rear.setVisibility(VISIBLE);
                swapTopBottom();
            }
        });
        set.playTogether(goBottom(top), descendToBottom(top), goTop(bottom));
        set.start();
    }

    /**
     * The front card stays in place with alert 0 and rises to top elevation. Meanwhile bottom
     * slides in from the left to the back position with alert 1, and no swap is needed.
     */
    private void addBottomTransitionSingleToStacked(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        resetToBottomOrigin(bottom);
        bottom.setVisibility(VISIBLE);
        bindAlertToView(event.getAlertAt(0), top);
        bindAlertToView(event.getAlertAt(1), bottom);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                rear.setVisibility(VISIBLE);
            }
        });
        set.playTogether(goBottom(bottom), elevateToTop(top));
        set.start();
    }

    /**
     * bottom takes alert 0 and grows into a lone front card while top slides off. At the end the
     * old top is reset, and the swap makes the grown card top.
     */
    private void removeTopTransitionStackedToSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        rear.setVisibility(INVISIBLE);
        bindAlertToView(event.getAlertAt(0), bottom);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(top);
                swapTopBottom();
            }
        });
        set.playTogether(slideOut(top), goSingle(bottom), elevateToTop(bottom));
        set.start();
    }

    /**
     * The back card slides off while the front card returns to full size and bottom elevation, the
     * elevation a lone card gets from resetToTopOrigin. No swap is needed because top keeps its
     * role.
     */
    private void removeBottomTransitionStackedToSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        rear.setVisibility(INVISIBLE);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(bottom);
            }
        });
        set.playTogether(slideOut(bottom), descendToBottom(top), goSingle(top));
        set.start();
    }

    /**
     * bottom takes alert 0 and is snapped in behind the check-marked front card. After one
     * duration the front card fades while bottom grows into a lone card, and then the roles swap.
     */
    private void appliedTransitionStackedToSingle(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        showCheckMark(top);
        rear.setVisibility(INVISIBLE);
        bindAlertToView(event.getAlertAt(0), bottom);
        goBottomInstantly(bottom);
        bottom.setVisibility(VISIBLE);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resetToTopOrigin(top);
                swapTopBottom();
            }
        });
        set.setStartDelay(CARD_ANIMATION_TIME);
        set.playTogether(disappear(top), goSingle(bottom));
        set.start();
    }

    /**
     * Same movement as addTopTransitionSingleToStacked, but rear is not touched here.
     */
    private void addTopOnStacked(AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        resetToTopOrigin(bottom);
        bottom.setVisibility(VISIBLE);
        bottom.setCardElevation(TOP_CARD_ELEVATION);
        bindAlertToView(event.getAlertAt(0), bottom);
        bindAlertToView(event.getAlertAt(1), top);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                swapTopBottom();
            }
        });
        set.playTogether(goTop(bottom), goBottom(top), descendToBottom(top));
        set.start();
    }

    private void removeTopOnStacked(final AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        // The next alert goes on bottom, which comes forward; rear shows behind it as the back
        // card during the move.
        bindAlertToView(event.getAlertAt(0), bottom);
        rear.setVisibility(VISIBLE);
        // At the end the card that slid off is reused: it gets alert 1, becomes bottom through the
        // swap, and is snapped into the back position at translation 0.
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                top.requestLayout();
                bindAlertToView(event.getAlertAt(1), top);
                swapTopBottom();
                goBottomInstantly(bottom);
            }
        });
        set.playTogether(slideOut(top), goTop(bottom), elevateToTop(bottom));
        set.start();
    }

    /**
     * Like removeTopOnStacked, except that the front card shows a check mark for one duration and
     * fades instead of sliding. goBottomInstantly at the end restores its alpha.
     */
    private void appliedOnStacked(final AlertViewEvent event) {
        AnimatorSet set = prepareAnimatorSetForNewAnimation();
        showCheckMark(top);
        bindAlertToView(event.getAlertAt(0), bottom);
        rear.setVisibility(VISIBLE);
        set.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bindAlertToView(event.getAlertAt(1), top);
                swapTopBottom();
                goBottomInstantly(bottom);
            }
        });
        set.setStartDelay(CARD_ANIMATION_TIME);
        set.playTogether(disappear(top), goTop(bottom), elevateToTop(bottom));
        set.start();
    }

    /**
     * Rebinds the front card without animating and without cancelling a running transition.
     */
    private void changeTop(AlertViewEvent event) {
        bindAlertToView(event.getAlertAt(0), top);
    }

    /**
     * Swaps only the two field references, not the child order, so each card keeps its drawing
     * position and its listeners while its role changes. rear never takes part and always stays
     * the back card.
     */
    private void swapTopBottom() {
        CardView tmp = top;
        top = bottom;
        bottom = tmp;
        // The modes follow the new roles, so each card's bound bottom mode matches the role it now
        // has.
        setTopMode(top);
        setBottomMode(bottom);
    }
}
