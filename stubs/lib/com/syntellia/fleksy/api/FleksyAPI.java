/*
 * Stand-in for the typing-engine SDK (com.syntellia.fleksy.api, a native engine no registry
 * serves). Only the members the keyboard calls; written from its callers. It is a small working
 * engine: a QWERTY layout sized to the platform keyboard, taps resolved to the nearest key,
 * letters, space, backspace, shift and enter applied to the editor through the listener, and the
 * word being typed offered back as the current-word prediction and to the app's own prediction
 * strategies. Its language pack is a text file
 * of "key=value" lines (version, layouts).
 */
package com.syntellia.fleksy.api;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FleksyAPI {
    // Button types as the keyboard reads them.
    public static final int BUTTON_LETTER = 1;
    public static final int BUTTON_SHIFT_OFF = 2;
    public static final int BUTTON_ENTER = 3;
    public static final int BUTTON_SPACE = 5;
    public static final int BUTTON_BACKSPACE = 6;
    public static final int BUTTON_PUNCTUATION = 14;
    public static final int BUTTON_SHIFT_ON = 22;

    // Keyboard ids (ordinals of the keyboard's KeyboardId).
    public static final int KEYBOARD_LOWER = 0;
    public static final int KEYBOARD_UPPER = 1;

    /** The field action that takes a new line (ordinal of the keyboard's FieldAction). */
    private static final int FIELD_ACTION_NEW_LINE = 4;

    private static final String[] ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    /** The layout's own height (four rows), before the platform sizes it. */
    private static final float LAYOUT_HEIGHT = 800f;

    private final FleksyListenerInterface listener;
    private final FLUserWordManager wordManager;
    private final String layoutName;
    private final List<Shortcut> shortcuts = new ArrayList<>();
    private float width = 1080f;
    private float height = LAYOUT_HEIGHT;
    private int activeKeyboard = KEYBOARD_UPPER;
    private int capitalizationMode;
    private int fieldAction;
    private boolean sessionActive;
    private boolean disposed;
    private String userDictionaryPath;

    public FleksyAPI(FleksyListenerInterface listener, FLUserWordManager wordManager, FileDescriptor fd, long offset,
            long length, String layout, String filesDir, String configJson) {
        this.listener = listener;
        this.wordManager = wordManager;
        this.layoutName = layout == null ? "QWERTY" : layout;
    }

    public FleksyAPI(FleksyListenerInterface listener, FLUserWordManager wordManager, String path, String layout,
            String filesDir, String configJson) {
        this(listener, wordManager, (FileDescriptor) null, 0L, 0L, layout, filesDir, configJson);
    }

    // ---- language packs ----

    public static boolean isValidLanguagePack(String path) {
        return path != null && readPackValue(readFile(path), "version") != null;
    }

    public static String getLanguagePackVersion(String path) {
        return path == null ? null : readPackValue(readFile(path), "version");
    }

    public static String getLanguagePackVersionFD(FileDescriptor fd, long offset, long length) {
        return readPackValue(readDescriptor(fd, offset, length), "version");
    }

    public static String[] getKeyboardNamesPath(String path, boolean all) {
        return layouts(readFile(path));
    }

    public static String[] getKeyboardNamesFD(FileDescriptor fd, long offset, long length, boolean all) {
        return layouts(readDescriptor(fd, offset, length));
    }

    private static String[] layouts(String pack) {
        String value = readPackValue(pack, "layouts");
        return value == null ? null : value.split(",");
    }

    private static String readPackValue(String pack, String key) {
        if (pack == null) {
            return null;
        }
        for (String line : pack.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                return line.substring(eq + 1).trim();
            }
        }
        return null;
    }

    private static String readFile(String path) {
        try {
            return path == null ? null : new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    private static String readDescriptor(FileDescriptor fd, long offset, long length) {
        if (fd == null || !fd.valid()) {
            return null;
        }
        try {
            FileInputStream in = new FileInputStream(fd);
            in.getChannel().position(offset);
            byte[] bytes = new byte[(int) length];
            int read = 0;
            while (read < length) {
                int n = in.read(bytes, read, (int) length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    // ---- layout ----

    public void setPlatformKeyboardSize(float width, float height) {
        if (width > 0) {
            this.width = width;
        }
        if (height > 0) {
            this.height = height;
        }
    }

    public int getKeyboardHeight(int keyboardId) {
        return (int) LAYOUT_HEIGHT;
    }

    public int getRowCount(int keyboardId) {
        return 4;
    }

    public int getActiveKeyboardID() {
        return activeKeyboard;
    }

    public void setActiveKeyboard(int keyboardId, boolean animate) {
        activeKeyboard = keyboardId == KEYBOARD_UPPER ? KEYBOARD_UPPER : KEYBOARD_LOWER;
        listener.onChangeKeyboardLayout(activeKeyboard);
        listener.onUpdateKeyboardUI();
    }

    public String getCurrentKeyboardLayoutName() {
        return layoutName;
    }

    public boolean doesLangUseCaps() {
        return true;
    }

    public FLKey[] getButtonsForKeyboard(int keyboardId) {
        boolean upper = keyboardId == KEYBOARD_UPPER;
        float rowHeight = height / 4f;
        float keyWidth = width / 10f;
        List<FLKey> keys = new ArrayList<>();
        int id = 0;
        for (int row = 0; row < ROWS.length; row++) {
            String letters = ROWS[row];
            float start = (width - letters.length() * keyWidth) / 2f;
            for (int i = 0; i < letters.length(); i++) {
                String label = String.valueOf(letters.charAt(i));
                keys.add(new FLKey(id++, keyboardId, BUTTON_LETTER, upper ? label.toUpperCase() : label,
                        start + keyWidth * (i + 0.5f), rowHeight * (row + 0.5f), keyWidth, rowHeight));
            }
        }
        float bottom = rowHeight * 3.5f;
        float side = keyWidth * 1.5f;
        keys.add(new FLKey(id++, keyboardId, upper ? BUTTON_SHIFT_ON : BUTTON_SHIFT_OFF, "⇧", side / 2f,
                rowHeight * 2.5f, side, rowHeight));
        keys.add(new FLKey(id++, keyboardId, BUTTON_BACKSPACE, "⌫", width - side / 2f, rowHeight * 2.5f, side, rowHeight));
        keys.add(new FLKey(id++, keyboardId, BUTTON_PUNCTUATION, ".", keyWidth, bottom, keyWidth * 2f, rowHeight));
        keys.add(new FLKey(id++, keyboardId, BUTTON_SPACE, " ", width / 2f, bottom, keyWidth * 6f, rowHeight));
        keys.add(new FLKey(id, keyboardId, BUTTON_ENTER, "⏎", width - keyWidth, bottom, keyWidth * 2f, rowHeight));
        return keys.toArray(new FLKey[0]);
    }

    public FLKey getNearestKey(float x, float y, int keyboardId) {
        FLKey nearest = null;
        float best = Float.MAX_VALUE;
        for (FLKey key : getButtonsForKeyboard(keyboardId)) {
            float dx = Math.max(Math.abs(x - key.x) - key.width / 2f, 0f);
            float dy = Math.max(Math.abs(y - key.y) - key.height / 2f, 0f);
            float distance = dx * dx + dy * dy;
            if (distance < best) {
                best = distance;
                nearest = key;
            }
        }
        return nearest;
    }

    public String[] getLongPressOptsForButton(int keyId) {
        return new String[0];
    }

    public boolean createTemporaryKeyboard(float x, float y, String[] labels, TempKeyboardOptions options) {
        return false;
    }

    // ---- typing ----

    /** A new session reports the keyboard it starts on. */
    public void startTypingSession(boolean restart) {
        sessionActive = true;
        listener.onChangeKeyboardLayout(activeKeyboard);
    }

    public void startTypingSessionWithExtra(boolean restart, int editorData, int keyboardSize, int layout, int alpha) {
        sessionActive = true;
        listener.onChangeKeyboardLayout(activeKeyboard);
    }

    public void endTypingSession() {
        sessionActive = false;
    }

    public void startOpenKeyboard(String text) {
        sessionActive = true;
    }

    public void finishCloseKeyboard() {
        sessionActive = false;
    }

    public void sendTap(float startX, float startY, float endX, float endY, long durationMillis) {
        FLKey key = getNearestKey(endX, endY, activeKeyboard);
        if (key != null) {
            press(key);
        }
    }

    public void sendTapAction(String label, int index, int durationMillis, float startX, float startY, float endX,
            float endY, float centerX, float centerY, float keyWidth, float keyHeight) {
        FLKey key = getNearestKey(centerX, centerY, activeKeyboard);
        if (label != null && !label.isEmpty() && (key == null || !label.equalsIgnoreCase(key.label))) {
            commit(label);
        } else if (key != null) {
            press(key);
        }
    }

    public void sendCharacter(String character) {
        commit(character);
    }

    public void sendCharacterEmoji(String emoji) {
        commit(emoji);
    }

    public void sendNextWordPredictionCandidate(String word, float startX, float startY, float endX, float endY,
            float centerX, float centerY, float keyWidth, float keyHeight, int durationMillis) {
        FLEditorState state = listener.onRequestEditorState();
        int start = currentWordStart(state);
        listener.onBeginBatchEdit();
        listener.onSetComposingRegion(start, state.selectionStart);
        listener.onCommitText(word + " ");
        listener.onEndBatchEdit();
    }

    public void replaceText(String noun, String text, int start, int end, boolean applySuggestion, boolean requestCandidates) {
        listener.onBeginBatchEdit();
        listener.onSetComposingRegion(start, end);
        listener.onCommitText(text);
        listener.onEndBatchEdit();
    }

    public void backspace(float scale) {
        FLEditorState state = listener.onRequestEditorState();
        int start = state.selectionStart == state.selectionEnd ? Math.max(state.selectionStart - 1, 0) : state.selectionStart;
        if (start == state.selectionEnd) {
            return;
        }
        listener.onBeginBatchEdit();
        listener.onSetComposingRegion(start, state.selectionEnd);
        listener.onSetComposingText("", 1);
        listener.onEndBatchEdit();
        predictCurrentWord();
    }

    /** A held backspace: each step above 0 deletes one character, 0 ends the repeat. */
    public void setBackspaceProgress(float progress) {
        if (progress > 0f) {
            backspace(progress);
        }
    }

    /** Pressing shift toggles the case; the next letter goes back to lowercase. */
    public void onShiftDown() {
        setActiveKeyboard(activeKeyboard == KEYBOARD_UPPER ? KEYBOARD_LOWER : KEYBOARD_UPPER, false);
    }

    public void onShiftUp() {
    }

    public int getCapitalizationMode() {
        return capitalizationMode;
    }

    public void setCapitalizationMode(int mode) {
        capitalizationMode = mode;
    }

    public void cursorSelectionChanged(int start, int end) {
        FLEditorState state = listener.onRequestEditorState();
        if (start < end && end <= state.text.length()) {
            // A selected range is offered to the app's strategies as the composition (its synonyms).
            listener.updateExternalCandidates(new FLExternalACState(state.text.substring(start, end), state.text, start, end));
        } else {
            predictCurrentWord();
        }
    }

    private void press(FLKey key) {
        switch (key.buttonType) {
            case BUTTON_LETTER:
                commit(key.label);
                if (activeKeyboard == KEYBOARD_UPPER) {
                    setActiveKeyboard(KEYBOARD_LOWER, false);
                }
                break;
            case BUTTON_SPACE:
            case BUTTON_PUNCTUATION:
                commit(key.label);
                break;
            case BUTTON_BACKSPACE:
                backspace(1f);
                break;
            case BUTTON_SHIFT_ON:
            case BUTTON_SHIFT_OFF:
                onShiftDown();
                break;
            case BUTTON_ENTER:
                // The app performs a search field's action; a field that takes new lines gets one.
                if (!listener.onButtonPressed(key.buttonType, 0) && fieldAction == FIELD_ACTION_NEW_LINE) {
                    commit("\n");
                }
                break;
            default:
                listener.onButtonPressed(key.buttonType, 0);
                break;
        }
    }

    private void commit(String text) {
        listener.onBeginBatchEdit();
        listener.onCommitText(text);
        listener.onEndBatchEdit();
        predictCurrentWord();
    }

    /** Offers the word before the cursor back as the current word: known if the word list has it. */
    private void predictCurrentWord() {
        FLEditorState state = listener.onRequestEditorState();
        int start = currentWordStart(state);
        String word = state.text.substring(start, Math.min(state.selectionStart, state.text.length()));
        if (word.isEmpty()) {
            listener.onReceiveCurrentWordPredictions(new String[0], new int[0]);
            return;
        }
        boolean known = wordManager != null && wordManager.contains(layoutName, word);
        // The score is the prediction type id: 4 for entered text the dictionary knows, 3 otherwise.
        listener.onReceiveCurrentWordPredictions(new String[] {word}, new int[] {known ? 4 : 3});
        // The app's own prediction strategies are asked for candidates of the word and its context.
        listener.updateExternalCandidates(new FLExternalACState(word, state.text, start, state.selectionStart));
    }

    private static int currentWordStart(FLEditorState state) {
        int start = Math.min(state.selectionStart, state.text.length());
        while (start > 0 && Character.isLetterOrDigit(state.text.charAt(start - 1))) {
            start--;
        }
        return start;
    }

    // ---- swipe, suggestions, dictionary ----

    public void onSwipeTypePoint(float x, float y) {
    }

    public void onEndSwipeTypeStream() {
    }

    public boolean onSwipe(float left, float top, float right, float bottom, float threshold) {
        return false;
    }

    public boolean swipeModelAvailable(String layout) {
        return false;
    }

    public void swipeRight() {
        commit(" ");
    }

    public void hackSwipeRightOnPunc() {
    }

    public void hackSwipeLeftOnPunc() {
    }

    public void sendExternalSwipeCandidates(SwipeCandidate[] candidates) {
    }

    /** Clears the current-word prediction. */
    public void dismissSuggestions() {
        listener.onReceiveCurrentWordPredictions(new String[0], new int[0]);
    }

    public void nextSuggestion() {
    }

    public void previousSuggestion() {
    }

    public int getDictionaryWordType(String word) {
        return wordManager != null && wordManager.contains(layoutName, word) ? 1 : 0;
    }

    public void addWordsToDictionary(String word) {
        if (wordManager != null) {
            wordManager.addWords(word, layoutName);
        }
    }

    public void removeWordFromDictionary(String word) {
        if (wordManager != null) {
            wordManager.removeWord(word, layoutName);
        }
    }

    public void setUserDictionaryPath(String path) {
        userDictionaryPath = path;
    }

    public void addWordShortcuts(Shortcut[] added) {
        if (added != null) {
            shortcuts.addAll(Arrays.asList(added));
        }
    }

    public void removeWordShortcuts(Shortcut[] removed) {
        if (removed != null) {
            shortcuts.removeAll(Arrays.asList(removed));
        }
    }

    // ---- settings and data collection: kept only as far as the engine here has them ----

    public void setSettings(String[] keys, Object[] values) {
    }

    public void setTextFieldType(int type) {
    }

    public void setPunctuationSpaceMode(int mode) {
    }

    public void setCorrectionMode(int mode) {
    }

    public void setFieldAction(int action) {
        fieldAction = action;
    }

    public void setIsTracking(boolean tracking) {
    }

    public void setIsCollectingData(boolean collecting) {
    }

    public void setIsStoringGenericData(boolean storing, String configuration) {
    }

    public void setUpdateNoiseEstimation(boolean update) {
    }

    public void setIsMicEnabled(boolean enabled) {
    }

    public void setVoiceFeedback(boolean voiceFeedback) {
    }

    public void startDataCollectionStream() {
    }

    public void endCurrentDataCollectionStream(String word) {
    }

    public void flushGenericData() {
    }

    public void dispose() {
        disposed = true;
        sessionActive = false;
    }
}
