/*
 * Queues keyboard text-processing work as Handler messages and runs it, one message at a time, on
 * the Looper given to the constructor. Each public method packs an operation code and an optional
 * payload into a Message and returns without waiting. Later, handleMessage unpacks it and calls
 * into the owning LatinIME, mostly its textProcessor, so those calls run on the handler's thread;
 * undelayed messages run in the order they were sent. Several operations carry no payload and read
 * the field's current text from LatinIME when handled, so they see the text as it is at that
 * moment, not as it was when queued. The handler also logs loaded experiments after a delay and
 * runs a blocking subscription-eligibility check.
 */
package com.wellaro.android.keyboard;

import android.os.Looper;
import android.os.Message;
import android.view.inputmethod.ExtractedText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.wellaro.android.MspellReplacementDataToCAPI;
import com.wellaro.android.keyboard.subscription.SubscriptionUtilsKt;
import com.wellaro.android.keyboard.tone.models.ToneFeedback;
import com.wellaro.android.keyboard.utils.LeakGuardHandlerWrapper;
import com.wellaro.auth.AuthManager;
import com.wellaro.auth.UserInfo;
import com.wellaro.icore.Alert;
import com.wellaro.logging.FELoggerService;
import com.wellaro.logging.Logger;
import com.wellaro.mobile.core.Replacement;
import com.wellaro.tracking.UserIdentifier;
import com.wellaro.utils.FeatureConfig;

/**
 * The owner is held through LeakGuardHandlerWrapper and fetched again for each message with
 * getOwnerInstance.
 */
public final class NonUIHandler extends LeakGuardHandlerWrapper<LatinIME> {

    private static final String TAG = "UI HANDLER";

    /**
     * Operation codes read from msg.what. Each must stay distinct, since handleMessage dispatches
     * on it, and each has exactly one public method below that queues it.
     */
    private static final int MSG_TEXT_PROCESSOR_RESET = 1;
    private static final int MSG_TEXT_PROCESSOR_HANDLE_CODE_INPUT = 2;
    private static final int MSG_TEXT_PROCESSOR_INSERT_TEXT = 3;
    private static final int MSG_TEXT_PROCESSOR_INITIALIZE = 4;
    private static final int MSG_TEXT_PROCESSOR_SET_ENABLE = 5;
    private static final int MSG_TEXT_PROCESSOR_SET_DISABLE = 6;
    private static final int MSG_TEXT_PROCESSOR_START_INPUT_VIEW = 7;
    private static final int MSG_TEXT_PROCESSOR_FINISH_INPUT_VIEW = 8;
    private static final int MSG_TEXT_PROCESSOR_INIT_TEXT = 9;
    private static final int MSG_TEXT_PROCESSOR_RESET_TEXT = 10;
    private static final int MSG_TEXT_PROCESSOR_ACCEPT_ALERT = 11;
    private static final int MSG_TEXT_PROCESSOR_IGNORE_ALERT = 12;
    private static final int MSG_TEXT_PROCESSOR_ADD_TO_DICTIONARY = 13;
    private static final int MSG_TEXT_PROCESSOR_AUTOCORRECT = 14;
    private static final int MSG_TEXT_PROCESSOR_REVERT_AUTOCORRECT = 15;
    private static final int MSG_TEXT_PROCESSOR_REPLACE_TEXT = 16;
    private static final int MSG_TEXT_PROCESSOR_APPLY_COMPLETION = 17;
    private static final int MSG_TEXT_PROCESSOR_SYNC_TEXT = 18;
    private static final int MSG_TEXT_PROCESSOR_QUIT_TEXTPROCESSOR = 19;
    private static final int MSG_TEXT_PROCESSOR_HANDLE_TEXT_INPUT = 20;
    private static final int MSG_TEXT_PROCESSOR_SEND_MSPELL_REPLACEMENT_DATA = 21;

    private static final int MSG_LOG_EXPERIMENTS = 22;

    private static final int MSG_CHECK_SUBSCRIPTION_ELIGIBILITY = 23;

    private static final int MSG_SEND_TONE_FEEDBACK = 24;

    public NonUIHandler(@NonNull LatinIME owner, @NonNull Looper looper) {
        super(owner, looper);
    }

    @Override
    public void handleMessage(Message msg) {
        // When getOwnerInstance yields null, the message is logged and dropped, and no
        // textProcessor call is made.
        final LatinIME latinIME = getOwnerInstance();

        if (latinIME == null) {
            Logger.error(TAG, "NonUIHandler: Owner Instance is null");
            return;
        }

        // While isTest is set, every message is discarded here, so none of the cases below run in
        // tests.
        if (latinIME.isTest) {
            Logger.error(TAG, "NonUIHandler: Test Running - Returning");
            return;
        }

        String text;
        ExtractedText extractedText;

        switch (msg.what) {
            case MSG_TEXT_PROCESSOR_RESET:
                // RESET and RESET_TEXT both end in resetText. They differ only in which public
                // method queues them.
                latinIME.textProcessor.resetText();
                break;
            case MSG_TEXT_PROCESSOR_INSERT_TEXT:
                text = (String) msg.obj;
                latinIME.textProcessor.insertText(text);
                break;
            case MSG_TEXT_PROCESSOR_HANDLE_CODE_INPUT:
                // The int code was boxed to an Integer when textProcessorHandleCodeInput queued
                // it, and this cast relies on that.
                latinIME.onCodeInputImpl((Integer) msg.obj);
                break;
            case MSG_TEXT_PROCESSOR_INITIALIZE:
                TextProcessorInitMessage message = (TextProcessorInitMessage) msg.obj;
                latinIME.textProcessor.initialize(message.getAuthData(), message.getDialect(), message.getUserID());
                break;
            case MSG_TEXT_PROCESSOR_SET_ENABLE:
                latinIME.textProcessor.setEnable(true);
                break;
            case MSG_TEXT_PROCESSOR_SET_DISABLE:
                latinIME.textProcessor.setEnable(false);
                break;
            case MSG_TEXT_PROCESSOR_START_INPUT_VIEW:
                latinIME.textProcessor.onStartInputView();
                break;
            case MSG_TEXT_PROCESSOR_FINISH_INPUT_VIEW:
                latinIME.textProcessor.onFinishInputView();
                break;
            // Reads the field text when the message is handled. A null ExtractedText, a null text
            // or an empty string skips initText, so an empty field leaves the processor as it was.
            case MSG_TEXT_PROCESSOR_INIT_TEXT:
                extractedText = latinIME.getCurrentText();
                if (extractedText == null || extractedText.text == null || extractedText.text.toString().length() <= 0) {
                    break;
                }
                latinIME.textProcessor.initText(extractedText.text.toString());
                break;
            case MSG_TEXT_PROCESSOR_RESET_TEXT:
                latinIME.textProcessor.resetText();
                break;
            case MSG_TEXT_PROCESSOR_ACCEPT_ALERT:
                // Only a null ExtractedText is checked here. Returning instead of breaking has the
                // same effect, because nothing follows the switch.
                extractedText = latinIME.getCurrentText();
                if (extractedText == null) {
                    return;
                }

                // The payload carries both the Alert and the replacement text. acceptAlert gets
                // them together with the full current field text.
                TextProcessorAlertMessage alertMessage = (TextProcessorAlertMessage) msg.obj;
                latinIME.textProcessor.acceptAlert(extractedText.text.toString(), alertMessage.getAlert(), alertMessage.getReplaceText());
                break;
            case MSG_TEXT_PROCESSOR_IGNORE_ALERT:
                Alert alert = (Alert) msg.obj;
                latinIME.textProcessor.ignoreAlert(alert);
                break;
            case MSG_TEXT_PROCESSOR_ADD_TO_DICTIONARY:
                alert = (Alert) msg.obj;
                latinIME.textProcessor.addToDictionary(alert);
                break;
            // autoCorrect receives the whole field text as read at handling time.
            case MSG_TEXT_PROCESSOR_AUTOCORRECT:
                extractedText = latinIME.getCurrentText();
                if (extractedText == null) {
                    return;
                }

                latinIME.textProcessor.autoCorrect(extractedText.text.toString());
                break;
            case MSG_TEXT_PROCESSOR_REVERT_AUTOCORRECT:
                text = (String) msg.obj;
                latinIME.textProcessor.revertAutoCorrect(text);
                break;
            case MSG_TEXT_PROCESSOR_REPLACE_TEXT:
                text = (String) msg.obj;
                latinIME.textProcessor.replaceWith(text);
                break;
            // Like autocorrect, completion works on the full field text read now, not on text
            // captured when the message was queued.
            case MSG_TEXT_PROCESSOR_APPLY_COMPLETION:
                extractedText = latinIME.getCurrentText();
                if (extractedText == null) {
                    return;
                }
                latinIME.textProcessor.applyCompletion(extractedText.text.toString());
                break;
            // SYNC_TEXT feeds the entire current field text through insertText, whereas
            // INSERT_TEXT passes only the string queued with it.
            case MSG_TEXT_PROCESSOR_SYNC_TEXT:
                extractedText = latinIME.getCurrentText();
                if (extractedText == null) {
                    return;
                }
                latinIME.textProcessor.insertText(extractedText.text.toString());
                break;
            case MSG_TEXT_PROCESSOR_QUIT_TEXTPROCESSOR:
                latinIME.textProcessor.quit();
                break;
            case MSG_TEXT_PROCESSOR_HANDLE_TEXT_INPUT:
                latinIME.onTextInputImpl((String) msg.obj);
                break;
            case MSG_TEXT_PROCESSOR_SEND_MSPELL_REPLACEMENT_DATA:
                // Both branches forward text, before, after, pname and latency. Only the ignore
                // path also passes the expected value.
                MspellReplacementDataToCAPI data = (MspellReplacementDataToCAPI) msg.obj;
                // send finish data to mspell
                if (data.isAutoCorrectFeebackAccept()) {
                    latinIME.textProcessor.acceptMspellReplacementData(data.getText(), data.getBefore(), data.getAfter(), data.getPname(), data.getLatency());
                } else {
                    latinIME.textProcessor.ignoreMspellReplacementData(data.getText(), data.getBefore(), data.getAfter(), data.getExpected(), data.getPname(), data.getLatency());
                }
                break;
            case MSG_LOG_EXPERIMENTS:
                // Nothing is logged unless FeatureConfig.storedExperiments() returns true. The
                // experiment string is then sent to the remote log and also written at debug
                // level.
                if (FeatureConfig.storedExperiments()) {
                    UserInfo userInfo = AuthManager.getInstance(latinIME).getUserInfoSynced();
                    String isAnonymous = (userInfo != null) ? (userInfo.isAnonymous() ? "true" : "false") : "unknown"; // "unknown" when no userInfo is available
                    String experimentsLoadedString = FeatureConfig.getExperimentsLoaded(isAnonymous);
                    FELoggerService.sendExperimentLog(latinIME.getApplicationContext(), "INFO", experimentsLoadedString);
                    Logger.debug(TAG, experimentsLoadedString);
                }
                break;
            case MSG_CHECK_SUBSCRIPTION_ELIGIBILITY:

                removeCallbacksAndMessages(MSG_CHECK_SUBSCRIPTION_ELIGIBILITY);

                // The blocking check runs only while the stored eligibility result is null; once a
                // result exists, later messages end here. The call holds this handler's thread, so
                // every message queued behind it waits until it returns.
                if (SubscriptionUtilsKt.getIfUserEligibleForSubscription(AuthManager.getInstance(latinIME.getApplicationContext())) == null) {
                    final long startTime = System.currentTimeMillis();
                    SubscriptionUtilsKt.checkUserEligibleForSubscriptionBlocking(UserIdentifier.getUserID(latinIME.getApplicationContext()), AuthManager.getInstance(latinIME.getApplicationContext()));

                    // Wall-clock milliseconds around the blocking call. For example, a start of
                    // 1000 and an end of 1350 give "[350]".
                    final String timeToRoundtrip = "Time for subscription eligibility check: [" + (System.currentTimeMillis() - startTime) + "]";

                    Logger.dlocal(TAG, timeToRoundtrip);
                    FELoggerService.sendLatencyLog(latinIME.getApplicationContext(), "INFO", timeToRoundtrip);
                }

                break;
            case MSG_SEND_TONE_FEEDBACK:
                // The payload may be null, since sendToneFeedback accepts a nullable value, and it
                // is passed on unchanged.
                ToneFeedback toneFeedback = (ToneFeedback) msg.obj;
                latinIME.textProcessor.sendToneFeedback(toneFeedback);
                break;
            default:
                // An unknown code is reported to the remote log and the local log. No exception is
                // thrown, and the message is dropped.
                FELoggerService.sendTextProcessorLog(latinIME, "ERROR", "Message: Unknown msg for nonuihandler");
                Logger.error(TAG, "Unknown msg for nonUIhandler");
        }
    }

    public void textProcessorRevertAutoCorrect(@NonNull String text) {
        // Each sender below enqueues and returns at once. The payload is held by reference until
        // it is handled, so changes the caller makes to it in the meantime are what the handler
        // sees.
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_REVERT_AUTOCORRECT, text));
    }

    public void textProcessorAutoCorrect(@Nullable Replacement replacement) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_AUTOCORRECT, replacement));
    }

    public void textProcessorApplyCompletion(@Nullable Replacement replacement) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_APPLY_COMPLETION, replacement));
    }

    /**
     * No payload. The text to sync is read from LatinIME when the message runs.
     */
    public void textProcessorSyncText() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_SYNC_TEXT));
    }

    public void textProcessorAddToDictionary(@NonNull Alert alert) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_ADD_TO_DICTIONARY, alert));
    }

    public void textProcessorIgnoreAlert(@NonNull Alert alert) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_IGNORE_ALERT, alert));
    }

    public void textProcessorAcceptAlert(@NonNull TextProcessorAlertMessage alertMessage) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_ACCEPT_ALERT, alertMessage));
    }

    /**
     * No payload. The initial text is fetched at handling time and skipped if empty.
     */
    public void textProcessorInitText() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_INIT_TEXT));
    }

    public void textProcessorResetText() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_RESET_TEXT));
    }

    public void textProcessorInsertText(@NonNull String text) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_INSERT_TEXT, text));
    }

    public void textProcessorReplaceText(@NonNull String text) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_REPLACE_TEXT, text));
    }

    public void initializeTextProcessor(@NonNull TextProcessorInitMessage message) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_INITIALIZE, message));
    }

    public void resetTextProcessor() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_RESET));
    }

    public void enableTextProcessor() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_SET_ENABLE));
    }

    public void disableTextProcessor() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_SET_DISABLE));
    }

    public void textProcessorStartInputView() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_START_INPUT_VIEW));
    }

    public void textProcessorFinishInputView() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_FINISH_INPUT_VIEW));
    }

    public void sendQuitMessageToTextProcessor() {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_QUIT_TEXTPROCESSOR));
    }

    /**
     * If the keys A and then B are pressed before the looper reaches the first message, only B's
     * code reaches onCodeInputImpl.
     */
    public void textProcessorHandleCodeInput(int code) {
        // Drop any pending code input before queueing the new one.
        removeMessages(MSG_TEXT_PROCESSOR_HANDLE_CODE_INPUT);
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_HANDLE_CODE_INPUT, code));
    }

    /**
     * Text input is not deduplicated the way code input is, so every queued string reaches
     * onTextInputImpl in order.
     */
    public void textProcessorHandleTextInput(String text) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_HANDLE_TEXT_INPUT, text));
    }

    public void sendMspellReplacementDataToTextProcessor(MspellReplacementDataToCAPI data) {
        sendMessage(obtainMessage(MSG_TEXT_PROCESSOR_SEND_MSPELL_REPLACEMENT_DATA, data));
    }

    public void logExperiments() {
        // Runs after LatinIME.DELAY_WAIT_FOR_EXPERIMENTS_MILLIS. Nothing removes earlier copies,
        // so two calls within the delay produce two log entries.
        sendMessageDelayed(obtainMessage(MSG_LOG_EXPERIMENTS), LatinIME.DELAY_WAIT_FOR_EXPERIMENTS_MILLIS);
    }

    public void checkSubscriptionEligibility() {
        // Queueing the check moves the blocking eligibility call off the caller's thread and onto
        // this handler's looper.
        sendMessage(obtainMessage(MSG_CHECK_SUBSCRIPTION_ELIGIBILITY));
    }

    public void sendToneFeedback(@Nullable ToneFeedback feedback) {
        // Accepts null and queues it as is. handleMessage forwards whatever it holds to
        // sendToneFeedback.
        sendMessage(obtainMessage(MSG_SEND_TONE_FEEDBACK, feedback));
    }
}
