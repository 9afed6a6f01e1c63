package com.wellaro.android.keyboard.inputlogic;

import android.os.Handler;
import android.os.HandlerThread;

import com.wellaro.android.keyboard.LatinIME;
import com.wellaro.android.keyboard.Suggest;
import com.wellaro.android.keyboard.SuggestedWords;
import com.wellaro.android.keyboard.WordComposer;
import com.wellaro.android.keyboard.common.InputPointers;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.android.keyboardinternal.KeyboardSwitcher;

/**
 * Fetches suggestions off the main thread: the typed word's, and those of a gesture while it is
 * drawn (shown as it goes) and when it ends (committed on the main thread).
 */
class InputLogicHandler {
    final Handler mNonUIThreadHandler;
    final LatinIME mLatinIME;
    final InputLogic mInputLogic;
    private final Object mLock = new Object();
    private boolean mInBatchInput;

    /** Stands for "no handler yet": it does nothing. */
    static final InputLogicHandler NULL_HANDLER = new InputLogicHandler() {
        @Override
        void reset() {
        }

        @Override
        void destroy() {
        }

        @Override
        void onStartBatchInput() {
        }

        @Override
        void onUpdateBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        }

        @Override
        void updateTailBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        }

        @Override
        void onCancelBatchInput() {
        }

        @Override
        void getSuggestedWords(final int inputStyle, final int sequenceNumber,
                               final boolean tryQuickUpdate, final Suggest.OnGetSuggestedWordsCallback callback) {
        }
    };

    private InputLogicHandler() {
        mNonUIThreadHandler = null;
        mLatinIME = null;
        mInputLogic = null;
    }

    InputLogicHandler(final LatinIME latinIME, final InputLogic inputLogic, final WordComposer wordComposer) {
        final HandlerThread handlerThread = new HandlerThread(InputLogicHandler.class.getSimpleName());
        handlerThread.start();
        mNonUIThreadHandler = new Handler(handlerThread.getLooper());
        mLatinIME = latinIME;
        mInputLogic = inputLogic;
    }

    void reset() {
        mNonUIThreadHandler.removeCallbacksAndMessages(null);
    }

    void destroy() {
        mNonUIThreadHandler.getLooper().quitSafely();
    }

    boolean isInBatchInput() {
        synchronized (mLock) {
            return mInBatchInput;
        }
    }

    void onStartBatchInput() {
        synchronized (mLock) {
            mInBatchInput = true;
        }
    }

    void onUpdateBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        synchronized (mLock) {
            if (!mInBatchInput) {
                return;
            }
        }
        getSuggestedWords(SuggestedWords.INPUT_STYLE_UPDATE_BATCH, sequenceNumber, false,
                suggestedWords -> mLatinIME.mHandler.showGesturePreviewAndSuggestionStrip(
                        suggestedWords, false));
    }

    /** The gesture ended: its suggestions are committed on the main thread. */
    void updateTailBatchInput(final InputPointers batchPointers, final int sequenceNumber) {
        synchronized (mLock) {
            if (!mInBatchInput) {
                return;
            }
            mInBatchInput = false;
        }
        getSuggestedWords(SuggestedWords.INPUT_STYLE_TAIL_BATCH, sequenceNumber, false,
                suggestedWords -> mLatinIME.mHandler.post(() -> mInputLogic.onUpdateTailBatchInputCompleted(
                        Settings.getInstance().getCurrent(), suggestedWords, KeyboardSwitcher.getInstance())));
    }

    void onCancelBatchInput() {
        synchronized (mLock) {
            mInBatchInput = false;
        }
        mLatinIME.mHandler.showGesturePreviewAndSuggestionStrip(SuggestedWords.getEmptyInstance(), true);
    }

    void getSuggestedWords(final int inputStyle, final int sequenceNumber, final boolean tryQuickUpdate,
                           final Suggest.OnGetSuggestedWordsCallback callback) {
        mNonUIThreadHandler.post(() -> mLatinIME.getSuggestedWords(inputStyle, sequenceNumber,
                callback, tryQuickUpdate));
    }
}
