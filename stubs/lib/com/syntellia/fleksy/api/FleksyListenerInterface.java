/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api, a native engine no registry
 * serves). Only the members the keyboard calls; written from its callers.
 */
package com.syntellia.fleksy.api;

/**
 * What the engine calls back on: editor edits (commit, composing text, selection), suggestions,
 * dictionary changes and the preferences it keeps.
 */
public abstract class FleksyListenerInterface {
    /** The stand-in engine is plain Java, so it is always loaded. */
    public final boolean isFleksyLibLoaded = true;

    public FleksyListenerInterface(Object context, boolean loadLibrary) {
    }

    public abstract FLEditorState onRequestEditorState();

    public abstract void onSetComposingRegion(int start, int end);

    public abstract void onChangeSelection(int start, int end);

    public abstract void onCommitText(String text);

    public abstract void onSetComposingText(String text, int newCursorPosition);

    public abstract void onUpdateKeyboardUI();

    public abstract void onLanguageButtonPress(boolean next);

    public abstract void onMessageReceived(int messageType, String message);

    public abstract String onDidBeginDataCollectionStream(long timestamp);

    public abstract void onSwipeWord(String word, String input, int start, int end);

    public abstract void onSwipeRevert(String word);

    public abstract void onReceiveCurrentWordPredictions(String[] candidates, int[] scores);

    public abstract void onReportCorrectionCounts(String language, int count0, int count1, int count2, int count3,
            int count4, int count5, int count6);

    public abstract void onReceiveSuggestions2D(String[][] suggests);

    public abstract void onReceiveEmojiSuggestions(String[] suggestions);

    public abstract long onWillBeginDataCollectionStream();

    public abstract void onAddBytesToDataCollectionStream(long id, byte[] bytes);

    public abstract void onEndDataCollectionStream(long timestamp, boolean completed, byte[] bytes, String word);

    public abstract void onReportNoiseEstimation(String source, double noiseLevel, double noiseVariance);

    public abstract void onBeginPreferenceEdit();

    public abstract void onEndPreferenceEdit();

    public abstract boolean onButtonPressed(int buttonType, int data);

    public abstract void onChangeButtonType(int currentButtonType, int newButtonType);

    public abstract void onReceiveSuggestions(String[] suggestions, int selectedIndex, int type);

    public abstract void onSelectedSuggestionChanged(int selectedIndex);

    public abstract void onDictionaryModified(int eventType, String word);

    public abstract void onReceiveHighlightsSuggestions(String text, String json);

    public abstract void onBeginBatchEdit();

    public abstract void onEndBatchEdit();

    public abstract void onGenericData(String data);

    public abstract boolean containsKey(String key);

    public abstract boolean getBoolean(String key, boolean defaultValue);

    public abstract FLExternalACState getExternalAC(FLExternalACState state);

    public abstract float getFloat(String key, float defaultValue);

    public abstract int getInt(String key, int defaultValue);

    public abstract long getLong(String key, long defaultValue);

    public abstract String getString(String key, String defValue);

    public abstract void ignoreCorrection(String word);

    public abstract void onChangeKeyboardLayout(int layout);

    public abstract void onSetInputtingText(String text, int newCursorPosition);

    public abstract void onSetConvertingText(String text, int newCursorPosition);

    public abstract void onSpeak(String text, boolean interrupt);

    public abstract void putBoolean(String key, boolean value);

    public abstract void putFloat(String key, float value);

    public abstract void putInt(String key, int value);

    public abstract void putLong(String key, long value);

    public abstract void putString(String key, String value);

    public abstract void removeKey(String key);

    public abstract void trackSDKException(String message);

    public abstract void updateExternalCandidates(FLExternalACState state);
}
