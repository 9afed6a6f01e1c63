/*
 * Drives the keyboard under test by turning high-level requests into taps, drags, long presses and
 * swipes through the automator: typing or swiping sentences, tapping predictions and synonyms, and
 * picking emoji and expression items. Each step records what it performed through the data
 * tracker. Key positions come from the current layout and alternate-key map held by
 * TestLayoutHelper; they become screen points when the keyboard rect origin is added to key
 * centers. Typing tries the visible layout first, then layout switches, alternates or a case
 * toggle, and throws IllegalArgumentException when nothing matches. Fixed sleeps after actions
 * give the keyboard time to settle, and CI builds use the longer action sleep.
 */
package co.quavinia.fleksy.core.testframework

import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import androidx.annotation.Keep
import co.quavinia.fleksy.core.keyboard.HoldPanelData
import co.quavinia.fleksy.core.prediction.model.PredictionModel
import app.emoji.picker.EmojiCategory
import app.emoji.picker.EmojiData
import keyboard.input.KeyboardSessionManager
import keyboard.model.KeyboardId
import listeners.ExpressionHandlerLayout
import app.panel.PanelTab
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.min

/**
 * CoreTestFramework is a framework for testing the keyboard.
 *
 * @param automator keyboard automator to control the keyboard
 * @param swipeSteps number of steps to perform a swipe gesture
 * @param dataTracker data tracker to track performed user input data
 * @param isCiBuild flag indicating if the test is being run in a CI build
 */
@Keep
class CoreTestFramework(
    val automator: BaseKeyboardAutomator,
    private val swipeSteps: Int = 10,
    private val dataTracker: TestDataTracker = TestDataTracker(),
    isCiBuild: Boolean = false
) {

    // delay times
    private val actionSleepDuration = if (isCiBuild) actionSleepDurationLong else actionSleepDurationShort

    // region Emoji Panel
    private fun emojiHoldPanelOffsetFor(keycode: Int, offset: PointF = PointF()): HoldPanelData<Int>? {
        // Asks the emoji panel for a hold panel for the given code at the offset; the safe-call
        // chain yields null if the session or any manager along the way is absent.
        return KeyboardSessionManager.instance?.keyboardController?.keyboardManager?.emojiManager?.panel?.createHoldPanel(
            offset.x,
            offset.y,
            keycode
        )
    }
    // endregion

    // region Gestures

    // A lone space is skipped when a swiped word follows it; other single-character parts are typed
    private fun canTypeSwipePart(parts: List<String>, index: Int): Boolean =
        parts[index] != " " || index == parts.size - 1 || parts[index + 1].length == 1

    //region Low level interactions
    private fun clickKey(key: Key) {
        // Key x and y are the key center, so the tap lands mid-key; the tracker records the tap
        // before the click is sent.
        val location = keyToScreen(key)
        dataTracker.tap(location, key)
        automator.click(location.x, location.y)
        automator.sleep(userInputSleepDuration)
    }

    /**
     * Used for retry attempts: both ends are jittered independently by up to an eighth of the key
     * size around the center, e.g. a key 80 wide moves each x by a value in [-10, 10), so the
     * press becomes a short drag inside the key.
     */
    private fun dragKey(key: Key) {
        val location = keyToScreen(key)
        val start = PointF(
            location.x + (Random().nextFloat() * 2 - 1) * key.width / 8,
            location.y + (Random().nextFloat() * 2 - 1) * key.height / 8
        ).let { Point(it.x.toInt(), it.y.toInt()) }
        val end = PointF(
            location.x + (Random().nextFloat() * 2 - 1) * key.width / 8,
            location.y + (Random().nextFloat() * 2 - 1) * key.height / 8
        ).let { Point(it.x.toInt(), it.y.toInt()) }

        // The unjittered center is passed as well, so the tracker has both the drag path and the
        // key's nominal location.
        dataTracker.tapDrag(start, end, key, location)
        automator.swipe(arrayOf(start, end), 3)
        automator.sleep(250)
    }

    /**
     * The start point appears four times and the end point twice, so the path lingers on the
     * source before moving and rests on the target at the end, which the alternate and emoji flows
     * use as hold-then-drag; returns the automator's result.
     */
    private fun longPressAndSwipe(start: Point, end: Point, steps: Int = swipeSteps): Boolean {
        val points = arrayOf(start, start, start, start, end, end)
        return automator.swipe(points, steps)
    }

    /**
     * Holds the key center for the given duration, then waits 50 ms.
     */
    private fun longPressKey(key: Key, duration: Long) {
        val location = keyToScreen(key)
        dataTracker.longPress(location, key)
        automator.longPress(location.x, location.y, duration)
        automator.sleep(50)
    }

    /**
     * A two-point swipe split into swipeSteps segments, followed by the short input sleep.
     */
    private fun swipeGesture(start: Point, end: Point) {
        automator.swipe(arrayOf(start, end), swipeSteps)
        automator.sleep(userInputSleepDuration)
    }

    //endregion

    //region Key helpers
    private fun findKey(predicate: (Key) -> Boolean) = getLayout().keys.firstOrNull(predicate)

    /**
     * Checks each key's labels list, not its main label, and returns the first key whose list
     * holds the label in any case.
     */
    private fun findKeyInLabelsIgnoringCase(label: String): Key? {
        return getLayout().keys.find { it.labels.any(equalsIgnoreCase(label)) }
    }

    private fun findKeyOfType(buttonType: ButtonType): Key? =
        findKey { it.typeId == buttonType.id }

    private fun hasKey(predicate: (Key) -> Boolean): Boolean = findKey(predicate) != null

    /**
     * any stops at the first button type whose key was pressed and whose resulting layout shows
     * the label, so later types are not pressed; a type whose key is absent is skipped, and false
     * means no layout in the list showed it.
     */
    private fun hasKeyCyclingLayouts(label: String, vararg buttonTypes: ButtonType): Boolean {
        return buttonTypes.any {
            pressKeysOfType(it) && hasKeyWithLabel(label)
        }
    }

    private fun hasKeyWithLabel(label: String): Boolean =
        hasKey { it.label == label }

    /**
     * Clicks only within the current layout, with no layout or case switching; returns null and
     * presses nothing when no main label matches.
     */
    private fun typeLabelIgnoringCase(label: String): Key? {
        return findKey { it.label.equals(label, ignoreCase = true) }?.also {
            clickKey(it)
        }
    }
    //endregion

    private fun equalsIgnoreCase(other: String) = { label: String ->
        other.equals(label, ignoreCase = true)
    }

    /**
     * Returning Nothing lets this end elvis chains such as findKey(...) ?: error(...); it throws
     * IllegalArgumentException.
     */
    private fun error(message: String): Nothing {
        throw IllegalArgumentException(message)
    }

    /**
     * Pairs the key that carries the label among its alternates with the screen point of that
     * alternate; null if either lookup fails.
     */
    private fun findAlternateKey(label: String): Pair<Key, Point>? =
        findKeyInLabelsIgnoringCase(label)?.let { key ->
            positionForAlternate(label, key)?.let { point ->
                Pair(key, point)
            }
        }

    /**
     * Picks the longest entry of EmojiData.emojis that prefixes the text, so when one entry is a
     * prefix of another, e.g. "XY" and "X" with text "XY…", the longer sequence wins.
     */
    private fun findEmoji(sentence: String): Label.EmojiLabel? {
        return EmojiData.emojis.filter {
            sentence.startsWith(it)
        }.maxByOrNull {
            it.length
        }?.let {
            Label.EmojiLabel(it)
        }
    }

    /**
     * Swipe length is twice the key width, e.g. 200 px for a key 100 wide.
     */
    private fun horizontalSwipeDistance(key: Key): Int = key.width.toInt() * 2

    /**
     * Main label first, then the alternates list, both ignoring case; throws if neither holds the
     * character.
     */
    private fun keyForSwipe(label: Char): Key = findKey {
        it.label.equals(label.toString(), ignoreCase = true)
    } ?: findKeyInLabelsIgnoringCase(label.toString()) ?: error("Key not found for swipe with label or alternate: [$label]")

    /**
     * Adds the keyboard's screen origin to the key center and truncates, e.g. rect (0, 1500) and
     * key center (54.6, 80.2) give (54, 1580).
     */
    private fun keyToScreen(key: Key): Point {
        val keyboardRectInScreen = getLayout().keyboardScreenRect
        return Point(
            (keyboardRectInScreen.left + key.x).toInt(),
            (keyboardRectInScreen.top + key.y).toInt()
        )
    }

    /**
     * Copies the keyboard-relative point before offsetting it, so the caller's point is left
     * unchanged.
     */
    private fun keyboardPointToScreen(location: Point): Point {
        val layout = getLayout()
        val r = layout.keyboardScreenRect
        val origin = Point(r.left, r.top)
        return Point(location).apply {
            offset(origin.x, origin.y)
        }
    }

    /**
     * Alternate data is keyed by key id; throws when no alternate map exists at all, and returns
     * null when the key has no entry or the label is not among its alternates.
     */
    private fun positionForAlternate(label: String, key: Key): Point? =
        getAlternateKeys()[key.id]
            ?.positionFor(label, equalsIgnoreCase(label))
            ?.let { Point(it.x.toInt(), it.y.toInt()) }
            ?.let { keyboardPointToScreen(it) }

    /**
     * Long-presses the base key's center and drags to the alternate's screen point; false when no
     * alternate carries the label, otherwise the swipe result.
     */
    private fun pressAlternateKeyWithLabel(label: String) = findAlternateKey(label)?.let { pair ->
        val key = pair.first
        val destination = pair.second

        val source = keyToScreen(key)

        dataTracker.holdAndDrag(listOf(source, destination), key, label)
        longPressAndSwipe(source, destination)
    } ?: false

    /**
     * A single space goes through the SPACE button type; alternates are tried only after the main
     * label fails and only when withAlternate is set.
     */
    private fun pressKey(
        label: String,
        withAlternate: Boolean = false,
        dragging: Boolean = false,
    ): Boolean {
        return if (label == " ") {
            pressKeysOfType(ButtonType.SPACE)
        } else {
            pressKeyWithLabel(label, dragging) ||
                (withAlternate && pressAlternateKeyWithLabel(label))
        }
    }

    private fun pressKeyWithLabel(label: String, dragging: Boolean = false) =
        pressKey(dragging) { key ->
            key.label == label
        }

    /**
     * Retry attempts use the jittered drag instead of a plain click; the result tells whether a
     * matching key existed, not whether the keyboard accepted the input.
     */
    private fun pressKey(isInRetryAttempt: Boolean = false, predicate: (Key) -> Boolean): Boolean {
        var key: Key? = null

        if (isInRetryAttempt) {
            findKey(predicate)?.let {
                dragKey(it)
                key = it
            }
        } else {
            findKey(predicate)?.let {
                clickKey(it)
                key = it
            }
        }

        return key != null
    }

    /**
     * Presses the first key whose type is any of the given ones; the action sleep runs whether or
     * not a key was found.
     */
    private fun pressKeysOfType(vararg button: ButtonType): Boolean {
        val buttonId = button.map { it.id }
        return pressKey { key -> key.typeId in buttonId }.also { automator.sleep(actionSleepDuration) }
    }

    /**
     * Screen x grows to the right, so LEFT is -1; vertical directions give 0.
     */
    private fun scaleX(direction: Direction) =
        when (direction) {
            Direction.LEFT -> -1
            Direction.RIGHT -> 1
            else -> 0
        }

    /**
     * Screen y grows downward, so UP is -1 and DOWN is 1.
     */
    private fun scaleY(direction: Direction) =
        when (direction) {
            Direction.UP -> -1
            Direction.DOWN -> 1
            else -> 0
        }

    /**
     * Walks the text from the front: an emoji prefix, if any, wins; otherwise one UTF-16 char is
     * taken.
     */
    private fun splitSentenceIntoLabels(sentence: String): List<Label> {
        val labels = mutableListOf<Label>()
        var index = 0
        while (index < sentence.length) {
            val substring = sentence.substring(index)
            val emoji = findEmoji(substring)
            val label = emoji ?: Label.CharLabel(substring[0])
            labels.add(label)
            // Advances by the emoji's UTF-16 length, e.g. "ab" followed by a two-unit emoji yields
            // a, b, emoji at indices 0, 1, 2, ending at 4.
            index += when (label) {
                is Label.CharLabel -> 1
                is Label.EmojiLabel -> label.emoji.length
            }
        }
        return labels
    }

    /**
     * Presses whichever shift key the layout currently shows; throws if neither shift type is
     * present.
     */
    private fun switchCase() {
        if (!pressKeysOfType(ButtonType.SHIFT_ON, ButtonType.SHIFT_OFF)) {
            throw IllegalArgumentException("Expected to have shift key, but was not found")
        }
    }

    /**
     * Cycles numbers, then symbols, then letters, stopping at the first layout that shows the
     * label with an exact match.
     */
    private fun switchLayoutsForLabel(label: String) =
        hasKeyCyclingLayouts(label, ButtonType.NUMBERS, ButtonType.SYMBOLS, ButtonType.LETTERS_SWITCH)

    private fun verticalSwipeDistance(key: Key): Int = key.height.toInt() * 2

    //endregion

    //region Swipe gestures

    private fun swipeKeyType(keyType: ButtonType, direction: Direction) {
        // Throws when the current layout has no key of that type.
        val key = findKeyOfType(keyType)
            ?: error("Key for swipe gesture not found")

        // Example: a 100×80 key swiped LEFT gives an offset of (-200, 0); UP gives (0, -160).
        val x = horizontalSwipeDistance(key) * scaleX(direction)
        val y = verticalSwipeDistance(key) * scaleY(direction)

        val fromPoint = keyToScreen(key)
        // keyToScreen is called again because offset mutates the Point in place, and fromPoint
        // must stay at the key center.
        val toPoint = keyToScreen(key).apply { offset(x, y) }

        swipeGesture(fromPoint, toPoint)
    }

    // Words and single non-word characters, in order
    private fun tokenizeSwipeParts(sentence: String): List<String> =
        Regex("\\w+|[^\\w]").findAll(sentence).map { it.value }.toList()

    /**
     * Switches to letters first, then builds one swipe path through every character's key center;
     * a repeated letter adds the same point twice.
     */
    private fun swipeWord(word: String) {
        pressKeysOfType(ButtonType.LETTERS_SWITCH)

        val keysInSwipe = word.indices.map { i -> keyForSwipe(word[i]) }
        val points = keysInSwipe.map { k -> keyToScreen(k) }

        automator.swipe(points.toTypedArray(), swipeSteps)
        // Recorded after the swipe, and no sleep follows here.
        dataTracker.swipe(points, keysInSwipe, word)
    }

    //endregion

    //region API

    fun hideKeyboard() {
        // Back closes the keyboard; the one-second wait lets it finish hiding.
        automator.pressBack()
        automator.sleep(actionHideKeyboardSleepDuration)
    }

    fun pressBack() {
        automator.pressBack()
    }

    fun pressBackspace() {
        pressButton(ButtonType.BACKSPACE)
    }

    fun pressButton(buttonType: ButtonType) {
        pressKeysOfType(buttonType)
    }

    /**
     * Each press goes through pressKeysOfType, so each is followed by the action sleep.
     */
    fun pressDoubleSpace() {
        pressButton(ButtonType.SPACE)
        pressButton(ButtonType.SPACE)
    }

    fun swipeLeftOnBackspace() = swipeLeftOnLettersLayout(ButtonType.BACKSPACE)

    fun swipeLeftOnPunctuation() = swipeLeftOnLettersLayout(ButtonType.PUNCTUATION)

    fun swipeRightOnWellaroSpecial() = swipeRightOnLettersLayout(ButtonType.WELLARO_SPECIAL)

    fun swipeRightOnPunctuation() = swipeRightOnLettersLayout(ButtonType.PUNCTUATION)

    /**
     * Example "hi, there" tokenizes to "hi", ",", " ", "there": "hi" and "there" are swiped, ","
     * is typed, and the space is skipped because a swiped word follows; one-letter words like "a"
     * are typed, not swiped.
     */
    fun swipeSentence(sentence: String) {
        val parts = tokenizeSwipeParts(sentence)
        var index = 0
        for (part in parts) {
            if (part.length > 1) {
                swipeWord(part)
            } else {
                if (canTypeSwipePart(parts, index)) {
                    typeLabel(Label.CharLabel(part[0]))
                }
            }

            index += 1
        }
    }

    /**
     * Looks for a key whose main label is exactly "LANGUAGE" and throws if none exists.
     */
    fun switchLanguage() {
        if (!pressKeyWithLabel("LANGUAGE")) {
            throw IllegalArgumentException("Expected to have globe key, but was not found")
        }
    }

    /**
     * Opens the emoji panel from the letters layout, waits for it, then clicks the center of the
     * requested tab's rect and waits 5 s for its content.
     */
    fun switchToExpression(expressionType: PanelTab) {
        pressKeysOfType(ButtonType.LETTERS_SWITCH)
        pressButton(ButtonType.EMOJI)
        automator.sleep(expressionOpenCloseEmojiDelayMs)
        val handler = (getExpressionLayout() ?: error("Expression layout not found")).tabRects[expressionType]
            ?: error("Expression handler for [$expressionType] not found")
        // Tab rects are used as given by the expression layout, as screen coordinates.
        automator.click(handler.centerX(), handler.centerY())
        automator.sleep(expressionLoadDelayMs)
    }

    fun tapEmojiButton() {
        pressKeysOfType(ButtonType.LETTERS_SWITCH)
        pressButton(ButtonType.EMOJI)
    }

    /**
     * Assumes the expression panel is already open; no sleep follows the click.
     */
    fun tapExpression(expressionType: PanelTab) {
        val handler = (getExpressionLayout() ?: error("Expression layout not found")).tabRects[expressionType]
            ?: error("Expression handler for [$expressionType] not found")
        automator.click(handler.centerX(), handler.centerY())
    }

    /**
     * The item is tapped before the send link is looked up, so a missing send link throws after
     * the tap has already happened.
     */
    fun tapExpressionItemWithPreview(
        index: Int
    ): ExpressionHandlerLayout.ExpressionItem {
        val item = tapExpressionItemWithoutPreview(index)
        getExpressionLayout()?.handlerLayout?.sendLinkRect?.also { sendLink ->
            automator.click(sendLink.centerX(), sendLink.centerY())
            automator.sleep(expressionSendLinkDelayMs)
        } ?: error("Expression handler has no send link button in preview mode")

        return item
    }

    /**
     * An index outside the item list throws instead of clicking; the tapped item is returned to
     * the caller.
     */
    fun tapExpressionItemWithoutPreview(
        index: Int
    ): ExpressionHandlerLayout.ExpressionItem {
        val handlerLayout = getExpressionLayout()?.handlerLayout
            ?: error("Current expression handler not found")
        val itemRect = handlerLayout.items.getOrNull(index)
            ?: error("index #$index not found in items")

        automator.click(itemRect.bounds.centerX(), itemRect.bounds.centerY())
        automator.sleep(expressionSendLinkDelayMs)
        return itemRect
    }

    fun tapExpressionSendButton() {
        val sendLink = getExpressionLayout()?.handlerLayout?.sendLinkRect
            ?: error("Expression handler has no send link button in preview mode")
        automator.click(sendLink.centerX(), sendLink.centerY())
    }

    /**
     * Matches word and emoji predictions by exact label; synonyms never match; the first match is
     * clicked and recorded at its rect center.
     */
    fun tapPrediction(label: String) {
        val predictionLayout = getPredictionLayout()
        val predictions = predictionLayout.filter {
            it.first.let { model ->
                when (model) {
                    is PredictionModel.Word -> model.label == label
                    is PredictionModel.Emoji -> model.label == label
                    is PredictionModel.Synonym -> false
                }
            }
        }
        val prediction =
            predictions.firstOrNull() ?: error("Prediction [$label] not found in [${predictionLayout.map { it.first.label }}]")
        prediction.second.apply {
            automator.click(centerX(), centerY())
            dataTracker.prediction(Point(centerX(), centerY()), label)
            automator.sleep(actionSleepDuration)
        }
    }

    /**
     * Synonyms match on their text field rather than the label used for predictions, and this tap
     * is not recorded in the data tracker.
     */
    fun tapSynonym(label: String) {
        val synonymLabel = getPredictionLayout().filter {
            it.first.let { model ->
                when (model) {
                    is PredictionModel.Word -> false
                    is PredictionModel.Emoji -> false
                    is PredictionModel.Synonym -> true
                }
            }
        }.map {
            // The cast holds because the filter above keeps only synonym models.
            it.first as PredictionModel.Synonym to it.second
        }.find {
            it.first.text == label
        } ?: error("Synonym [$label] not found")

        synonymLabel.second.apply {
            automator.click(centerX(), centerY())
            automator.sleep(actionSleepDuration)
        }
    }

    /**
     * Presses the first CAPS-type key and throws if the layout has none.
     */
    fun turnOffAllCaps() {
        if (!pressKeysOfType(ButtonType.CAPS)) {
            throw IllegalArgumentException("Expected to have caps key, but was not found")
        }
    }

    /**
     * Holds either shift key for the default 3000 ms, then waits 100 ms; throws if no shift key
     * exists.
     */
    fun turnOnAllCaps() {
        if (!longPressKeysOfType(defaultLongPressDurationMs, ButtonType.SHIFT_ON, ButtonType.SHIFT_OFF)) {
            throw IllegalArgumentException("Expected to have shift key, but was not found")
        }
    }

    fun typeLettersIgnoringCase(letters: String) {
        // Characters whose key is not in the current layout are skipped without error.
        for (i in letters.indices) typeLabelIgnoringCase(letters[i].toString())
    }

    /**
     * With isInRetryAttempt every key press becomes a jittered drag rather than a click.
     */
    fun typeSentence(sentence: String, isInRetryAttempt: Boolean = false) {
        val labels = splitSentenceIntoLabels(sentence)
        for (label in labels) {
            typeLabel(label, isInRetryAttempt)
        }
    }

    fun verifyPredictionsAreNotVisible() {
        // check throws IllegalStateException when word or emoji predictions are still showing.
        check(predictionsVisible().not())
    }

    fun verifyPredictionsAreVisible() {
        check(predictionsVisible())
    }

    fun verifySynonymsAreNotVisible() {
        check(synonymsVisible().not())
    }

    fun verifySynonymsAreVisible() {
        check(synonymsVisible())
    }
    // endregion

    @Keep
    enum class Direction {
        LEFT, RIGHT, UP, DOWN
    }

    /**
     * Keys are matched by id against Key.typeId; typeCode is not unique, since both shift states
     * share "shf" and two types share "eksw".
     */
    @Keep
    enum class ButtonType(val id: Int, val typeCode: String) {
        LETTER(1, "an"),
        SPACE(5, "sp"),
        BACKSPACE(6, "bk"),
        CAPS(23, "atcshf"),
        SHIFT_ON(22, "shf"),
        SHIFT_OFF(2, "shf"),
        NUMBERS(15, "md"),
        SYMBOLS(8, "sym"),
        LETTERS_SWITCH(12, "let"),
        WELLARO_SPECIAL(36, "eksw"),
        PUNCTUATION(14, "pt"),
        ENTER(3, "en"),
        EMOJI(7, "em"),
        EMOJI_SWITCH(30, "eksw")
    }

    // region Layout
    @Keep
    data class Key(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float,
        val label: String,
        val labels: List<String>,
        val typeId: Int,
        val keyboardId: Int,
        val id: Int,
    ) {
        /**
         * x and y are centers, so the edges sit half a size away.
         */
        val left: Float get() = x - width / 2f
        val top: Float get() = y - height / 2f

        /**
         * Keys whose typeId matches no ButtonType report "ukn".
         */
        val typeCode: String get() = buttonType?.typeCode ?: "ukn"

        private val buttonType: ButtonType?
            get() = ButtonType.values().firstOrNull { it.id == typeId }

        /**
         * The uppercased label is tested as a substring of each group string in order, first hit
         * wins, e.g. "G" gives 3 and "1" gives 0.
         */
        val keyArea: Int get() {
            return when (label.uppercase(Locale.ROOT)) {
                in "QWASZ" -> 1
                in "ERDFXC" -> 2
                in "TYGV" -> 3
                in "UIHJBN" -> 4
                in "OPKLM" -> 5
                else -> 0
            }
        }

        /**
         * Letters give their first character's code, space 32, enter 10, both shift states 0x11,
         * backspace 8; every other type gives 0.
         */
        val keyCode: Int
            get() = when (buttonType) {
                ButtonType.LETTER -> label[0]
                ButtonType.SPACE -> ' '
                ButtonType.ENTER -> '\n'
                ButtonType.SHIFT_ON,
                ButtonType.SHIFT_OFF -> '\u0011'
                ButtonType.BACKSPACE -> '\b'
                else -> 0.toChar()
            }.code
    }

    /**
     * Both label kinds compare by value, so two labels for the same character or emoji are equal
     * and hash alike.
     */
    @Keep
    sealed class Label {
        class CharLabel(val character: Char) : Label() {
            override fun toString(): String {
                return "Key(label=$character)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is CharLabel) return false

                return character == other.character
            }

            override fun hashCode(): Int {
                return character.hashCode()
            }
        }

        class EmojiLabel(val emoji: String) : Label() {
            override fun toString(): String {
                return "Emoji(emoji=$emoji)"
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is EmojiLabel) return false

                if (emoji != other.emoji) return false

                return true
            }

            override fun hashCode(): Int {
                return emoji.hashCode()
            }
        }
    }

    // endregion

    //region Prediction layout
    private fun getPredictionLayout(): List<Pair<PredictionModel, Rect>> =
        KeyboardSessionManager.instance?.topBarManager
            ?.predictionStrategy
            ?.predictionLayout()
            ?: error("Keyboard has no prediction layout")

    /**
     * Word or emoji entries count as predictions; synonyms are checked separately.
     */
    private fun predictionsVisible(): Boolean =
        getPredictionLayout().any { it.first is PredictionModel.Word || it.first is PredictionModel.Emoji }

    private fun synonymsVisible(): Boolean =
        getPredictionLayout().any { it.first is PredictionModel.Synonym }
    //endregion

    //region Alternate keyboards high-level interactions
    private fun longPressKey(millis: Long, predicate: (Key) -> Boolean): Boolean {
        // true when a matching key exists and was long-pressed.
        return findKey(predicate)?.apply {
            longPressKey(this, millis)
        } != null
    }

    /**
     * Waits 100 ms after the attempt whether or not a key was found.
     */
    private fun longPressKeysOfType(millis: Long, vararg button: ButtonType): Boolean {
        val buttonId = button.map { it.id }
        return longPressKey(millis) { key -> key.typeId in buttonId }.also {
            automator.sleep(100)
        }
    }

    /**
     * Swipes on the current layout without switching to letters first.
     */
    private fun swipeLeft(keyType: ButtonType) = swipeKeyType(keyType, Direction.LEFT)

    private fun swipeLeftOnLettersLayout(keyType: ButtonType) {
        pressButton(ButtonType.LETTERS_SWITCH)
        swipeLeft(keyType)
    }

    /**
     * Switches to letters itself, so when called from swipeRightOnLettersLayout the letters switch
     * is pressed twice.
     */
    private fun swipeRight(keyType: ButtonType) {
        pressKeysOfType(ButtonType.LETTERS_SWITCH)
        swipeKeyType(keyType, Direction.RIGHT)
    }

    private fun swipeRightOnLettersLayout(keyType: ButtonType) {
        pressButton(ButtonType.LETTERS_SWITCH)
        swipeRight(keyType)
    }

    /**
     * true only for text with distinct cases, e.g. "a" but not "1" or ",".
     */
    private fun isCaseLabel(label: String): Boolean =
        label.lowercase(Locale.ROOT) != label.uppercase(Locale.ROOT)

    /**
     * Tries the current layout first; for cased text then the letters layout, then alternates,
     * then a shift toggle with alternates; for other text it cycles the numbers and symbols
     * layouts and then tries alternates; throws when every route fails.
     */
    private fun typeLabel(label: String, isInRetryAttempt: Boolean = false) {
        if (pressKey(label, dragging = isInRetryAttempt)) {
            return
        }

        if (isCaseLabel(label)) {
            if (pressKeysOfType(ButtonType.LETTERS_SWITCH) && pressKey(label, dragging = isInRetryAttempt)) {
                return
            }

            if (!pressKey(label, withAlternate = true, dragging = isInRetryAttempt)) {
                switchCase()
                if (!pressKey(label, withAlternate = true, dragging = isInRetryAttempt)) {
                    throw IllegalArgumentException("Key for label [$label] not found after cycling case layouts")
                }
            }
        } else {
            // The cycling result is not checked; the press that follows decides success.
            switchLayoutsForLabel(label)
            if (!pressKey(label, withAlternate = true, dragging = isInRetryAttempt)) {
                throw IllegalArgumentException("Key for label [$label] not found after cycling symbols layouts")
            }
        }
    }

    private fun typeLabel(label: Label, isInRetryAttempt: Boolean = false) {
        when (label) {
            is Label.CharLabel -> typeLabel(label.character.toString(), isInRetryAttempt)
            is Label.EmojiLabel -> typeEmoji(label)
        }
    }

    /**
     * Opens the emoji panel, taps the category holding the emoji, scrolls to its row, then taps
     * it, or long-presses its base and drags to the variant, and closes the panel.
     */
    private fun typeEmoji(emoji: Label.EmojiLabel) {
        val emojis = EmojiData.emojis
        val emojiGroups = EmojiData.variants
        pressKeysOfType(ButtonType.LETTERS_SWITCH)
        pressButton(ButtonType.EMOJI)
        automator.sleep(expressionOpenCloseEmojiDelayMs)
        // The emoji's index in EmojiData.emojis is the code that category code lists and variant
        // groups use.
        val emojiCode = emojis.indexOf(emoji.emoji).takeIf {
            it != -1
        } ?: throw IllegalArgumentException("Emoji [${emoji.emoji}] not found")

        val emojiLayout = getEmojiLayout() ?: error("Emoji layout not found")
        val expressionLayout = getExpressionLayout() ?: error("Expression layout not found")
        val emojiSize = emojiLayout.emojiSize
        val firstRow = emojiLayout.navigationRect
        // An icon category matches when it lists the code or lists a base whose variant group
        // contains it; the recents category matches only by direct listing.
        val emojiGroup = emojiLayout.navigation.indexOfFirst { title ->
            when (title) {
                is EmojiCategory.IconCategory -> {
                    emojiCode in title.codes || title.codes.any {
                        emojiGroups[it]?.contains(emojiCode) == true
                    }
                }
                is EmojiCategory.RecentsCategory -> emojiCode in title.codes
            }
        }.takeIf {
            it != -1
        } ?: throw IllegalArgumentException("Emoji [${emoji.emoji}] not found in current emoji categories")

        // Category icons are centered as a row: panel 1080 wide, 9 icons of 100 gives a margin of
        // 90, so icon 2 is clicked at x = 90 + 50 + 200 = 340 and y = 50 within the navigation
        // rect.
        val groupIconsMarginStart = emojiLayout.navigationSize / 2f
        val emojiGroupsLayoutWidth = emojiLayout.navigation.size * emojiLayout.navigationSize
        val navbarStartMargin = (emojiLayout.panelRect.width() - emojiGroupsLayoutWidth) / 2f
        val emojiGroupX = navbarStartMargin + groupIconsMarginStart + (emojiGroup * emojiLayout.navigationSize)
        val emojiGroupY = groupIconsMarginStart

        automator.click(
            (emojiLayout.panelRect.left + firstRow.left + emojiGroupX).toInt(),
            (emojiLayout.panelRect.top + firstRow.top + emojiGroupY).toInt()
        )
        automator.sleep(expressionEmojiGroupScrollDelayMs)

        // Number of whole rows visible, e.g. a grid 500 high with emoji size 100 gives 5.
        val swipeStepSize = Math.floor((emojiLayout.emojiRect.height() / emojiSize).toDouble()).toFloat()
        val swipeOneStepSkip = swipeStepSize.toInt()

        val navigationGroup = emojiLayout.navigation[emojiGroup]
        // true when the emoji itself is listed, so it can be clicked; false when only its base is
        // listed and the variant needs the hold panel.
        val isActivityGroupIcon = emojiCode in navigationGroup.codes
        val emojiLocationInEmojiGroup = navigationGroup.codes.indexOfFirst {
            it == emojiCode || emojiGroups[it]?.contains(emojiCode) == true
        }.takeIf {
            it != -1
        } ?: throw IllegalArgumentException("emoji not found in navigation group")

        val emojiColumns = emojiLayout.emojiColumns
        // Row-major grid, e.g. position 23 with 8 columns is row 2, column 7.
        val emojiRowIndex = emojiLocationInEmojiGroup / emojiColumns
        val emojiColIndex = emojiLocationInEmojiGroup % emojiColumns

        val emojiStartX = (emojiLayout.panelRect.left + emojiLayout.emojiRect.centerX()).toInt()
        val emojiStartY = (emojiLayout.panelRect.top + emojiLayout.emojiRect.centerY()).toInt()

        val topLimit = emojiRowIndex + 1

        var swipesDone = 0
        // Scrolls until the target row is on screen. Example: row 12 with 5 visible rows gives
        // topLimit 13; steps of 5 and 3 bring swipesDone to 8, leaving the emoji on visible row 4.
        // For row 3 no scroll happens.
        while (swipesDone + swipeOneStepSkip < topLimit) {
            val swipeStep = min(swipeOneStepSkip, topLimit - (swipesDone + swipeOneStepSkip))
            val swipe = Point(
                emojiStartX,
                emojiStartY,
            )
            val destination = Point(emojiStartX, emojiStartY - (swipeStep * emojiSize))
            // An upward swipe of swipeStep rows, ten segments per row; the repeated end points
            // keep the pointer on the destination before release.
            automator.swipe(arrayOf(swipe, destination, destination, destination), swipeStep * 10)
            swipesDone += swipeStep
            automator.sleep(expressionEmojiScrollDelayMs)
        }

        val emojiAdjustment = emojiSize / 2
        val emojiX = emojiLayout.emojiRect.left + (emojiSize * emojiColIndex) + emojiAdjustment
        // The row is reduced by the rows already scrolled so the point falls inside the visible
        // grid.
        val emojiY = emojiLayout.emojiRect.top + (emojiSize * (emojiRowIndex - swipesDone)) + emojiAdjustment

        val emojiRectInScreen = emojiLayout.panelRect
        val destinationX = emojiRectInScreen.left + emojiX.toInt()
        val destinationY = emojiRectInScreen.top + emojiY.toInt()
        val destination = Point(destinationX, destinationY)

        if (isActivityGroupIcon) {
            automator.click(destination.x, destination.y)
        } else {
            // The hold panel is built for the base code at the base emoji's screen point; if it or
            // the variant position is missing, the method returns without recording or closing the
            // panel.
            val offset = emojiHoldPanelOffsetFor(navigationGroup.codes[emojiLocationInEmojiGroup], PointF(destination))
                ?: return
            val holdPanelDestination =
                offset.positionFor(emojiCode)
                    ?.let { destination ->
                        Point(destination.x.toInt(), destination.y.toInt())
                    }
                    ?: return
            longPressAndSwipe(destination, holdPanelDestination, 30)
        }

        dataTracker.emoji(destination, emoji.emoji)
        automator.sleep(emojiInsertionDelay)

        // The expression layout's bounds center is clicked to leave the emoji panel.
        val backButtonRectInScreen = expressionLayout.bounds
        val backButtonCenterX = backButtonRectInScreen.centerX()
        val backButtonCenterY = backButtonRectInScreen.centerY()
        val backPressPoint = Point(backButtonCenterX, backButtonCenterY)
        automator.click(backPressPoint.x, backPressPoint.y)
        // The tap is recorded as a synthetic key of type 30 on the emoji keyboard, sized like a
        // navigation icon.
        dataTracker.tap(
            backPressPoint,
            Key(
                backPressPoint.x.toFloat(),
                backPressPoint.y.toFloat(),
                emojiLayout.navigationSize,
                emojiLayout.navigationSize,
                "emoji-back",
                emptyList(),
                30,
                KeyboardId.FLKeyboardID_EMOJIS.ordinal,
                0
            )
        )
        automator.sleep(expressionOpenCloseEmojiDelayMs)
    }
    //endregion

    private fun getEmojiLayout() = KeyboardSessionManager.instance?.keyboardController?.keyboardManager?.emojiManager?.panel?.emojiLayout

    /**
     * Null when the session or any manager along the chain is absent; callers turn that into an
     * error.
     */
    private fun getExpressionLayout() = KeyboardSessionManager.instance?.keyboardController?.keyboardManager?.expressionManager?.expressionPanel?.expressionLayout

    /**
     * Throws when TestLayoutHelper holds no current layout, so every key lookup needs a visible
     * keyboard.
     */
    private fun getLayout() = TestLayoutHelper.currentLayout ?: error("Keyboard has no current layout")

    private fun getAlternateKeys() = TestLayoutHelper.currentAlternateKeys ?: error("Keyboard has no current alternate keys")

    companion object {

        private const val stepsFor50Ms = 10
        private const val secondaryEmojiSteps = 30
        // delays
        private val expressionLoadDelayMs = TimeUnit.SECONDS.toMillis(5)
        // Converting milliseconds to milliseconds leaves the value as written; all these delays
        // are in ms.
        private val expressionOpenCloseEmojiDelayMs = TimeUnit.MILLISECONDS.toMillis(500)
        private val expressionSendLinkDelayMs = TimeUnit.MILLISECONDS.toMillis(500)
        private val expressionEmojiGroupScrollDelayMs = TimeUnit.MILLISECONDS.toMillis(500)
        private val expressionEmojiScrollDelayMs = TimeUnit.MILLISECONDS.toMillis(250)
        private val emojiInsertionDelay = TimeUnit.MILLISECONDS.toMillis(200)
        private val actionHideKeyboardSleepDuration = TimeUnit.SECONDS.toMillis(1)

        // Used after layout-changing presses and prediction taps; isCiBuild selects the 200 ms
        // value.
        private val actionSleepDurationShort = TimeUnit.MILLISECONDS.toMillis(100)
        private val actionSleepDurationLong = TimeUnit.MILLISECONDS.toMillis(200)

        // Waited after each single tap and simple swipe.
        private val userInputSleepDuration = TimeUnit.MILLISECONDS.toMillis(50)

        // A long hold on shift, used to turn on all caps.
        private val defaultLongPressDurationMs = TimeUnit.MILLISECONDS.toMillis(3000)

    }
}
