package com.wellaro.android.keyboard;

import android.os.Looper;
import android.os.Message;

import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboard.toppanel.alerts.models.AlertsModel;
import com.wellaro.android.keyboard.utils.LeakGuardHandlerWrapper;
import com.wellaro.android.keyboardinternal.KeyboardSwitcher;

/**
 * The legacy typing engine's main-thread handler: it updates the suggestion strip, resumes
 * suggestions on the word at the cursor, retries cache resets and shifts the alerts as the
 * text changes, each through the input method that owns it.
 */
public final class UIHandler extends LeakGuardHandlerWrapper<LatinIME> {
    private static final int MSG_UPDATE_SUGGESTION_STRIP = 1;
    private static final int MSG_RESUME_SUGGESTIONS = 2;
    private static final int MSG_RESET_CACHES = 3;
    private static final int DELAY_UPDATE_SUGGESTIONS_MS = 100;
    private static final int DELAY_RESUME_SUGGESTIONS_MS = 100;
    private static final int DELAY_RESET_CACHES_MS = 100;

    public UIHandler(final LatinIME owner) {
        super(owner, Looper.getMainLooper());
    }

    @Override
    public void handleMessage(final Message msg) {
        final LatinIME latinIME = getOwnerInstance();
        if (latinIME == null || latinIME.mInputLogic == null) {
            return;
        }
        switch (msg.what) {
            case MSG_UPDATE_SUGGESTION_STRIP:
                latinIME.mInputLogic.performUpdateSuggestionStripSync(
                        Settings.getInstance().getCurrent(), msg.arg1, msg.arg2 != 0);
                break;
            case MSG_RESUME_SUGGESTIONS:
                if (KeyboardSwitcher.getInstance().getKeyboard() != null) {
                    latinIME.mInputLogic.restartSuggestionsOnWordTouchedByCursor(
                            Settings.getInstance().getCurrent(), false, 0,
                            KeyboardSwitcher.getInstance().getKeyboard());
                }
                break;
            case MSG_RESET_CACHES:
                latinIME.mInputLogic.retryResetCachesAndReturnSuccess(msg.arg1 == 1, msg.arg2, this);
                break;
        }
    }

    public void postUpdateSuggestionStrip(final int inputStyle) {
        postUpdateSuggestionStrip(inputStyle, false);
    }

    public void postUpdateSuggestionStrip(final int inputStyle, final boolean synonymApplied) {
        sendMessageDelayed(obtainMessage(MSG_UPDATE_SUGGESTION_STRIP, inputStyle,
                synonymApplied ? 1 : 0), DELAY_UPDATE_SUGGESTIONS_MS);
    }

    public void cancelUpdateSuggestionStrip() {
        removeMessages(MSG_UPDATE_SUGGESTION_STRIP);
    }

    public boolean hasPendingUpdateSuggestions() {
        return hasMessages(MSG_UPDATE_SUGGESTION_STRIP);
    }

    public void postResumeSuggestions(final boolean shouldDelay) {
        removeMessages(MSG_RESUME_SUGGESTIONS);
        if (shouldDelay) {
            sendMessageDelayed(obtainMessage(MSG_RESUME_SUGGESTIONS), DELAY_RESUME_SUGGESTIONS_MS);
        } else {
            sendMessage(obtainMessage(MSG_RESUME_SUGGESTIONS));
        }
    }

    public void postResetCaches(final boolean tryResumeSuggestions, final int remainingTries) {
        removeMessages(MSG_RESET_CACHES);
        sendMessageDelayed(obtainMessage(MSG_RESET_CACHES, tryResumeSuggestions ? 1 : 0,
                remainingTries, null), DELAY_RESET_CACHES_MS);
    }

    public void showSuggestionStrip(final SuggestedWords suggestedWords) {
        final LatinIME latinIME = getOwnerInstance();
        if (latinIME != null) {
            latinIME.setSuggestedWords(suggestedWords);
        }
    }

    public void showGesturePreviewAndSuggestionStrip(final SuggestedWords suggestedWords,
                                                     final boolean dismissGestureFloatingPreviewText) {
        showSuggestionStrip(suggestedWords);
    }

    /** Shifts or drops the alerts that a text change moved or touched. */
    public void onUpdateAlertsListWithTextOperations(final AlertsModel.AlertUpdateData updateData) {
        final LatinIME latinIME = getOwnerInstance();
        if (latinIME != null && updateData != null) {
            latinIME.mAlertsModel.updateAlertsWithTextOperations(updateData, true);
        }
    }
}
