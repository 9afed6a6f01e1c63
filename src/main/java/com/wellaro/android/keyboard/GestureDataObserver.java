/*
 * Follows a swipe gesture through its lifecycle and, when data collection is enabled, records
 * which word the gesture produced and where it sits in the text. Callers feed keyboard events to
 * onEvent, which drives a state machine over ObserverState. The text before a gesture is kept as
 * oldText, the latest pointer snapshot is copied while the gesture runs, and once the user
 * commits, the word comes either from a supplied GestureWordInfo or from diffing the current text
 * against oldText. store hands the word, its position and the pointers to a GestureDataCollector
 * that initialize creates on a background thread.
 */
package com.wellaro.android.keyboard;

import android.content.Context;

import com.wellaro.android.heartbeat.PerformanceMonitor;
import com.wellaro.android.keyboard.common.InputPointers;
import com.wellaro.android.keyboardinternal.Keyboard;
import com.wellaro.logging.Logger;

import java.io.IOException;

public class GestureDataObserver {

    /**
     * Pairs a word with its character index in the text; index -1 marks a word whose position was
     * not found.
     */
    public static class GestureWordInfo{
        public String gestureWord;
        public int position;
        GestureWordInfo(String word, int pos)
        {
            gestureWord = word;
            position = pos;
        }
    }

    public enum ObserverState
    {
        DORMANT,    // Do nothing
        IN_GESTURE, // Storing points in gesture
        GESTURE_DONE,   // Store the pointers from the gesture
        ERASED_GESTURE_SUGGESTION,  // The gesture suggestion was erased with backspace
        TYPING_GESTURE_WORD,    // Store the position of this word on the way out
        WAITING_ON_USER // Wait until we receive one of the other events from user - BACKSPACE, SENTENCE_TERMINATOR, RESET, PICK_SUGGESTION, GESTURE_START
    };

    public enum Event
    {
        GESTURE_START,
        GESTURE_UPDATE,
        GESTURE_END,
        BACKSPACE,
        TYPING_CHARS,
        SENTENCE_TERMINATOR,
        RESET,
        PICK_SUGGESTION,
        GESTURE_USED
    };

    private final String TAG = GestureDataObserver.class.getSimpleName();
    private final boolean COLLECT_GESTURE_DATA = false;
    int lastGesturePosition;
    String lastGestureWord;
    String oldText;
    String newText;
    long gestureStartTime;
    long gestureEndTime;
    /**
     * Reused for every gesture; onEvent refills it, so it holds only the most recent snapshot.
     */
    InputPointers pointers = new InputPointers(25);

    ObserverState state = ObserverState.DORMANT;
    /**
     * volatile because initialize's background thread assigns it while store reads it on the
     * caller's thread.
     */
    volatile GestureDataCollector collector;

    public long getGestureEndTime() {
        return gestureEndTime;
    }

    public int getLastGesturePosition() {
        return lastGesturePosition;
    }

    public String getLastGestureWord() {
        return lastGestureWord;
    }

    public String getOldText() {
        return oldText;
    }

    public String getNewText() {
        return newText;
    }

    public InputPointers getPointers()
    {
        return pointers;
    }

    public ObserverState getState() {
        return state;
    }

    /**
     * Returns the word that starts at or after startPos, skipping leading spaces. For example,
     * ("hi there", 2) drops "hi " and returns "there". A null str gives null and an empty one
     * gives "".
     */
    public static String getNextWord(String str, int startPos) {
        if(str == null) {
            Logger.dlocal("getNextWord", "getNextWord: null string");
            return null;
        }
        if(str.isEmpty()) {
            Logger.dlocal("getNextWord", "Empty string");
            return "";
        }
        int curPos = startPos;
        String word = "";
        // The first pass drops startPos+1 characters and later passes drop one each. The loop
        // always leaves at least one character, so "  " with startPos 0 ends with " ".
        while(str.isEmpty() == false && str.length() - curPos > 1 &&
                str.charAt(curPos) == ' ')
        {
            curPos++;
            str = str.substring(curPos);
            curPos = 0;
        }

        // Since isSentenceTerminator includes space, collection stops at the next space or
        // punctuation mark.
        while(curPos < str.length())
        {
            char c = str.charAt(curPos);
            if(isSentenceTerminator(c)) break;
            word = word + c;
            curPos++;
        }
        return word;
    }

    /**
     * Finds the first word of curText that differs from the word at the same place in lastText.
     * For example, lastText "hi" and curText "hi there": the words "hi" match, newPos moves to 2,
     * no space remains in lastText, so the result is getNextWord(curText, 2) = "there". Null means
     * invalid input and "" means no differing word.
     */
    public static String getGestureWordFromCurText(String curText, String lastText)
    {
        String gestureWord = "";
        int oldPos = 0;
        int newPos = 0;

        if(lastText == null || curText == null)
        {
            Logger.dlocal("getGestureWordFromCurText", "Error: Null string");
            return null;
        }
        // A shorter curText, as after deletions, is treated as an error and gives null.
        if(curText.length() < lastText.length())
        {
            Logger.dlocal("getGestureWordFromCurText", "Error: New string can't be shorter than old string");
            return null;
        }
        if(curText.isEmpty())
        {
            Logger.dlocal("getGestureWordFromCurText", "Error: New String is empty");
            return null;
        }
        if(curText.equals(lastText))
        {
            Logger.dlocal("getGestureWordFromCurText", "Strings are equal");
            return "";
        }
        // With no previous text, the first word of curText is the gesture word.
        if(lastText.isEmpty())
        {
            gestureWord = getNextWord(curText, 0);
            return gestureWord;
        }
        // Walk both texts word by word until the first differing word
        while(oldPos < lastText.length()) {
            String oldWord = getNextWord(lastText, oldPos);
            String newWord = getNextWord(curText, newPos);
            if (newWord.equals(oldWord) == false) {
                gestureWord = newWord;
                break;
            }
            // Once newPos reaches curText's last character, the loop ends with whatever
            // gestureWord holds, which is "" if no word differed.
            if (newPos == curText.length() - 1) {
                break;
            } else {
                // Moves to the next space; getNextWord skips spaces, so the next comparison starts
                // at the following word.
                newPos = curText.indexOf(' ', newPos + 1);
                if (newPos == -1) break;
            }

            // When lastText is used up, as with "hi " against "hi there", the word at newPos in
            // curText is new, here "there".
            if(oldPos == lastText.length() - 1)
            {
                gestureWord = getNextWord(curText, newPos);
                break;
            } else {
                oldPos = lastText.indexOf(' ', oldPos + 1);
                if (oldPos == -1) {
                    gestureWord = getNextWord(curText, newPos);
                    break;
                }
            }
        }

        return gestureWord;
    }

    public static GestureWordInfo getGestureWordAndPositionFromCurText(String curText,String lastText) {
        String gestureWord = getGestureWordFromCurText(curText, lastText);
        int pos = -1;
        if(gestureWord != null && !gestureWord.isEmpty()) {
            // indexOf gives the first occurrence, so an identical earlier word in curText yields
            // that earlier index.
            pos = curText.indexOf(gestureWord);
        }
        GestureWordInfo info = new GestureWordInfo(gestureWord, pos);
        return info;
    }

    /**
     * Returns at once. The collector becomes visible in the field only after its initialize
     * succeeds, and an existing collector is reused and reinitialized.
     */
    public void initialize(Context context, Keyboard keyboard) {
        if (isDataCollectionEnabled(context)) {
            new Thread(() -> {
                try {
                    GestureDataCollector newCollector = collector;
                    if (newCollector == null) {
                        newCollector = new GestureDataCollector();
                    }

                    newCollector.initialize(context, keyboard);
                    collector = newCollector;

                } catch (IOException e) {
                    Logger.dlocal(TAG, "Error: Could not initialize");
                }
            }).start();
        }
    }

    /**
     * The local copy reads the volatile field once, so the null check and the write use the same
     * collector. The pointers are those of the last finished gesture, and oldText is the text from
     * before it.
     */
    void store(GestureWordInfo info)
    {
        if(info.position != -1) {
            GestureDataCollector collector = this.collector;
            if (collector != null) {
                collector.write(pointers, oldText, info.position, info.gestureWord);
            }
            lastGestureWord = info.gestureWord;
            lastGesturePosition = info.position;
        } else {
            Logger.dlocal(TAG, "Wrong position - word: " + info.gestureWord + ", position: " + info.position);
        }
    }

    public void onEvent(Event e, String curText, InputPointers inputPointers) {
        onEvent(e, curText, inputPointers, null);
    }

    /**
     * info is read only for PICK_SUGGESTION; inputPointers is read only while IN_GESTURE.
     */
    public void onEvent(Event e, String curText, InputPointers inputPointers, GestureWordInfo info)
    {
        Logger.dlocal(TAG, "Enter: state: " + state + ", Event: " + e + ", currentText: " + curText);
        Logger.dlocal(TAG, "newText: " + newText + ", oldText: " + oldText);
        switch(state)
        {
            case DORMANT:
                // Every other event leaves DORMANT unchanged.
                if (e == Event.GESTURE_START) {
                    PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.SWIPE_GESTURE_START);
                    state = ObserverState.IN_GESTURE;
                    oldText = curText;
                    newText = "";
                }
                break;

            case IN_GESTURE:
                if(e == Event.GESTURE_END)
                {
                    PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.SWIPE_GESTURE_END);
                    state = ObserverState.GESTURE_DONE;
                    // Reset before copy, so pointers holds the snapshot from this call.
                    pointers.reset();
                    pointers.copy(inputPointers);
                } else if(e == Event.GESTURE_UPDATE) {
                    pointers.reset();
                    pointers.copy(inputPointers);
                } else {
                    // Any other event mid-gesture abandons it without storing anything.
                    state = ObserverState.DORMANT;
                }
                break;

            case GESTURE_DONE:
                // Stays in GESTURE_DONE until the keyboard reports that the gesture result was
                // used.
                if(e == Event.GESTURE_USED)
                {
                    state = ObserverState.WAITING_ON_USER;
                }
                break;

            case WAITING_ON_USER:
                if(e == Event.BACKSPACE)
                {
                    state = ObserverState.ERASED_GESTURE_SUGGESTION;
                } else if(e == Event.SENTENCE_TERMINATOR)
                {
                    newText = curText;
                    // The committed word is found by diffing the final text against the
                    // pre-gesture text.
                    store(getGestureWordAndPositionFromCurText(curText,oldText));
                    state = ObserverState.DORMANT;
                } else if(e == Event.RESET)
                {
                    state = ObserverState.DORMANT;
                } else if(e == Event.PICK_SUGGESTION)
                {
                    store(info);
                    state = ObserverState.DORMANT;
                } else if(e == Event.GESTURE_START)
                {
                    PerformanceMonitor.getInstance().onEvent(PerformanceMonitor.Event.SWIPE_GESTURE_START);
                    // A new gesture commits the previous one first; the current text then becomes
                    // the baseline for the next diff.
                    newText = curText;
                    store(getGestureWordAndPositionFromCurText(curText,oldText));
                    state = ObserverState.IN_GESTURE;
                    oldText = newText;
                    newText = "";
                }
                break;

            case ERASED_GESTURE_SUGGESTION:
                if(e == Event.TYPING_CHARS)
                {
                    // The suggestion was erased and the user is typing, so oldText stays at the
                    // pre-gesture text and the later diff finds the retyped word.
                    state = ObserverState.TYPING_GESTURE_WORD;
                    if(curText.isEmpty() == false)
                    {
                        newText = curText;
                    }
                    // NOTE: Here we don't make oldText = curText
                } else if (e == Event.PICK_SUGGESTION) {
                    store(info);
                    state = ObserverState.DORMANT;
                } else if (e == Event.GESTURE_START) {
                    // Starts a new gesture without storing, keeping the earlier oldText as its
                    // baseline.
                    state = ObserverState.IN_GESTURE;
                } else {
                    state = ObserverState.DORMANT;
                }
                break;

            case TYPING_GESTURE_WORD:
                if (e == Event.TYPING_CHARS) {
                    if (curText.isEmpty() == false) {
                        newText = curText;
                    }
                } else if (e == Event.SENTENCE_TERMINATOR) {
                    newText = curText;
                    store(getGestureWordAndPositionFromCurText(curText, oldText));
                    state = ObserverState.DORMANT;
                } else if (e == Event.BACKSPACE) {
                    // Backspace leaves this state only once the text is empty.
                    if (curText.isEmpty() == true) {
                        state = ObserverState.DORMANT;
                    }
                } else if (e == Event.GESTURE_START) {
                    state = ObserverState.IN_GESTURE;
                }
                break;
        }
        Logger.dlocal(TAG, "newText: " + newText + ", oldText: " + oldText);
        Logger.dlocal(TAG, "Exit: state: " + state);
    }

    public static boolean isSentenceTerminator(char ch)
    {
        // Space and the zero character count as terminators, along with the listed punctuation and
        // newline.
        return (ch == '.' || ch == ' ' || ch == '!' || ch == '\n' || ch == '?' || ch == 0 || ch == ',');
    }

    /**
     * Returns false here, so initialize starts no collector unless a subclass overrides this
     * method.
     */
    protected boolean isDataCollectionEnabled(Context context) {
        return false;
    }

}
