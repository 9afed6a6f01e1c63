/*
 * Shows one suggested word inside a card, restyles it for the suggestion state the view model
 * reports, and slides a word that is too wide sideways so its end can be seen. Once a view model
 * is set and the view is attached, three view model streams drive the text, the state and
 * clickability on the main thread. Every global layout pass is debounced for 300 ms and then
 * decides whether to animate the text's scrollX from its resting offset to an end offset. Touch
 * input shows a pressed look and lets the user drag the text within that same range. Subscriptions
 * and the layout listener are added on attach and removed on detach.
 */
package com.wellaro.android.keyboard.toppanel.suggestions;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.toppanel.viewmodels.WordSuggestionViewModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

public class WordSuggestionView extends CardView {

    private TextView textView;
    private View leftMask;
    private View rightMask;
    private View leftDivider;
    private View rightDivider;

    private WordSuggestionViewModel mViewModel;

    private ObjectAnimator mScrollAnimator;
    /**
     * Starts as NORMAL, so a first NORMAL from the view model is ignored by applyState's equality
     * check.
     */
    private State mState = State.NORMAL;
    /**
     * The state that was active before the latest change, restored when a touch ends or turns into
     * a drag; null until applyState first changes the state.
     */
    private State mPrevState;
    private CompositeDisposable disposable;
    /**
     * Captured when the debounce chain is subscribed in the constructor, so it is set before any
     * layout event can arrive.
     */
    private ObservableEmitter<Boolean> onTextLayoutStreamEmitter;
    private Subject<Boolean> onTextLayoutStream;
    /**
     * Kept in a final field so onDetachedFromWindow removes the same listener instance that
     * onAttachedToWindow added.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener onTextLayoutListener = this::onTextLayout;

    /**
     * Extra pixels scrolled past the end of the text, so the last letters stop clear of the right
     * mask.
     */
    private int rightScrollPadding;

    private int defaultTxtColor;
    private int autoCorrectTxtColor;

    /**
     * Each pair fades from one state colour at its outer edge to the colour int 0, which is fully
     * transparent, so text fades out under the masks; applyState picks the pair for the current
     * state.
     */
    private GradientDrawable leftMaskBG;
    private GradientDrawable rightMaskBG;
    private GradientDrawable leftMaskBGHighlighted;
    private GradientDrawable rightMaskBGHighlighted;
    private GradientDrawable leftMaskBGApplied;
    private GradientDrawable rightMaskBGApplied;
    private GradientDrawable leftMaskBGTapped;
    private GradientDrawable rightMaskBGTapped;

    /**
     * Scroll range for the animation and for dragging; applyTextToDisplay sets both to 0, and
     * scrollTextIfNeeded fills them in once the new text is laid out.
     */
    private int startScrollX;
    private int endScrollX;

    /**
     * Finger x and text scroll offset at ACTION_DOWN; a drag offsets from these.
     */
    private float downX;
    private int downScrollX;
    private boolean isDragging;
    private int mTouchSlop;

    /**
     * Each state has one custom attribute that onCreateDrawableState merges into the drawable
     * state, so state-aware backgrounds can react to it.
     */
    public enum State {
        NORMAL(new int[]{R.attr.state_normal}),
        NORMAL_MIDDLE(new int[]{R.attr.state_normal_middle}),
        MIDDLE_RIGHT_DIV(new int[]{R.attr.state_alert_middle}),
        TAPPED(new int[]{R.attr.state_tapped}),
        AUTO_CORRECT_SUGGESTED(new int[]{R.attr.state_auto_correct_suggested}),
        AUTO_CORRECT_APPLIED(new int[]{R.attr.state_auto_correct_applied});

        private int[] stateAttr;

        State(int[] stateAttr) {
            this.stateAttr = stateAttr;
        }

        public int[] getStateAttr() {
            return stateAttr;
        }
    }

    public WordSuggestionView(Context context) {
        this(context, null);
    }

    public WordSuggestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds the edge masks and the dividers in code, picks colours once from the theme setting,
     * sets up the debounced layout stream, then inflates the text. Children are drawn in the order
     * they are added, so the masks and dividers added after the inflated text are drawn on top of
     * it.
     */
    public WordSuggestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCardElevation(0f);
        setRadius(context.getResources().getDimensionPixelSize(R.dimen.suggest_word_corner_radius));

        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();

        int maskW = context.getResources().getDimensionPixelSize(R.dimen.dp_8);

        leftMask = new View(context, attrs, defStyleAttr);
        rightMask = new View(context, attrs, defStyleAttr);

        // Each mask is a narrow full-height strip pinned to one edge.
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(maskW, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.LEFT);
        FrameLayout.LayoutParams rightParams = new FrameLayout.LayoutParams(maskW, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.RIGHT);
        leftMask.setLayoutParams(leftParams);
        rightMask.setLayoutParams(rightParams);

        int dividerW = context.getResources().getDimensionPixelSize(R.dimen.suggest_word_divider_width);
        int dividerH = context.getResources().getDimensionPixelSize(R.dimen.suggest_word_divider_height);

        leftDivider = new View(context, attrs, defStyleAttr);
        rightDivider = new View(context, attrs, defStyleAttr);

        FrameLayout.LayoutParams leftDivParams = new FrameLayout.LayoutParams(dividerW, dividerH, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        FrameLayout.LayoutParams rightDivParams = new FrameLayout.LayoutParams(dividerW, dividerH, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        leftDivider.setLayoutParams(leftDivParams);
        rightDivider.setLayoutParams(rightDivParams);
        //noinspection ResourceType
        leftDivider.setVisibility(INVISIBLE);
        //noinspection ResourceType
        rightDivider.setVisibility(INVISIBLE);

        // The theme is read only here, so changing it later does not restyle a view that already
        // exists.
        if(Settings.getInstance().getCurrent().isDarkThemeOn()) {
            setBackground(getResources().getDrawable(R.drawable.word_suggestion_view_bg_dark));
            defaultTxtColor = context.getResources().getColor(R.color.key_text_color_lxx_dark);
            autoCorrectTxtColor = context.getResources().getColor(R.color.word_suggestion_auto_correct_txt);

            int maskBgColor = context.getResources().getColor(R.color.key_background_lxx_dark);

            leftMaskBG = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{maskBgColor, 0});
            rightMaskBG = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{maskBgColor, 0});

            int highColor = context.getResources().getColor(R.color.highlighted_bg_color_dark);
            leftMaskBGHighlighted = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{highColor, 0});
            rightMaskBGHighlighted = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{highColor, 0});

            int appliedColor = context.getResources().getColor(R.color.word_suggestion_auto_correct_applied_bg_dark);
            leftMaskBGApplied = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{appliedColor, 0});
            rightMaskBGApplied = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{appliedColor, 0});

            int tappedColor = context.getResources().getColor(R.color.tapped_bg_dark);
            leftMaskBGTapped = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{tappedColor, 0});
            rightMaskBGTapped = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{tappedColor, 0});

            leftDivider.setBackgroundColor(getResources().getColor(R.color.word_suggestion_divider_dark));
            rightDivider.setBackgroundColor(getResources().getColor(R.color.word_suggestion_divider_dark));
        } else {
            setBackground(getResources().getDrawable(R.drawable.word_suggestion_view_bg_light));
            defaultTxtColor = context.getResources().getColor(R.color.word_suggestion_default_txt_color_light);
            autoCorrectTxtColor = context.getResources().getColor(R.color.word_suggestion_auto_correct_txt);

            int maskBgColor = context.getResources().getColor(R.color.key_background_lxx_light);

            leftMaskBG = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{maskBgColor, 0});
            rightMaskBG = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{maskBgColor, 0});

            int highColor = context.getResources().getColor(R.color.highlighted_bg_color_light);
            leftMaskBGHighlighted = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{highColor, 0});
            rightMaskBGHighlighted = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{highColor, 0});

            int appliedColor = context.getResources().getColor(R.color.wellaro_green);
            leftMaskBGApplied = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{appliedColor, 0});
            rightMaskBGApplied = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{appliedColor, 0});

            int tappedColor = context.getResources().getColor(R.color.tapped_bg_light);
            leftMaskBGTapped = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[]{tappedColor, 0});
            rightMaskBGTapped = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                    new int[]{tappedColor, 0});

            leftDivider.setBackgroundColor(getResources().getColor(R.color.word_suggestion_divider_light));
            rightDivider.setBackgroundColor(getResources().getColor(R.color.word_suggestion_divider_light));
        }

        leftMask.setBackground(leftMaskBG);
        rightMask.setBackground(rightMaskBG);

        onTextLayoutStream = PublishSubject.create();
        // Debounce text layout events before deciding whether to scroll
        Observable.<Boolean>create(emitter -> onTextLayoutStreamEmitter = emitter)
                .debounce(300, TimeUnit.MILLISECONDS)
                .share()
                .subscribe(onTextLayoutStream);

        rightScrollPadding = context.getResources().getDimensionPixelSize(R.dimen.dp_8);

        // With attachToRoot set, inflate returns this view, so the lookup searches this card's
        // children.
        View v = LayoutInflater.from(context).inflate(R.layout.merge_suggestion_word_textview, this, true);
        TextView txt = v.findViewById(R.id.text);

        textView = txt;

        addView(leftMask);
        addView(rightMask);
        addView(leftDivider);
        addView(rightDivider);

        txt.setTextColor(defaultTxtColor);
    }

    /**
     * The view model is also the click listener. If subscriptions already exist, none are made for
     * the new model until the view is detached and attached again.
     */
    public void setWordSuggestionViewModel(WordSuggestionViewModel viewModel) {
        mViewModel = viewModel;
        setOnClickListener(viewModel);
        subscribeToStreams();
    }

    /**
     * Called from both the setter and onAttachedToWindow; the guard makes the call that finds a
     * model and no live subscriptions the one that subscribes, and only once.
     */
    private void subscribeToStreams() {
        if(mViewModel == null || disposable != null) {
            return;
        }
        disposable = new CompositeDisposable();
        disposable.add(mViewModel.wordSuggestionTextToDisplay()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyTextToDisplay));

        disposable.add(mViewModel.wordSuggestionState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyState));

        disposable.add(mViewModel.clickable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setClickable));

        disposable.add(onTextLayoutStream
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scrollTextIfNeeded));
    }

    /**
     * Equal states return early so mPrevState is not overwritten by a repeated state. After
     * colours, dividers and masks change, refreshDrawableState leads to onCreateDrawableState with
     * the new state's attribute.
     */
    private void applyState(WordSuggestionView.State state) {
        if(this.mState == state) {
            return;
        }

        mPrevState = this.mState;
        this.mState = state;

        switch (state) {
            case AUTO_CORRECT_APPLIED:
                textView.setTextColor(autoCorrectTxtColor);
                break;
            default:
                textView.setTextColor(defaultTxtColor);
                break;
        }

        // Manage divider visibility
        if(state != State.TAPPED)
            switch (state) {
                case NORMAL_MIDDLE:
                    //noinspection ResourceType
                    leftDivider.setVisibility(VISIBLE);
                    //noinspection ResourceType
                    rightDivider.setVisibility(VISIBLE);
                    break;
                case MIDDLE_RIGHT_DIV:
                    //noinspection ResourceType
                    leftDivider.setVisibility(INVISIBLE);
                    //noinspection ResourceType
                    rightDivider.setVisibility(VISIBLE);
                    break;
                default:
                    //noinspection ResourceType
                    leftDivider.setVisibility(INVISIBLE);
                    //noinspection ResourceType
                    rightDivider.setVisibility(INVISIBLE);
                    break;
            }

        // Manage mask background
        switch (state) {
            case AUTO_CORRECT_SUGGESTED:
                rightMask.setBackground(rightMaskBGHighlighted);
                leftMask.setBackground(leftMaskBGHighlighted);
                break;
            case AUTO_CORRECT_APPLIED:
                rightMask.setBackground(rightMaskBGApplied);
                leftMask.setBackground(leftMaskBGApplied);
                break;
            case TAPPED:
                rightMask.setBackground(rightMaskBGTapped);
                leftMask.setBackground(leftMaskBGTapped);
                break;
            default:
                rightMask.setBackground(rightMaskBG);
                leftMask.setBackground(leftMaskBG);
        }

        refreshDrawableState();
    }

    /**
     * Identical text returns early so a scroll already running is not reset. New text cancels the
     * animation, puts the text back at its resting offset, and clears the range so
     * scrollTextIfNeeded measures again after the next layout.
     */
    private void applyTextToDisplay(String text) {

        if(text.contentEquals(textView.getText())) {
            return;
        }

        if(this.mScrollAnimator != null) {
            this.mScrollAnimator.cancel();
        }
        if(textView.getScrollX() != startScrollX) {
            textView.setScrollX(startScrollX);
        }

        mScrollAnimator = null;
        startScrollX = 0;
        endScrollX = 0;

        // Masks are shown for every new word and hidden again by scrollTextIfNeeded if the word
        // fits.
        leftMask.setVisibility(VISIBLE);
        rightMask.setVisibility(VISIBLE);

        textView.setText(text);
    }

    /**
     * Runs for every global layout pass of the window's view tree, not only for text changes; the
     * debounce turns a burst of passes into one call.
     */
    private void onTextLayout() {
        if(onTextLayoutStreamEmitter != null) {
            onTextLayoutStreamEmitter.onNext(true);
        }
    }

    /**
     * Only the first line is measured. For example, with line width 180, view width 120, resting
     * offset 0 and padding 16, the end offset is 60 + 0 + 16 = 76 and the text slides from 0 to 76
     * in 300 ms. The fraction of the width difference is truncated by the int cast.
     */
    private void scrollTextIfNeeded(boolean textLaidOut) {
        // No layout, no width, or a line no wider than the view means the whole word is visible.
        if(this.textView == null || this.textView.getLayout() == null
                || this.textView.getWidth() <= 0 || this.textView.getWidth() >= this.textView.getLayout().getLineWidth(0)) {
            // Hide animation mask
            leftMask.setVisibility(INVISIBLE);
            rightMask.setVisibility(INVISIBLE);
            // no need to scroll
            return;
        }

        // The resting offset is taken from the current scroll only while it is 0, which is the
        // case after every text reset.
        if(this.startScrollX == 0) {
            this.startScrollX = this.textView.getScrollX();
        }

        this.endScrollX = (int)(this.textView.getLayout().getLineWidth(0) - (float)this.textView.getWidth()) + this.startScrollX + this.rightScrollPadding;

        // Later layout passes compute the same end offset; once the text is already there, this
        // return keeps the animation from replaying.
        if(this.endScrollX == this.textView.getScrollX()) {
            return;
        }

        if(this.mScrollAnimator != null) {
            this.mScrollAnimator.cancel();
        }

        // The "scrollX" property is animated through the text view's scrollX setter.
        this.mScrollAnimator = ObjectAnimator.ofInt(this.textView, "scrollX", new int[]{this.startScrollX, this.endScrollX});
        this.mScrollAnimator.setDuration(300);
        this.mScrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.mScrollAnimator.start();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved because each State carries exactly one attribute to merge.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        mergeDrawableStates(drawableState, mState.getStateAttr());
        return drawableState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-subscribes after a detach has disposed the earlier subscriptions.
        getViewTreeObserver().addOnGlobalLayoutListener(onTextLayoutListener);
        subscribeToStreams();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(onTextLayoutListener);

        if(disposable != null) {
            disposable.dispose();
            // Nulled so subscribeToStreams sees no live subscriptions and can create a new set on
            // the next attach.
            disposable = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if(action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downScrollX = textView.getScrollX();
            applyState(State.TAPPED);
        } else if(action == MotionEvent.ACTION_MOVE && isDraggable()){
            final float dX = event.getX() - this.downX;

            if(Math.abs(dX) > mTouchSlop) {
                isDragging = true;
                // The first move past the slop restores the earlier state, and that applyState
                // call records TAPPED as mPrevState. The check here and on release then stops
                // TAPPED from being applied again.
                if(this.mPrevState != State.TAPPED)
                    applyState(mPrevState);
            }
            if(isDragging) {
                // The text moves opposite to the finger and is clamped to the range. For example,
                // with downScrollX 20 and start 0, a finger moving 30 px right gives -10, clamped
                // to 0. With end 76, a finger moving 80 px left gives 100, clamped to 76.
                final int newScrollX = (int) Math.max(Math.min(this.downScrollX + (-dX), this.endScrollX), this.startScrollX);
                this.textView.setScrollX(newScrollX);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if(mPrevState != State.TAPPED)
                applyState(mPrevState);
            if(isDragging) {
                // Do not trigger a call to performClick() if it was a drag action
                isDragging = false;
                return false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Both offsets are 0 after a text reset, so a new word cannot be dragged until the debounced
     * measurement has run.
     */
    private boolean isDraggable() {
        // Only true after scrollTextIfNeeded has measured an end offset past the resting scroll
        // for the current text.
        return endScrollX > startScrollX;
    }
}
