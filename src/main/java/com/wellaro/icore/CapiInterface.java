/*
 * Declares the contract for a client that produces alerts: start, reset and stop it, feed text
 * edits as Delta objects, send feedback on alerts, spelling replacements and tone, and send
 * collected data immediately or after a delay. Results come back through the CapiListener given to
 * initialize and the CapiChangesListener given with each delta.
 */
package com.wellaro.icore;

import androidx.annotation.Nullable;

import com.wellaro.android.keyboard.tone.models.ToneFeedback;
import com.wellaro.auth.AuthData;

import wellaro.quill.delta.Delta;

public interface CapiInterface {

    void initialize(final AuthData authData, final String contextId, final CapiListener capiListener, @Nullable String dialect);
    void reset(final AuthData authData, final String contextId, @Nullable String dialect);
    void quit();
    void setDialect(@Nullable final String dialect);
    void addDelta(final Delta delta, final int before, final CapiChangesListener capiChangesListener);
    void sendFeedback(final Feedback feedback, final String serverSuggestionId, final int state);
    void onStartInputView();
    void onFinishInputView();
    void sendMspellReplacementFeedback(final Feedback feedback, final String alertText, final String replacement, final String context, final String moreContext, final String textTone, final long timeSinceAlertShownInMs);
    void sendToneFeedback(final ToneFeedback toneFeedback);
    void sendDataImmediately();
    void sendDataDelayed();
    @Nullable String getCapiState();

    boolean isInitializedAndStarted();
    boolean isInitialized();
}
