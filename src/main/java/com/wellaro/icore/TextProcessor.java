/*
 * Turns each edit from the client app, given as the full new text, into a delta and hands it to
 * CAPI, then relays CAPI's callbacks to a single Listener. changeText keeps the last submitted
 * text as curDelta, a single insert of the whole text. It diffs the new text against that delta
 * and passes the diff, with the old text length, to applyDelta. applyDelta counts deltas in
 * flight, so the listener gets a begin event per delta but an end event only when the count falls
 * to zero. Plain inserts go out on CAPI's delayed send and all other edits are flushed at once;
 * local state is cleared on initialize and when CAPI reports it has started.
 */
package com.wellaro.icore;

import com.wellaro.android.keyboard.tone.models.Tone;
import com.wellaro.android.keyboard.tone.models.ToneFeedback;
import com.wellaro.auth.AuthData;
import com.wellaro.logging.Logger;

import wellaro.quill.delta.Delta;
import wellaro.quill.ex.DiffCannotBeAppliedException;

import java.util.concurrent.atomic.AtomicInteger;

public class TextProcessor implements CapiListener {

    /**
     * Event codes passed to onTextProcessorEvent and onError; onError in this class maps CAPI's
     * numeric error types onto the error codes here.
     */
    public interface Listener {
        int TP_EVENT_CAPI_CHANGE_BEGIN = 0;
        int TP_EVENT_CAPI_CHANGE_END_SUCCESS = 1;
        int TP_EVENT_CAPI_CHANGE_END_FAILURE = 2;
        int TP_EVENT_CAPI_STARTED = 3;
        int TP_EVENT_ERROR_CAPI_NOT_READY = 4;
        int TP_EVENT_ERROR_CAPI_READY = 5;
        int TP_EVENT_ERROR_GENERIC = 50;
        int TP_EVENT_ERROR_AUTH_FAILURE = 51;
        int TP_EVENT_NETWORK_CONNECTED = 20;
        int TP_EVENT_NETWORK_DISCONNECTED = 21;

        void onAddAlert(Alert alert);

        void onRemoveAlert(int alertId);

        void onBadAlert(Alert alert);

        void onTextProcessorEvent(int event, String eventDescription);

        void onError(int type, String message, String channelName);

        void onToneDetected(Tone tone);

        void reportCapiLatency(long[] latencies);
    }


    private static final String TAG = TextProcessor.class.getSimpleName();

    // text operation types
    // maybe move all these text processor types/event types into interface

    private final int TEXT_PROC_OP_INSERT = 0;
    private final int TEXT_PROC_OP_DELETE = 1;
    private final int TEXT_PROC_OP_REPLACE = 2;
    private final int TEXT_PROC_OP_INSERT_IMMEDIATE = 3;

    private CapiInterface capi;
    private boolean isEnabled = false;
    // Number of deltas handed to CAPI that have not succeeded or failed yet
    private AtomicInteger inflightRequests = new AtomicInteger(0);
    private Listener listener;


    /**
     * One insert holding the whole text last handed to CAPI; each new edit is diffed against it,
     * so it must always match curTextCopy.
     */
    private Delta curDelta;
    private String curTextCopy = new String("");
    private boolean capiIsReady = false;
    /**
     * Counts edits dropped while CAPI was not started; once it passes 50, every further dropped
     * edit raises the not-ready event until CAPI is ready again.
     */
    private int capiNotReadyCount = 0;
    /**
     * Counts CAPI errors of type 5; past 100, each further one is reported as a generic error.
     */
    private int capiWsNotConnectedCount = 0;

    public TextProcessor(CapiInterface capi, Listener listener) {
        this.capi = capi;
        this.listener = listener;
        resetLocalVariables();
    }

    public void initialize(AuthData authData, String capiConfig, String sessionId) {
        if(capi.isInitialized()) {
            // Only the initialize branch registers this object as CAPI's listener; reset relies on
            // the registration made earlier.
            capi.reset(authData, capiConfig, sessionId);
        } else {
            capi.initialize(authData, capiConfig, this, sessionId);
        }
        //new editing session, so clear all local vars.
        resetLocalVariables();
    }

    /**
     * The field is left null, so no method that reaches capi may be called after this.
     */
    public void quit(){
        capi.quit();
        capi = null;
    }

    private void resetLocalVariables(){
        curDelta = new Delta();
        curTextCopy = "";
        inflightRequests.set(0);
        capiIsReady = false;
        capiNotReadyCount = 0;
        capiWsNotConnectedCount = 0;
    }

    public synchronized void onStartInputView() { capi.onStartInputView(); }

    public synchronized void onFinishInputView() { capi.onFinishInputView(); }

    public synchronized void setEnable(boolean val) {
        isEnabled = val;
    }

    public synchronized boolean isDisabled() {
        return !isEnabled;
    }

    /**
     * The count goes up before the delta is handed over, so a fast callback cannot push it below
     * the number of deltas still in flight.
     */
    private synchronized void applyDelta(Delta delta, int curDocLen) {
        inflightRequests.incrementAndGet();
        listener.onTextProcessorEvent(
                Listener.TP_EVENT_CAPI_CHANGE_BEGIN,
                "");
        capi.addDelta(delta, curDocLen, new CapiChangesListener() {
            @Override
            public void onSuccess() {
                // With two deltas in flight, the first success takes the count to 1 and stays
                // silent, and the second takes it to 0 and fires one end event. Whichever callback
                // brings the count to zero picks success or failure for the whole burst.
                if (inflightRequests.decrementAndGet() <= 0) {
                    listener.onTextProcessorEvent(Listener.TP_EVENT_CAPI_CHANGE_END_SUCCESS, "");
                }
            }

            @Override
            public void onFail(String msg) {
                if (inflightRequests.decrementAndGet() <= 0) {
                    listener.onTextProcessorEvent(Listener.TP_EVENT_CAPI_CHANGE_END_FAILURE, msg);
                }
            }
        });
    }

    /* ------ Edit requests from the client app --------*/
    public synchronized void applyCompletion(String restCompletionWord){ replaceWith(restCompletionWord);  }
    public synchronized void autoCorrect(String newText){replaceWith(newText);}
    public synchronized void revertAutoCorrect(String revertedText){replaceWith(revertedText);}
    public synchronized void insertTextTerminator(String text){insertText(text, true);}
    public synchronized void insertText(String phrase){insertText(phrase, false);}
    public synchronized void resetText(){replaceWith("");}

    private synchronized void insertText(String newPhrase, boolean immediate) {
        if (immediate) {
            changeText(TEXT_PROC_OP_INSERT_IMMEDIATE, newPhrase);
        } else {
            changeText(TEXT_PROC_OP_INSERT, newPhrase);
        }
    }

    public synchronized void deleteText(String reducedPhrase) {
        changeText(TEXT_PROC_OP_DELETE, reducedPhrase);
    }

    public synchronized void replaceWith(String newText) {
        changeText(TEXT_PROC_OP_REPLACE, newText);
    }

    /**
     * Edits dropped below leave curDelta and curTextCopy untouched, so the next accepted edit's
     * diff carries every change made since the last one sent.
     */
    private synchronized void changeText(int opType,String newText) {
        long startTime = System.nanoTime();

        if(isDisabled()) { return; }

        if(!capi.isInitializedAndStarted()){
            capiNotReadyCount ++;
            if(capiNotReadyCount > 50) {
                listener.onTextProcessorEvent(Listener.TP_EVENT_ERROR_CAPI_NOT_READY, "Message: 1. CAPI Not ready - Initialized: " + capi.isInitialized() + ", state: " + capi.getCapiState());
            }
            capiIsReady = false;
            return;
        }
        // The ready event fires once on the first accepted edit after construction, a reset or a
        // not-ready stretch, and it clears both failure counters.
        if(!capiIsReady){
            listener.onTextProcessorEvent(Listener.TP_EVENT_ERROR_CAPI_READY, "Message: CAPI ready");
            capiIsReady = true;
            capiNotReadyCount = 0;
            capiWsNotConnectedCount = 0;
        }
        // Example: going from cat to cart, the diff keeps the first two characters and inserts r,
        // so only the change is sent and not the whole text.
        Delta cDelta = new Delta().insert(newText);
        Delta diff;
        try {
            diff = curDelta.diff(cDelta);
        } catch (DiffCannotBeAppliedException ex) {
            Logger.error(TAG, "Could not create delta between cur and new texts");
            return;
        }

        // this happens more than you'd think...
        if (diff.length() == 0) { return; }

        // The length of the previous text is the length of the document the diff applies to.
        applyDelta(diff, curTextCopy.length());

        // plain inserts are batched; every other change is flushed right away
        switch (opType){
            case TEXT_PROC_OP_INSERT:
                capi.sendDataDelayed();
                break;
            case TEXT_PROC_OP_DELETE:
                capi.sendDataImmediately();
                break;
            case TEXT_PROC_OP_REPLACE:
                capi.sendDataImmediately();
                break;
            case TEXT_PROC_OP_INSERT_IMMEDIATE:
                capi.sendDataImmediately();
                break;
        }

        // change for next iter
        curDelta = cDelta;
        curTextCopy = newText;

        Logger.timeDiff("changeText", System.nanoTime() - startTime);
    }

    //this should be called first before any updating goes out.
   public synchronized void initText(String text){

       Logger.debug(TAG, "initText");
       // Against the empty base left by a reset, the diff is the whole text as one insert, sent at
       // once.
       this.insertText(text, true);
   }

   public synchronized void ignoreAlert(Alert alert){

       // Ignoring is keyed by alert id alone, with no text.
       capi.sendFeedback(Feedback.IGNORE, null, alert.getId());
   }

    public synchronized void addToDictionary(Alert alert) {
        // Dictionary additions are keyed by the word itself; the id is passed as 0.
        capi.sendFeedback(Feedback.ADD_TO_DICTIONARY, alert.getText(), 0);
    }

    public synchronized void acceptAlert(String newText, Alert alert, String restCompletionWord) {
        // The accepted text is handed to CAPI and flushed before the ACCEPT feedback is sent.
        insertText(newText, true);
        capi.sendFeedback(Feedback.ACCEPT, restCompletionWord, alert.getId());
    }

    public synchronized void sendToneFeedback(ToneFeedback toneFeedback) {
        capi.sendToneFeedback(toneFeedback);
    }

    public synchronized void ignoreMspellReplacementData(String before, String after, String text, String errorType,
                                                         String details, long start) {
        capi.sendMspellReplacementFeedback(Feedback.IGNORE, before, after, text, errorType, details, start);
    }

    public synchronized void acceptMspellReplacementData(String before, String after, String text, String details,
                                                         long start) {
        capi.sendMspellReplacementFeedback(Feedback.ACCEPT, before, after, text, null, details, start);
    }

    public synchronized void updateDialect(String newDialect){
        capi.setDialect(newDialect);
    }

    @Override
    public void onAddAlert(Alert alert) {
        listener.onAddAlert(alert);
    }

    @Override
    public void onRemoveAlert(int alertId) {
        listener.onRemoveAlert(alertId);
    }

    @Override
    public void onError(int errorType, String message, String channel) {
        // Types 1 to 3 all become a generic error; any type not listed, and type 5 by falling
        // through, is only logged as a warning.
        switch (errorType) {
            case 0:
                listener.onError(Listener.TP_EVENT_ERROR_AUTH_FAILURE, message, channel);
                break;
            case 1:
            case 2:
            case 3:
                listener.onError(Listener.TP_EVENT_ERROR_GENERIC, message, channel);
                break;
            case 4:
                listener.onError(Listener.TP_EVENT_ERROR_CAPI_NOT_READY, message, channel);
                break;
            case 5:
                capiWsNotConnectedCount ++;
                // The 101st type-5 error and every later one reach the listener. The count is
                // cleared only by a reset or when changeText next sees CAPI become ready.
                if(capiWsNotConnectedCount > 100){
                    listener.onError(Listener.TP_EVENT_ERROR_GENERIC, message, channel);
                }
                // falls through to the warning
            default:
                Logger.warn(TAG, "Unknown CAPI error");
        }
    }

    @Override
    public void onNetworkConnected() {
        listener.onTextProcessorEvent(Listener.TP_EVENT_NETWORK_CONNECTED, "");
    }

    @Override
    public void onNetworkDisconnected() {
        listener.onTextProcessorEvent(Listener.TP_EVENT_NETWORK_DISCONNECTED, "");
    }

    @Override
    public void onBadAlert(Alert alert) {
        listener.onBadAlert(alert);
    }

    @Override
    public void onStarted() {
        // Clearing the base means the next edit is diffed against empty text, so the full current
        // text is sent after each CAPI start.
        resetLocalVariables();
        listener.onTextProcessorEvent(Listener.TP_EVENT_CAPI_STARTED, "Message: CAPI Started");
    }

    @Override
    public void reportCapiLatency(long[] stats) {
        listener.reportCapiLatency(stats);
    }

    @Override
    public void toneDetected(Tone tone) {
        listener.onToneDetected(tone);
    }

    /* As a developer please use these variables with caution */
    protected String getCurrentTextCopy() {
        return curTextCopy;
    }
    protected Delta getCurDelta() {
        return curDelta;
    }

    /**
     * Reads the counter that applyDelta increments and the change callbacks decrement; it is zero
     * when nothing is awaiting an answer.
     */
    protected int getInflightCount() {
        return inflightRequests.get();
    }

}
