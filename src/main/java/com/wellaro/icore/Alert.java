/*
 * Holds one writing suggestion, an alert, parsed from a JSON message: its character span and
 * highlight span in the text, the flagged text, category strings, transforms, replacements and the
 * free and hidden flags. createAlertFromJSON builds it and blanks the positions of hidden alerts.
 * enhanceParsing then derives display strings: Spanned HTML when a Context is given, plain strings
 * otherwise. As a word to commit it supplies the replacement at selectedIndex and the cursor
 * arithmetic around the commit. As card data it reports an alert or premium card type, and hidden
 * alerts can collect further alerts, keyed by id, to count premium items.
 */
package com.wellaro.icore;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.wellaro.android.keyboard.R;
import com.wellaro.android.keyboard.common.Constants;
import com.wellaro.sdk.alerts.InputLogicWordToCommit;
import com.wellaro.android.keyboard.revision.viewmodels.ZalbeFenViewModel;
import com.wellaro.android.keyboard.settings.Settings;
import com.wellaro.logging.Logger;
import com.wellaro.tracking.Tracker;
import com.wellaro.utils.JSONUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Alert implements InputLogicWordToCommit, ZalbeFenViewModel.ZalbeFenData {
    private static final String TAG = Alert.class.getSimpleName();
    /**
     * Keys of the alert JSON message, read by createAlertFromJSON and fromJSONONLYUSEFORTESTING.
     */
    public static final String beginStr = "begin";
    public static final String endStr = "end";
    public static final String highlightBeginStr = "highlightBegin";
    public static final String highlightEndStr = "highlightEnd";
    public static final String textStr = "text";
    public static final String highlightTextStr = "highlightText";
    public static final String groupStr = "group";
    public static final String titleStr = "title";
    public static final String todoStr = "todo";
    public static final String transformsStr = "transforms";
    public static final String explanationStr = "explanation";
    /**
     * HTML font wrappers taking one %s argument; the replacement pair styles suggested text and
     * the unknown-word pair styles the flagged word, each pair chosen by the dark-theme setting.
     */
    private static final String HTML_FORMAT_FOR_REPLACEMENT_TEXT = "<font color=\"#15C39A\">%s</font>";
    private static final String HTML_FORMAT_FOR_REPLACEMENT_TEXT_DARK_THEME = "<font color=\"#25DAB4\">%s</font>";
    private static final String HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT = "<font color=\"000000\">%s</font>";
    private static final String HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT_DARK_THEME = "<font color=\"FFFFFF\">%s</font>";
    public static final String hiddenStr = "hidden";
    public static final String detailsStr = "details";
    public static final String examplesStr = "examples";
    public static final String replacementsStr = "replacements";
    public static final String freeStr = "free";
    public static final String pointStr = "point";
    public static final String pnameStr = "pname";
    public static final String idStr = "id";
    public static final String revStr = "rev";
    public static final String extraPropertiesStr = "extra_properties";
    public static final String cardLayoutStr = "cardLayout";

    // Premium Card View
    public Map<Integer, Alert> morePremiumAlertMap;

    /**
     * Index of the replacement to commit, starting from 0.
     **/
    private int selectedIndex = 0;

    /**
     * No range check here: getTextToCommit reads replacements with this index, so it must be below
     * the replacement count.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Display texts filled by enhanceParsing: the two String fields when no Context is passed, the
     * two Spanned fields when one is.
     */
    private String stringSuggestion;
    private String stringWrongWord;
    private Spanned suggestion;
    private Spanned wrongWord;
    private boolean isNativeSpellcheck;


    public int getId() {
        return this.id;
    }

    public int getRevision() {
        return this.revision;
    }

    private int id;
    private int revision;
    private int begin;
    private int end;
    private int highlightBegin;
    private int highlightEnd;
    private String text;
    private String highlightText;
    private String group;
    private String title;
    private String todo;
    private String pname;

    private String details;
    private String examples;
    private String explanation;
    private String point;

    private List<String> transforms;
    private List<String> replacements;
    private boolean free;
    private ExtraProperties extraProperties;
    private CardLayout cardLayout;

    private boolean hidden;

    /**
     * Flags from the optional extra_properties object; keys missing from it read as false or 0,
     * and a null object leaves every field at its default.
     */
    public static class ExtraProperties {
        private static final String did_you_meanStr = "did_you_mean";
        private static final String showTitleStr = "show_title";
        private static final String enhancementStr = "enhancement";
        private static final String priorityStr = "priority";
        private static final String addToDictStr = "add_to_dict";

        private boolean didYouMean;
        private boolean showTitle;
        private boolean enhancement;
        private int priority;
        private boolean canBeAddedToDictionary;

        public boolean isDidYouMean() {
            return didYouMean;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        public boolean isEnhancement() {
            return enhancement;
        }

        public int getPriority() {
            return priority;
        }

        public boolean canBeAddedToDictionary() {
            return canBeAddedToDictionary;
        }

        private ExtraProperties(JSONObject extraPropertiesObj) {
            if (extraPropertiesObj != null) {
                this.didYouMean = extraPropertiesObj.optBoolean(did_you_meanStr);
                this.showTitle = extraPropertiesObj.optBoolean(showTitleStr);
                this.enhancement = extraPropertiesObj.optBoolean(enhancementStr);
                this.priority = extraPropertiesObj.optInt(priorityStr);
                this.canBeAddedToDictionary = extraPropertiesObj.optBoolean(addToDictStr);
            }
        }
    }

    /**
     * Layout hints from the optional cardLayout object; a missing key reads as an empty string,
     * while a null object leaves both fields null.
     */
    public static class CardLayout {
        private static final String OUTCOME_FIELD = "outcome";

        private String strOutcome;

        private static final String GROUP_FIELD = "group";

        private String strGroup;

        public String getOutcome() {
            return strOutcome;
        }

        public String getGroup() {
            return strGroup;
        }

        private CardLayout(JSONObject cardLayoutObj) {
            if (cardLayoutObj != null) {
                this.strOutcome = cardLayoutObj.optString(OUTCOME_FIELD);
                this.strGroup = cardLayoutObj.optString(GROUP_FIELD);
            }
        }
    }

    public Alert() {

    }

    public Alert(int begin, int highlightBegin, int end, int highlightEnd) {
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
    }

    /**
     * Only wrongWord is set, wrapped as a SpannableString; every other field keeps its default.
     */
    public Alert(String wrongWord) {
        this.wrongWord = new SpannableString(wrongWord);
    }


    public Alert(boolean free, boolean hidden, int begin, int highlightBegin, int end, int highlightEnd) {
        this.free = free;
        this.hidden = hidden;
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
    }

    /**
     * Builds a single-replacement alert with selectedIndex 0, so getTextToCommit returns the given
     * replacement.
     */
    public Alert(boolean free, boolean hidden, int begin, int highlightBegin, int end, int highlightEnd, String replacement, String text) {
        this.free = free;
        this.hidden = hidden;
        this.begin = begin;
        this.highlightBegin = highlightBegin;
        this.end = end;
        this.highlightEnd = highlightEnd;
        this.replacements = new ArrayList<>();
        this.replacements.add(replacement);
        this.selectedIndex = 0;
        this.text = text;
    }

    @Override
    public WordCommitType getWordToCommitType() {
        return WordCommitType.ALERT;
    }

    @Override
    public int getBegin() {
        return begin;
    }

    @Override
    public int getEnd() {
        return end;
    }

    /**
     * Needs a non-null replacements list that holds selectedIndex; unlike getReplacement, an index
     * past the end throws rather than returning null.
     */
    @Override
    public String getTextToCommit() {
        return getReplacements().get(selectedIndex);
    }

    /**
     * Returns the caret position relative to the committed replacement: zero or negative counts
     * back from its start, 1 is just after it, larger values lie further past its end. With begin
     * 10 and end 15, a caret at 8 gives -2, at 12 gives 1 and at 20 gives 6. A caret exactly at 10
     * takes the first branch and gives 0, while one at 15 gives 1.
     */
    @Override
    public int calculateCommitTextCursorPosition(int lastSelectionEnd) {
        return lastSelectionEnd <= getBegin() ?
                lastSelectionEnd - getBegin() :                     // Caret is before replacement, place there
                lastSelectionEnd >= getEnd() ?
                        1 + (lastSelectionEnd - getEnd()) :         // Caret is after replacement, place after
                        1;                                          // Caret is touching replacement, place on the right side
    }

    /**
     * Length change caused by the commit, replacement length minus flagged text length; replacing
     * "a" with "an" gives 1. Both the replacement and text must be non-null.
     */
    @Override
    public int calculateCommittedTextDelta() {
        return getTextToCommit().length() - getText().length();
    }

    /**
     * How far the caret moves because of the commit. When the caret is inside the span or at its
     * end (position 1), it lands after the new text: begin 10, end 15, delta 2 and caret 12 give
     * 15 + 2 - 12 = 5. A caret past the end moves by the delta alone, and one at or before begin
     * stays put (0).
     */
    @Override
    public int calculateCursorMovementDelta(int lastSelectionEnd) {
        return calculateCommitTextCursorPosition(lastSelectionEnd) == 1 ?
                getEnd() + calculateCommittedTextDelta() - lastSelectionEnd :
                calculateCommitTextCursorPosition(lastSelectionEnd) > 1 ?
                        calculateCommittedTextDelta() : 0;
    }

    public int getHighlightBegin() {
        return highlightBegin;
    }

    public int getHighlightEnd() {
        return highlightEnd;
    }

    public String getText() {
        return text;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public String getGroup() {
        return group;
    }

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
    public String getExamples() {
        return examples;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getTodo() {
        return todo;
    }

    public Spanned getSuggestion() {
        return suggestion;
    }

    public Spanned getWrongWord() {
        return wrongWord;
    }

    public String getStringSuggestion() {
        return stringSuggestion;
    }

    public String getStringWrongWord() {
        return stringWrongWord;
    }

    public List<String> getTransforms() {
        return transforms;
    }

    public List<String> getReplacements() {
        return replacements;
    }

    /**
     * Returns null for an index at or past the end instead of throwing; the list itself must be
     * non-null.
     */
    public String getReplacement(int i) {
        if (i < replacements.size())
            return replacements.get(i);
        return null;
    }

    public boolean isFree() {
        return free;
    }

    public boolean hasMorePremiumAlert() {
        return morePremiumAlertMap != null && morePremiumAlertMap.size() > 0;
    }

    /**
     * Counts premium items only for hidden alerts, as the alert itself plus its grouped alerts: a
     * hidden alert with two grouped alerts gives 3, and a visible one gives 0 whatever its map
     * holds.
     */
    public int getPremiumAlertCount() {
        return isHidden() ? (hasMorePremiumAlert() ? 1 + morePremiumAlertMap.size() : 1) : 0;
    }

    /**
     * Creates the map lazily; a second alert with the same id replaces the first instead of
     * raising the count.
     */
    public void addPremiumPromptAlert(Alert alert) {
        if (morePremiumAlertMap == null) {
            morePremiumAlertMap = new HashMap<>();
        }

        morePremiumAlertMap.put(alert.getId(), alert);
    }

    /**
     * Empties the map but keeps it, so hasMorePremiumAlert turns false while the map stays
     * non-null.
     */
    public void removeAllPremiumPromptAlert() {
        if (morePremiumAlertMap != null) {
            morePremiumAlertMap.clear();
        }
    }

    public ExtraProperties getExtraProperties() {
        return extraProperties;
    }

    public CardLayout getCardLayout() {
        return cardLayout;
    }

    public void setHidden(boolean isHidden) {
        this.hidden = isHidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    public String getPname() {
        return pname;
    }

    @VisibleForTesting
    public void setPnameForTestOnly(String pname) {
        this.pname = pname;
    }

    public boolean isNativeSpellcheck() {
        return isNativeSpellcheck;
    }

    /**
     * Lenient parser: each scalar field uses opt*, so missing keys become 0, empty strings or
     * defaults instead of throwing. The hidden key is ignored, and enhanceParsing runs with a null
     * Context, so only the plain-string display fields are filled.
     */
    public static Alert fromJSONONLYUSEFORTESTING(JSONObject jo) throws JSONException {
        Alert a = new Alert();
        a.point = jo.optString(pointStr);
        a.id = jo.optInt("id");
        a.revision = jo.optInt("rev");
        a.begin = jo.optInt("begin");
        a.end = jo.optInt("end");
        a.highlightBegin = jo.optInt("highlightBegin");
        a.highlightEnd = jo.optInt("highlightEnd");
        a.text = jo.optString("text");
        a.highlightText = jo.optString("highlightText");
        a.group = jo.optString("group");
        a.title = jo.optString("title");
        a.details = jo.optString(detailsStr);
        a.examples = jo.optString(examplesStr);
        a.todo = jo.optString("todo");
        a.explanation = jo.optString(explanationStr);
        a.transforms = JSONUtils.getOptStringArrayAsList(jo, transformsStr);
        a.replacements = JSONUtils.getOptStringArrayAsList(jo, replacementsStr);
        a.free = jo.optBoolean(freeStr, true);
        a.extraProperties = new ExtraProperties(jo.optJSONObject("extra_properties"));
        a.cardLayout = new CardLayout(jo.optJSONObject(cardLayoutStr));
        a.pname = jo.optString(pnameStr);
        enhanceParsing(null, a);
        return a;
    }

    /**
     * Creates an alert from the given JSON message.
     *
     * @param jo JSON to be parsed into an alert
     * @return newly created alert from the JSON
     * @throws JSONException when a required field is missing or has the wrong type.
     */
    public static Alert createAlertFromJSON(JSONObject jo) throws JSONException {
        // Strict parser: id, rev, begin, end, both highlight positions, text, highlightText, group
        // and pname are read with get* and throw JSONException when missing or mistyped, while the
        // rest are optional. free defaults to true when absent. Display fields are left for
        // enhanceParsing to fill.
        Alert a = new Alert();
        a.id = jo.getInt("id");
        a.revision = jo.getInt("rev");
        a.begin = jo.getInt(beginStr);
        a.end = jo.getInt(endStr);
        a.highlightBegin = jo.getInt(highlightBeginStr);
        a.highlightEnd = jo.getInt(highlightEndStr);
        a.text = jo.getString(textStr);
        a.highlightText = jo.getString(highlightTextStr);
        a.group = jo.getString(groupStr);
        a.pname = jo.getString(pnameStr);
        a.point = jo.optString(pointStr);
        a.title = jo.optString(titleStr);
        a.details = jo.optString(detailsStr);
        a.examples = jo.optString(examplesStr);
        a.todo = jo.optString(todoStr);
        a.explanation = jo.optString(explanationStr);
        a.transforms = JSONUtils.getOptStringArrayAsList(jo, transformsStr);
        a.replacements = JSONUtils.getOptStringArrayAsList(jo, replacementsStr);
        a.free = jo.optBoolean(freeStr, true);
        a.extraProperties = new ExtraProperties(jo.optJSONObject("extra_properties"));
        a.cardLayout = new CardLayout(jo.optJSONObject(cardLayoutStr));

        /*
        Hidden (premium) alerts are marked hidden and have their begin and highlight positions reset.
         */
        if (jo.has(hiddenStr)) {
            a.setHidden(true);
            a.begin = 0;
            a.highlightBegin = 0;
            a.highlightEnd = 0;
        }

        return a;
    }

    /**
     * Creates an alert from the given JSON message.
     *
     * @param jo JSON to be parsed into an alert
     * @return newly created alert from the JSON
     * @throws JSONException when a required field is missing or has the wrong type.
     */
    static Alert fromJSON(JSONObject jo) throws JSONException {
        // Package-private alias with identical behaviour.
        return createAlertFromJSON(jo);
    }

    /**
     * @param a Alert to be enhanced after it's been parsed by fromJSON().
     */
    public static Alert enhanceParsing(Context context, Alert a) {
        /*
        If the Alert is hidden, then it requires no additional parsing.
         */
        if (a.isHidden()) {
            return a;
        }

        String suggestion;

        // pname is compared with equals and startsWith along these paths, so it must be non-null
        // here.
        if (a.isTransformlessAlert() && a.isReplacementlessAlert()) {
            if (a.getPname().equals("Spelling/Unknown/General")) {
                if (context != null) {
                    // The theme is read from Settings only when a Context exists; the flagged text
                    // itself becomes the suggestion, and the label comes from a string resource.
                    final String htmlForCharsRegardingTheme = Settings.getInstance().getCurrent().isDarkThemeOn() ? HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT_DARK_THEME : HTML_FORMAT_FOR_UNKNOWN_WORD_TEXT;
                    suggestion = String.format(htmlForCharsRegardingTheme, a.getText());
                    a.suggestion = Constants.parseHTMLToSpan(suggestion);
                    a.wrongWord = Constants.parseHTMLToSpan(context.getString(R.string.unknown_word));
                } else {
                    // Without a Context the same content is stored as plain strings with fixed
                    // English labels.
                    a.stringSuggestion = a.getText();
                    a.stringWrongWord = "UNKNOWN WORD";
                }
            } else {
                return a;
            }
        } else {
            suggestion = getSuggestionText(a, context);
            // A null result (no transforms, no matching marker, or an index error) leaves the
            // display fields unset.
            if (suggestion == null) {
                return a;
            }
            if (context != null) {
                a.suggestion = Constants.parseHTMLToSpan(suggestion);
                if (a.isMisSpelled()) {
                    a.wrongWord = Constants.parseHTMLToSpan(context != null ? context.getString(R.string.check_spelling) : "CHECK SPELLING");
                } else if (a.isAccidentallyConfused()) {
                    a.wrongWord = Constants.parseHTMLToSpan(context != null ? context.getString(R.string.check_word_usage) : "CHECK WORD USAGE");
                } else {
                    a.wrongWord = Constants.parseHTMLToSpan(a.getTodo() != null ? a.getTodo().toUpperCase() : "");
                }
            } else {
                a.stringSuggestion = suggestion;
                if (a.isMisSpelled()) {
                    a.stringWrongWord = "CHECK SPELLING";
                } else if (a.isAccidentallyConfused()) {
                    a.stringWrongWord = "CHECK WORD USAGE";
                } else {
                    a.stringWrongWord = a.getTodo();
                }
            }
        }
        return a;
    }

    /**
     * Builds suggestion HTML from the first transform only. If it marks both an insertion and a
     * deletion, only the themed replacement text is returned. With only an insertion the spans
     * become coloured bold text, with only a deletion struck-through text in a fixed colour, and
     * with neither the result is null.
     */
    static String getSuggestionText(Alert a, Context context) {
        String replacement = a.isReplacementlessAlert() ? null : a.getReplacement(0);
        try {
            if (a.isTransformlessAlert()) {
                return null;
            }

            String t = a.getTransforms().get(0);

            // Dark colours apply only when a Context is given; with none, the light format is
            // used.
            final String htmlForCharsRegardingTheme = context != null && Settings.getInstance().getCurrent().isDarkThemeOn() ? HTML_FORMAT_FOR_REPLACEMENT_TEXT_DARK_THEME : HTML_FORMAT_FOR_REPLACEMENT_TEXT;
            final String replacementTextWithStyle = String.format(htmlForCharsRegardingTheme, replacement);
            if (t.contains("gr_grammar_ins") && t.contains("gr_grammar_del")) {
                return replacementTextWithStyle;
            } else if (t.contains("gr_grammar_ins")) {
                String matchingColor = context != null && Settings.getInstance().getCurrent().isDarkThemeOn() ? "#25DAB4" : "#15C39A";
                // For t = "a <span class='gr_grammar_ins'>the</span> cat" in the light theme the
                // result is "a <font color="#15C39A"><bold>the</bold></font> cat"; every closing
                // span in t is rewritten, not only the marked one.
                return t.replace("<span class='gr_grammar_ins'>", "<font color=\"" + matchingColor + "\"><bold>")
                        .replace("</span>", "</bold></font>");
            } else if (t.contains("gr_grammar_del")) {
                return t.replace("<span class='gr_grammar_del'>", "<font color=\"#F7565E\"><strike>")
                        .replace("</span>", "</strike></font>");
            }
        } catch (StringIndexOutOfBoundsException e) {
            // An index error from the string work is reported to the tracker when a Context
            // exists, then logged, and the null return makes enhanceParsing leave the alert
            // unenhanced.
            if (context != null) {
                Tracker.Instance.getInstance(context).trackBadAlert(null);
            }
            Logger.error(TAG, "Substring got index out of bounds");
            return null;
        }

        return null;
    }

    /**
     * Narrows begin and end by the spaces (only ' ', not other whitespace) at the start and end of
     * text. For text "  foo " with begin 10 and end 16 the result is (12, 15). Null or empty text
     * gives (begin, end) unchanged. All-space text counts every character from both sides, so "
     * " with begin 10 and end 13 gives (13, 10).
     */
    public Pair<Integer, Integer> trimBeginEnd() {
        int leadingSpaces = 0;
        int trailingSpaces = 0;

        if (text != null && text.length() > 0) {

            int i = 0;
            while (true) {
                if (text.charAt(i++) == ' ') {
                    leadingSpaces++;
                } else {
                    break;
                }

                // Checked after the increment, so the loop stops before reading past the last
                // character.
                if (i > text.length() - 1) {
                    break;
                }
            }

            i = text.length() - 1;
            while (true) {
                if (text.charAt(i--) == ' ') {
                    trailingSpaces++;
                } else {
                    break;
                }

                // Same guard going backwards: stops once index 0 has been read.
                if (i < 0) {
                    break;
                }
            }
        }

        return new Pair<>(begin + leadingSpaces, end - trailingSpaces);
    }

    /**
     * Copies every parsed and display field and moves all four positions by shiftLength, which may
     * be negative. Lists, extra properties and card layout are shared with the old alert; only the
     * premium map is copied into a new HashMap holding the same alert objects. selectedIndex is
     * not copied, so the copy commits replacement 0.
     */
    public static Alert shiftedAlertFromAlert(Alert oldAlert, int shiftLength) {
        Alert a = new Alert();

        a.id = oldAlert.id;
        a.revision = oldAlert.revision;
        a.begin = oldAlert.getBegin() + shiftLength;
        a.end = oldAlert.getEnd() + shiftLength;
        a.highlightBegin = oldAlert.highlightBegin + shiftLength;
        a.highlightEnd = oldAlert.highlightEnd + shiftLength;
        a.text = oldAlert.text;
        a.highlightText = oldAlert.highlightText;
        a.group = oldAlert.group;
        a.title = oldAlert.title;
        a.todo = oldAlert.todo;
        a.details = oldAlert.details;
        a.examples = oldAlert.examples;
        a.explanation = oldAlert.explanation;
        a.transforms = oldAlert.transforms;
        a.replacements = oldAlert.replacements;
        a.free = oldAlert.free;
        a.extraProperties = oldAlert.extraProperties;
        a.cardLayout = oldAlert.cardLayout;
        a.pname = oldAlert.pname;

        a.suggestion = oldAlert.suggestion;
        a.wrongWord = oldAlert.wrongWord;
        a.stringSuggestion = oldAlert.stringSuggestion;
        a.stringWrongWord = oldAlert.stringWrongWord;

        a.hidden = oldAlert.hidden;
        a.morePremiumAlertMap = oldAlert.morePremiumAlertMap == null ? null : new HashMap<>(oldAlert.morePremiumAlertMap);

        return a;
    }

    @Override
    public ZalbeFenViewModel.ZalbeFenData.RevisionDataType getRevisionDataType() {
        // Hidden alerts are shown as premium cards, all others as ordinary alert cards.
        return isHidden() ? RevisionDataType.PREMIUM_ALERT_CARD : RevisionDataType.ALERT_CARD;
    }

    @Override
    public String toString() {
        return "begin: " + begin + " end: " + end + " " + (replacements != null && replacements.size() > 0 ? replacements : "<no replacement>");
    }

    /**
     * True only for a suggestion to turn a single space into ", ": text " ", exactly one
     * replacement ", ", group Punctuation, non-empty highlightText, and a one-character span
     * starting where the highlight ends, e.g. highlightEnd 7, begin 7, end 8. Any exception, such
     * as one from a null field, yields false.
     */
    public boolean isCommaCase() {
        try {
            if (this.text.equals(" ") &&
                    this.replacements.size() == 1 &&
                    this.replacements.get(0).equals(", ")) {
                if (this.group.equals("Punctuation") && !this.highlightText.isEmpty()) {
                    if (this.begin == this.highlightEnd && this.end == this.begin + 1) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public boolean isPrepOrQuestionMarkCase() {
        // Compares point case-insensitively; requires point to be set, as both JSON factories do
        // via optString.
        return this.point.equalsIgnoreCase("WrongWithVerb") || this.point.equalsIgnoreCase("NoQuestionMark");
    }

    public boolean canBeAddedToDictionary() {
        // Reads extraProperties directly, so it needs an alert built by a JSON factory or copied
        // from one; the constructors leave it null.
        return this.extraProperties.canBeAddedToDictionary;
    }

    /**
     * True when either span contains the other, boundaries inclusive: [5,10] and [7,9] give true,
     * [5,10] and [8,12] give false. Passing this same instance throws IllegalArgumentException.
     */
    public boolean encompasses(Alert alert) {
        if (this == alert) {
            throw new IllegalArgumentException("Checking if alert encompasses self. Probably not a good idea!");
        }
        return (this.begin <= alert.getBegin() && this.end >= alert.getEnd()) ||
                (alert.getBegin() <= this.begin && alert.getEnd() >= this.end);
    }

    @Override
    public boolean getShowZalbeFenIntro() {
        return false;
    }

    /**
     * Null and empty lists both count as absent, here and in isReplacementlessAlert.
     */
    public boolean isTransformlessAlert() {
        return transforms == null || transforms.size() == 0;
    }

    public boolean isReplacementlessAlert() {
        return replacements == null || replacements.size() == 0;
    }

    public boolean isMisSpelled() {
        // Prefix match, so any pname beginning with this path counts, whereas
        // isAccidentallyConfused needs an exact match; both require a non-null pname.
        return pname.startsWith("Spelling/Misspelled/General");
    }

    public boolean isAccidentallyConfused() {
        return pname.equals("Spelling/AccidentallyConfused/General");
    }
}
