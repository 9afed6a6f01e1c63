/*
 * Builds a suggestion strip that stacks three layers in one frame: a horizontal row of five
 * word-suggestion slots, a synonym view, and an alerts view. The constructor creates these layers.
 * init then creates the view model, binds a child view model to each layer and slot, and connects
 * the prompt managers to view stubs found in the main keyboard layout. Layout-mode and
 * visible-layer streams from the view model, observed on the main thread, drive animations that
 * reweight the slots, resize the synonym view and cross-fade between the completion and synonym
 * layers. Pick, apply, long-click and ignore events are forwarded to the TopPanelListener. Stream
 * subscriptions are dropped on detach and made again on attach or init, and the public prompt and
 * reset methods expect init to have run first.
 */
package com.wellaro.android.keyboard.toppanel.suggestions;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellaro.android.keyboard.LatinIME;
import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.android.keyboard.settings.languages.SupportedLanguages;
import com.wellaro.android.keyboard.toppanel.TopPanelListener;
import com.wellaro.android.keyboard.toppanel.alerts.AlertsSuggestionView;
import com.wellaro.android.keyboard.toppanel.alerts.DefaultAnimatorListener;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.android.keyboard.toppanel.prompts.PromptManager;
import com.wellaro.android.keyboard.toppanel.prompts.RateAppPromptManager;
import com.wellaro.android.keyboard.toppanel.synonyms.SynonymView;
import com.wellaro.android.keyboard.toppanel.viewmodels.SuggestionStripViewModel;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.AuthUtilsKt;
import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.FeatureConfig;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WellaroSuggestionsStripView extends FrameLayout {

    /**
     * Matched against LayoutMode names to tell alert modes from non-alert modes; for example
     * "NO_ALERT_4" contains the first value and "HAVE_ALERT_4" contains the second.
     */
    private final CharSequence NO_ALERT_SUBSTRING = "NO_ALERT";
    private final CharSequence HAS_ALERT_SUBSTRING = "HAVE_ALERT";
    /**
     * Duration in milliseconds for layout-mode animations; the layer switch reuses the same
     * animator set and overrides it with the shorter visibility time.
     */
    private long LAYOUT_CHANGE_ANIMATION_TIME = 300L;
    private final long VISIBILITY_CHANGE_ANIMATION_TIME = 150L;

    private ViewStub appRatingPrompt;
    private ViewStub promptViewStub;
    private LinearLayout promptView;
    /**
     * Static, so every instance shares one interpolator, and each constructor replaces it; it is
     * assigned before any animator set can be built.
     */
    private static TimeInterpolator LAYOUT_ANIMATION_INTERPOLATOR;

    private SuggestionStripViewModel suggestionStripViewModel;
    private RateAppPromptManager rateAppPromptManager;
    private PromptManager promptManager;
    private TopPanelListener topPanelListener;

    private AlertsSuggestionView alertsView;

    /**
     * Starts at NO_ALERT_3 to match the weights given to the slots in initViews, so a first
     * emission of NO_ALERT_3 is ignored as no change.
     */
    private LayoutMode mode = LayoutMode.NO_ALERT_3;
    /**
     * Starts at COMPLETION to match the initial state built in initViews, where the synonym view
     * is transparent and pushed below the strip.
     */
    private VisibleLayer visibleLayer = VisibleLayer.COMPLETION;

    private LinearLayout wordSuggestionContainer;
    private WordSuggestionView[] wordSuggestionViews;
    private SynonymView synonymView;

    private Handler uiHandler;

    private CompositeDisposable disposable;

    /**
     * Per-slot weights for the five word views, indexed by slot; every array sums to 1 to match
     * the container's weightSum of 1.0. In alert modes slot 0 is made invisible, so its 0.4 share
     * of the row shows no word.
     */
    public enum LayoutMode {
        NO_ALERT_3(new float[]{1 / 3f, 1 / 3f, 1 / 3f, 0f, 0f}),
        NO_ALERT_4(new float[]{1 / 3f, 1 / 3f, 1 / 6f, 1 / 6f, 0f}),
        NO_ALERT_5(new float[]{1 / 3f, 1 / 3f, 1 / 9f, 1 / 9f, 1 / 9f}),
        HAVE_ALERT_3(new float[]{0.4f, 0.3f, 0.3f, 0f, 0f}),
        HAVE_ALERT_4(new float[]{0.4f, 0.3f, 0.15f, 0.15f, 0f}),
        HAVE_ALERT_5(new float[]{0.4f, 0.3f, 0.1f, 0.1f, 0.1f});

        public float[] weights;

        LayoutMode(float[] weights) {
            this.weights = weights;
        }
    }

    /**
     * Each layerConfigs row holds a pair of translationY scale and alpha; row 0 describes the
     * completion row and row 1 the synonym view. The scale is multiplied by the view's height, so
     * in COMPLETION the synonym view sits 0.2 of its height below and is fully transparent.
     */
    public enum VisibleLayer {
        COMPLETION(COMPLETION_VISIBLE_CONFIGS()),
        SYNONYM(SYNONYM_VISIBLE_CONFIGS());

        public float[][] layerConfigs;

        VisibleLayer(float[][] layerConfigs) {
            this.layerConfigs = layerConfigs;
        }

        /**
         * Builds a new array on each call, so the two enum constants never share rows.
         */
        static float[][] COMPLETION_VISIBLE_CONFIGS() {
            return new float[][]{{0, 1}, {0.2f, 0}};
        }

        static float[][] SYNONYM_VISIBLE_CONFIGS() {
            return new float[][]{{-0.2f, 0}, {0, 1}};
        }

        /**
         * Column 0 of a row is read as the offset scale and column 1 as the alpha, in all four
         * accessors.
         */
        float synonymTranslationYScale() {
            return layerConfigs[1][0];
        }

        float completionTranslationYScale() {
            return layerConfigs[0][0];
        }

        float synonymAlpha() {
            return layerConfigs[1][1];
        }

        float completionAlpha() {
            return layerConfigs[0][1];
        }
    }

    /**
     * Applies the shared interpolator and the 300 ms duration; callers may override the duration
     * before starting.
     */
    private AnimatorSet generateDefaultAnimatorSet() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(LAYOUT_ANIMATION_INTERPOLATOR);
        animatorSet.setDuration(LAYOUT_CHANGE_ANIMATION_TIME);
        return animatorSet;
    }

    /**
     * Returns one unstarted ValueAnimator per slot that moves the slot's current weight to the
     * target weight, writing it into the live layout params and requesting a layout on every
     * frame. wordViews must have no more entries than mode.weights, which has five.
     */
    private List<Animator> transitionSuggestionModeWithAnimation(final LayoutMode mode, final WordSuggestionView[] wordViews) {
        final float[] weights = mode.weights;

        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < wordViews.length; i++) {
            final WordSuggestionView wordView = wordViews[i];
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wordView.getLayoutParams();
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(layoutParams.weight, weights[i]);
            animators.add(valueAnimator);
            valueAnimator.addUpdateListener(animation -> {
                layoutParams.weight = (float) animation.getAnimatedValue();
                wordView.requestLayout();
            });
        }
        return animators;
    }

    /**
     * Same weight change as the animated version, but applied at once with no animation.
     */
    private void transitionSuggestionMode(final LayoutMode mode, final WordSuggestionView[] wordViews) {
        final float[] weights = mode.weights;
        for (int i = 0; i < wordViews.length; i++) {
            final WordSuggestionView wordView = wordViews[i];
            final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) wordView.getLayoutParams();
            layoutParams.weight = weights[i];
            wordView.requestLayout();
        }
    }

    /**
     * Animates the synonym view to cover only the slots an alert mode leaves, right-aligned. In
     * alert modes the filled portion is the sum of the weights after slot 0. Example: with
     * HAVE_ALERT_4, 0.3 + 0.15 + 0.15 = 0.6, so in a 1000 px parent the width animates to 600 and
     * translationX to 400. In non-alert modes the portion is 1, giving full width and no shift.
     */
    private List<Animator> synonymLayoutAnimator(LayoutMode mode, View view) {
        List<Animator> animators = new ArrayList<>();
        float filledUpPortion;
        if (mode == LayoutMode.HAVE_ALERT_3 || mode == LayoutMode.HAVE_ALERT_4 || mode == LayoutMode.HAVE_ALERT_5) {
            filledUpPortion = 0;
            for (int i = 1; i < mode.weights.length; i++) {
                filledUpPortion += mode.weights[i];
            }
        } else {
            filledUpPortion = 1;
        }

        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Starts from the current measured width and reads the parent's width, so the view must
        // already be attached and laid out for the targets to be meaningful.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(view.getWidth(), ((ViewGroup) view.getParent()).getWidth() * filledUpPortion);
        valueAnimator.addUpdateListener(animation -> {
            // The animated float is truncated to whole pixels for the layout width.
            layoutParams.width = (int) (float) animation.getAnimatedValue();
            view.requestLayout();
        });
        animators.add(valueAnimator);

        animators.add(ObjectAnimator.ofFloat(view,
                "translationX",
                view.getTranslationX(),
                ((ViewGroup) view.getParent()).getWidth() * (1 - filledUpPortion)));

        return animators;
    }

    /**
     * True only for the three HAVE_ALERT modes; used to decide slot 0 visibility and when the
     * alerts view is shown or hidden.
     */
    private static boolean hasAlert(LayoutMode mode) {
        return mode == LayoutMode.HAVE_ALERT_3 || mode == LayoutMode.HAVE_ALERT_4 || mode == LayoutMode.HAVE_ALERT_5;
    }

    public WellaroSuggestionsStripView(Context context) {
        this(context, null);
    }

    public WellaroSuggestionsStripView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are created before the interpolator is assigned; nothing animates during
     * construction, so this order is harmless.
     */
    public WellaroSuggestionsStripView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs, defStyleAttr);

        LAYOUT_ANIMATION_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    }

    /**
     * Must run before the prompt, reset and destroy methods, which use the managers and view model
     * it creates. Binds the view model's children to the alerts view, all five slots and the
     * synonym view.
     */
    public void init(TopPanelListener topPanelListener, View mainKeyboardLayout, Handler uiHandler) {
        suggestionStripViewModel = new SuggestionStripViewModel(AuthManager.getInstance(getContext().getApplicationContext()));
        this.topPanelListener = topPanelListener;
        this.uiHandler = uiHandler;

        initView(mainKeyboardLayout);

        alertsView.setAlertsSuggestionViewModel(suggestionStripViewModel.getAlertsSuggestionViewModel());
        for (int i = 0; i < 5; i++) {
            wordSuggestionViews[i].setWordSuggestionViewModel(suggestionStripViewModel.getWordSuggestionVMAt(i));
        }
        synonymView.setViewModel(suggestionStripViewModel.getSynonymViewModel());

        // subscribeToStreams does nothing while a disposable exists, so the old subscription is
        // dropped here to make it subscribe to the new view model.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        subscribeToStreams();

        subscribeToTopPanelEvents();

        // Order matters: initPrompt may call rateAppPromptManager.startNewSession, so the rate-app
        // manager must be created first.
        initRateAppPrompt();
        initPrompt();
    }

    /**
     * Both stubs live in the main keyboard layout, not in this view's own hierarchy.
     */
    private void initView(View mainKeyboardLayout) {
        appRatingPrompt = mainKeyboardLayout.findViewById(R.id.show_rating_stub);
        promptViewStub = mainKeyboardLayout.findViewById(R.id.show_prompt_stub);
    }

    /**
     * A ViewStub can be inflated only once, so the inflated layout is cached and returned on later
     * calls.
     */
    public LinearLayout getPromptView() {
        if (promptView == null) {
            promptView = (LinearLayout) promptViewStub.inflate();
        }
        return promptView;
    }

    /**
     * Ends the previous rate-app session before replacing the manager, and cancels any prompt
     * shown by the previous prompt manager, which initPrompt then replaces.
     */
    private void initRateAppPrompt() {
        if (rateAppPromptManager != null) {
            rateAppPromptManager.endSession();
        }
        rateAppPromptManager = new RateAppPromptManager(getContext().getApplicationContext(), appRatingPrompt, uiHandler, suggestionStripViewModel.alertSuggestion());

        if (promptManager != null) {
            promptManager.cancelPromptIfNeeded();
        }
    }

    /**
     * Priority order: an immediate update prompt first, then an update-soon prompt, and only when
     * neither applies is any prompt cleared and a rate-app session started.
     */
    private void initPrompt() {
        promptManager = new PromptManager(getContext().getApplicationContext(), getPromptView());

        if (FeatureConfig.shouldUpdateImmediate()) {
            promptManager.showUpdateImmediatePrompt();
        } else if (FeatureConfig.shouldUpdateSoon()) {
            promptManager.showUpdateSoonPrompt();
        } else {
            promptManager.cancelPromptIfNeeded();
            rateAppPromptManager.startNewSession();
        }
    }

    /**
     * Null checks allow this to run before init has created the managers.
     */
    public void onFinishInput() {
        if (rateAppPromptManager != null) {
            rateAppPromptManager.endSession();
        }
        if (promptManager != null) {
            promptManager.cancelPromptIfNeeded();
        }
    }

    public void accidentalLogout() {
        promptManager.showLoginPrompt();
    }

    /**
     * Clicking retry dismisses the prompt and notifies the listener through downloadRetryComplete;
     * the locale is mapped to its subtype locale for display.
     */
    public void showRetryDownloadDictionary(Locale locale) {
        promptManager.showDownloadRetryPrompt(view -> {
            promptManager.cancelPromptIfNeeded();
            downloadRetryComplete();
        }, SupportedLanguages.INSTANCE.getSubtypeLocale(locale));
    }

    /**
     * Clicking dismisses the prompt, starts sign-in for the claimed user and records the click.
     */
    public void showClaimedUser() {
        promptManager.showClaimedUserPrompt(view -> {
            promptManager.cancelPromptIfNeeded();

            AuthUtilsKt.signInWithClaimedUser(getContext());

            Tracker tracker = Tracker.Instance.getInstance(getContext());
            tracker.trackClaimedInvitationKeyboardButtonClick();
        });
    }

    public void cancelPromptIfNeeded() {
        promptManager.cancelPromptIfNeeded();
    }

    public void downloadRetryComplete() {
        if (topPanelListener != null) {
            topPanelListener.retryDownloadComplete();
        }
    }

    public void onCodeInput() {
        cancelPrompt();
    }

    public void onTextInput() {
        cancelPrompt();
    }

    /**
     * The rate-app prompt is always cancelled, but while an immediate update is required the
     * general prompt stays up even as the user types.
     */
    private void cancelPrompt() {
        rateAppPromptManager.cancelPromptIfVisible();
        if (promptManager != null && !FeatureConfig.shouldUpdateImmediate()) {
            promptManager.cancelPromptIfNeeded();
        }
    }

    /**
     * Registers the view model as the listener, so alert data changes reach the strip's child view
     * models.
     */
    public void addOnAlertsDataChangeListener(AlertsModel alertsModel) {
        alertsModel.addOnAlertsDataChangeListener(suggestionStripViewModel);
    }

    /**
     * Each event is handed to a private method that forwards it to topPanelListener if one is set.
     */
    private void subscribeToTopPanelEvents() {
        suggestionStripViewModel.pickedSuggestedWord().subscribe(this::pickSuggestionManually);
        suggestionStripViewModel.applyAlert().subscribe(this::onApplyAlert);
        suggestionStripViewModel.longClickedAlert().subscribe(this::onLongClickedAlert);
        suggestionStripViewModel.ignoreAlertSuggestion().subscribe(this::swipeToIgnoreAlert);
    }

    public void logIllegalState(String method) {
        FELoggerService.sendTopPanelIllegalStateLog(getContext(), "ERROR", method);
    }

    /**
     * getPromptView inflates the prompt stub if needed, so this also needs init to have found the
     * stubs.
     */
    public void applyDarkTheme() {
        getPromptView().setBackgroundColor(LatinIME.WELLARO_BACKGROUND_COLOR_DARK);
        appRatingPrompt.setBackgroundColor(LatinIME.WELLARO_BACKGROUND_COLOR_DARK);
    }

    /**
     * Runs only when a view model exists and no subscription is active, so an attach before init
     * does nothing and repeated attaches do not subscribe twice. Handlers touch views, hence the
     * switch to the main thread.
     */
    private void subscribeToStreams() {
        if (suggestionStripViewModel != null && disposable == null) {
            disposable = new CompositeDisposable();
            disposable.add(suggestionStripViewModel.layoutMode()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLayoutModeChange));

            disposable.add(suggestionStripViewModel.visibleLayer().observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onVisibleLayerChange)
            );
        }
    }

    private void swipeToIgnoreAlert(Alert alert) {
        if (topPanelListener != null) {
            topPanelListener.swipeToIgnoreAlert(alert);
        }
    }

    private void onLongClickedAlert(Alert alert) {
        if (topPanelListener != null) {
            topPanelListener.onLongClickedAlert(alert);
        }
    }

    private void onApplyAlert(Alert alert) {
        if (topPanelListener != null) {
            topPanelListener.onApplyAlert(alert);
        }
    }

    private void pickSuggestionManually(SuggestedWords.SuggestedWordInfo suggestedWordInfo) {
        if (topPanelListener != null) {
            topPanelListener.pickSuggestionManually(suggestedWordInfo);
        }
    }

    /**
     * Builds the layers in z-order: the word row at the bottom, the synonym view above it and the
     * alerts view on top. Slots start at zero width with NO_ALERT_3 weights, so slots 3 and 4
     * begin collapsed at weight 0.
     */
    private void initViews(Context context, AttributeSet attrs, int defStyleAttr) {
        wordSuggestionContainer = new LinearLayout(context, attrs, defStyleAttr);
        wordSuggestionContainer.setOrientation(LinearLayout.HORIZONTAL);
        wordSuggestionContainer.setWeightSum(1.0f);
        wordSuggestionViews = new WordSuggestionView[5];
        for (int i = 0; i < 5; i++) {
            wordSuggestionViews[i] = new WordSuggestionView(context, attrs, defStyleAttr);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.weight = LayoutMode.NO_ALERT_3.weights[i];
            wordSuggestionContainer.addView(wordSuggestionViews[i], layoutParams);
        }
        addView(wordSuggestionContainer, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));

        synonymView = (SynonymView) LayoutInflater.from(context).inflate(R.layout.synonym_view, this, false);
        // Starts a full strip height below and transparent; later layer switches move it by a
        // fraction of its height instead.
        synonymView.setTranslationY(context.getResources().getDimensionPixelSize(R.dimen.suggestion_strip_height));
        synonymView.setAlpha(0);
        addView(synonymView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.LEFT));

        alertsView = new AlertsSuggestionView(context, attrs, defStyleAttr);
        alertsView.setVisibility(INVISIBLE);
        addView(alertsView);
    }

    /**
     * Repeated emissions of the current layer are ignored, so a running animation is not
     * restarted.
     */
    private void onVisibleLayerChange(VisibleLayer newVisibleLayer) {
        if (visibleLayer == newVisibleLayer) {
            return;
        }
        visibleLayer = newVisibleLayer;
        animateToNewVisibleLayer();
    }

    /**
     * Both layers are made visible first so the outgoing one can fade out; when the set ends or is
     * cancelled, updateViewVisibility sets the hidden layer to GONE. The duration is 150 ms in
     * place of the default 300.
     */
    private void animateToNewVisibleLayer() {
        wordSuggestionContainer.setVisibility(VISIBLE);
        synonymView.setVisibility(VISIBLE);

        AnimatorSet animatorSet = generateDefaultAnimatorSet();
        animatorSet.setDuration(VISIBILITY_CHANGE_ANIMATION_TIME);
        List<Animator> animators = getAnimators();
        animatorSet.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                updateViewVisibility(visibleLayer);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                updateViewVisibility(visibleLayer);
            }
        });
        animatorSet.playTogether(animators);

        animatorSet.start();
    }

    /**
     * Both branches build the same four alpha and offset animators for the current visibleLayer,
     * only in a different list order; playTogether runs them all at once.
     */
    private List<Animator> getAnimators() {
        List<Animator> animators = new ArrayList<>();
        if (visibleLayer == VisibleLayer.COMPLETION) {
            animators.add(animateLayerVisibility(wordSuggestionContainer, visibleLayer.completionAlpha()));
            animators.add(animateLayerTranslateY(wordSuggestionContainer, visibleLayer.completionTranslationYScale()));
            animators.add(animateLayerVisibility(synonymView, visibleLayer.synonymAlpha()));
            animators.add(animateLayerTranslateY(synonymView, visibleLayer.synonymTranslationYScale()));
        } else {
            animators.add(animateLayerVisibility(synonymView, visibleLayer.synonymAlpha()));
            animators.add(animateLayerTranslateY(synonymView, visibleLayer.synonymTranslationYScale()));
            animators.add(animateLayerVisibility(wordSuggestionContainer, visibleLayer.completionAlpha()));
            animators.add(animateLayerTranslateY(wordSuggestionContainer, visibleLayer.completionTranslationYScale()));
        }

        return animators;
    }

    private ObjectAnimator animateLayerVisibility(View layerView, float newTargetAlpha) {
        return ObjectAnimator.ofFloat(layerView, "alpha", layerView.getAlpha(), newTargetAlpha);
    }

    /**
     * The target offset is the scale times the view's current height; for example, a 120 px view
     * with scale 0.2 ends 24 px down, and with -0.2 it ends 24 px up.
     */
    private ObjectAnimator animateLayerTranslateY(View layerView, float yScale) {
        return ObjectAnimator.ofFloat(layerView, "translationY", layerView.getTranslationY(), yScale * layerView.getHeight());
    }

    /**
     * Runs on both end and cancel, so a synonym view reached through a cancelled animation is
     * tracked as shown too.
     */
    private void updateViewVisibility(VisibleLayer visibleLayer) {
        switch (visibleLayer) {
            case SYNONYM: {
                wordSuggestionContainer.setVisibility(GONE);
                synonymView.setVisibility(VISIBLE);
                Tracker.Instance.getInstance(getContext()).trackSynonymsBarShown();
                break;
            }
            case COMPLETION:
            default:{
                wordSuggestionContainer.setVisibility(VISIBLE);
                synonymView.setVisibility(GONE);
            }
        }

    }

    /**
     * Whether the change crosses the alert boundary is computed from the old mode before the field
     * is overwritten.
     */
    private void onLayoutModeChange(LayoutMode layoutMode) {
        if (this.mode == layoutMode) {
            return;
        }

        boolean isLayoutTransitioningFromOrToAlert = checkIfTransitioningFromOrToAlert(this.mode, layoutMode);
        mode = layoutMode;
        animateToNewMode(isLayoutTransitioningFromOrToAlert);
    }

    /**
     * True only when one mode is an alert mode and the other is not. For example, NO_ALERT_3 to
     * HAVE_ALERT_5 gives true, while NO_ALERT_3 to NO_ALERT_5 gives false.
     */
    private boolean checkIfTransitioningFromOrToAlert(LayoutMode currentLayoutMode, LayoutMode newLayoutMode) {
        return (currentLayoutMode.name().contains(NO_ALERT_SUBSTRING) && newLayoutMode.name().contains(HAS_ALERT_SUBSTRING)) ||
                (currentLayoutMode.name().contains(HAS_ALERT_SUBSTRING) && newLayoutMode.name().contains(NO_ALERT_SUBSTRING));
    }

    /**
     * Slot weights animate only when crossing the alert boundary; otherwise they snap at once,
     * while the synonym view always animates. The listener reads the mode field when each callback
     * fires, so a newer mode set before the end decides visibility. Alerts appear at the start
     * when entering an alert mode and are removed at the end when leaving.
     */
    private void animateToNewMode(boolean isLayoutTransitioningFromOrToAlert) {
        AnimatorSet animatorSet = generateDefaultAnimatorSet();
        List<Animator> animators = new ArrayList<>();
        if (isLayoutTransitioningFromOrToAlert) {
            animators.addAll(transitionSuggestionModeWithAnimation(mode, wordSuggestionViews));
        } else {
            transitionSuggestionMode(mode, wordSuggestionViews);
        }
        toggleFirstSuggestionVisibility();
        animators.addAll(synonymLayoutAnimator(mode, synonymView));
        animatorSet.playTogether(animators);

        animatorSet.addListener(new DefaultAnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (hasAlert(mode)) {
                    alertsView.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!hasAlert(mode)) {
                    alertsView.setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                if (!hasAlert(mode)) {
                    alertsView.setVisibility(GONE);
                } else {
                    alertsView.setVisibility(View.VISIBLE);
                }
            }
        });

        animatorSet.start();
    }

    /**
     * INVISIBLE rather than GONE keeps slot 0 in the row's layout, still holding its weight share.
     */
    private void toggleFirstSuggestionVisibility() {
        wordSuggestionViews[0].setVisibility(hasAlert(mode) ? INVISIBLE : VISIBLE);
    }

    /**
     * Pairs with onDetachedFromWindow, restoring the stream subscriptions after a reattach once
     * init has created the view model.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeToStreams();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the field lets subscribeToStreams subscribe again on the next attach.
        super.onDetachedFromWindow();
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Requires init, since the view model is created there.
     */
    public void onDestroy() {
        suggestionStripViewModel.onDestroy();
    }

    public void onNextSuggestedWords(SuggestedWords suggestedWords) {
        suggestionStripViewModel.onNextSuggestedWords(suggestedWords);
    }

    /**
     * Clears both the strip's suggestions and the prompt manager's state, and needs init to have
     * created both.
     */
    public void resetSuggestionStrip() {
        suggestionStripViewModel.resetSuggestionStrip();
        promptManager.reset();
    }
}
