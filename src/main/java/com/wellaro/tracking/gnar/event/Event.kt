/*
 * Defines the full set of analytics events that the companion app and the keyboard can record.
 * Each concrete class hard-codes an event name string and builds a properties map from its
 * constructor arguments, then hands both to BaseEvent through the sealed Event base. Event adds an
 * app type, and KeyboardEvent and CompanionEvent fix that type to KEYBOARD or COMPANION, so every
 * concrete event extends one of those two. Every enum argument is turned into its string value
 * before it goes into the map, while list arguments carry @Serializable data classes. Each event
 * is a value built in a single constructor call, with no shared state and no required call order.
 */
package com.wellaro.tracking.gnar.event

import kotlinx.serialization.Serializable

/**
 * Suppresses the Kotlin class-name inspection for Event and for everything nested in it. That
 * covers every declaration in this file, because Event's body runs to the last closing brace.
 */
@Suppress("ClassName")
sealed class Event(
    override val appType: AppType,
    eventName: String,
    properties: Map<String, Any?>?,
) : BaseEvent(
    eventName = eventName,
    properties = properties
) {

    /**
     * Only KeyboardEvent and CompanionEvent choose an AppType, so concrete events never pass one.
     * In every event in this file, the second path segment of eventName equals the value of the
     * chosen AppType. That segment is typed into each literal rather than taken from appType, so a
     * new event has to keep the two in step by hand.
     */
    enum class AppType(val value: String) {
        COMPANION("companion"),
        KEYBOARD("keyboard"),
    }

/**
 * Fixes appType to KEYBOARD for all keyboard-side events. properties defaults to null, so an event
 * with no extra data passes only its name and reaches BaseEvent with null rather than an empty
 * map. Because the class is sealed, its subclasses are limited to this package and module, which
 * lets a when over KeyboardEvent be exhaustive.
 */
sealed class KeyboardEvent(eventName: String, properties: Map<String, Any?>? = null) :
    Event(
        appType = AppType.KEYBOARD,
        eventName = eventName,
        properties = properties
    )

/**
 * The companion-side counterpart of KeyboardEvent, with appType fixed to COMPANION. The null
 * properties default works the same way, so page-show and button events with no arguments build no
 * map at all.
 */
sealed class CompanionEvent(eventName: String, properties: Map<String, Any?>? = null) :
    Event(
        appType = AppType.COMPANION,
        eventName = eventName,
        properties = properties
    )

/** Purpose: track when the app is opened. */
internal class AppLaunchEvent(
    isFirst: Boolean,
) : CompanionEvent(eventName = "androidApp/companion/app-launch", properties = mapOf(
    "isFirst" to isFirst,
))
/**
 * Like the other no-argument events below, this passes only a name, so its properties reach
 * BaseEvent as null.
 */
internal class AppShowEvent : CompanionEvent(eventName = "androidApp/companion/app-show")
internal class AboutPageShowEvent : CompanionEvent(eventName = "androidApp/companion/about-page-show")
internal class AccountPageShowEvent : CompanionEvent(eventName = "androidApp/companion/account-page-show")

/**
 * Takes pageId as a raw String and stores it unchanged. The two language-add events that follow
 * take the PageId enum instead and store its value, so both styles end up with a string under
 * "pageId".
 */
internal class AddWellaroKeyboardButtonClickEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/addWellaroKeyboard-button-click", properties = mapOf(
        "pageId" to pageId,
    ))
/**
 * The map holds pageId.value, not the enum constant. For example, PageId.LANGUAGE_SETTINGS is
 * recorded as "languageSettings".
 */
internal class AddLanguageManuallyButtonClickEvent(pageId: PageId) :
    CompanionEvent(eventName = "androidApp/companion/addLanguageManually-button-click", properties = mapOf(
        "pageId" to pageId.value,
    ))
internal class AddLanguageRecommendedButtonClickEvent(pageId: PageId) :
    CompanionEvent(eventName = "androidApp/companion/addLanguageRecommended-button-click", properties = mapOf(
        "pageId" to pageId.value,
    ))
/**
 * Takes a free-form pageId String, so the caller decides the recorded text; nothing here checks it
 * against PageId.
 */
internal class AddMoreLanguagesButtonClickEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/addMoreLanguages-button-click", properties = mapOf(
        "pageId" to pageId,
    ))
/**
 * Toggle events take the shared State enum and store its value. Switching the setting on records
 * "state" → "on", and switching it off records "state" → "off". The other State-based toggle
 * events in this file follow the same shape.
 */
internal class AutoCorrectForAllLanguagesToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/autoCorrectForAllLanguages-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class AutoCorrectToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/autoCorrect-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class AutoCapitalizationToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/autoCapitalization-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * A companion popup event that records only which page showed it, as a raw pageId string.
 */
internal class BasicFeaturesSupportedPopupShowEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/basicFeaturesSupported-popup-show", properties = mapOf(
        "pageId" to pageId,
    ))
/**
 * Unlike the page-show events around it, this one extends KeyboardEvent, so its name carries the
 * keyboard segment and its appType is KEYBOARD.
 */
internal class CardsPageShowEvent : KeyboardEvent(eventName = "androidApp/keyboard/cards-page-show")
internal class CaseSensitiveLayoutToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/caseSensitiveLayout-toggle-click", properties = mapOf(
        "state" to state.value,
    ))

/**
 * A heartbeat with no properties. KeyboardPingEvent, further down, does the same job on the
 * keyboard side.
 */
internal class CompanionPingEvent : CompanionEvent(eventName = "androidApp/companion/ping")
/**
 * languagesCount is typed Number, so any numeric type is stored exactly as passed. An Int 3 stays
 * an Int and a Long stays a Long; nothing here converts or range-checks the value.
 */
internal class ContinueWithLanguagesButtonClickEvent(languagesCount: Number, pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/continueWithLanguages-button-click", properties = mapOf(
        "languagesCount" to languagesCount,
        "pageId" to pageId,
    ))
internal class DictionaryPageShowEvent : CompanionEvent(eventName = "androidApp/companion/dictionary-page-show")
internal class DoubleSpaceToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/doubleSpace-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class DarkThemeToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/darkTheme-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * The three language dictionary download events (start, end and fail) are separate classes with
 * the same pageId shape. Nothing here links a start to its end or fail; pairing them is up to the
 * caller.
 */
internal class LanguageDictionaryDownloadEndEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/languageDictionary-download-end", properties = mapOf(
        "pageId" to pageId,
    ))
internal class LanguageDictionaryDownloadFailEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/languageDictionary-download-fail", properties = mapOf(
        "pageId" to pageId,
    ))
internal class LanguageDictionaryDownloadStartEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/languageDictionary-download-start", properties = mapOf(
        "pageId" to pageId,
    ))
internal class EmogenieToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/emogenie-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class ExtraSymbolsOnKeysToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/extraSymbolsOnKeys-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class EmojiButtonClickEvent : KeyboardEvent(eventName = "androidApp/keyboard/emoji-button-click")
/**
 * Records a search inside the emoji menu, tagged with which content tab was searched.
 */
internal class EmojiMenuSearchedEvent(type: Type) :
    KeyboardEvent(eventName = "androidApp/keyboard/emoji-menu-searched", properties = mapOf(
        "type" to type.value
    )) {
    // EmojiMenuSearchedEvent, EmojiMenuSwitchedEvent and EmojiSentEvent each declare their own
    // Type with identical values. They are distinct types, so a caller must write, for example,
    // EmojiSentEvent.Type.GIF for EmojiSentEvent and cannot pass a sibling's Type. The GIF value
    // is uppercase while the others are lowercase, and the strings are recorded exactly as written
    // here.
    enum class Type(val value: String) {
        EMOJI(value = "emoji"),
        GIF(value = "GIF"),
        STICKER(value = "sticker"),
        CLIP(value = "clip")
    }
}
internal class EmojiMenuSwitchedEvent(type: Type) :
    KeyboardEvent(eventName = "androidApp/keyboard/emoji-menu-switched", properties = mapOf(
        "type" to type.value
    )) {
    /**
     * A separate enum from EmojiMenuSearchedEvent.Type despite having the same constants and
     * strings.
     */
    enum class Type(val value: String) {
        EMOJI(value = "emoji"),
        GIF(value = "GIF"),
        STICKER(value = "sticker"),
        CLIP(value = "clip")
    }
}
internal class EmojiSentEvent(type: Type) :
    KeyboardEvent(eventName = "androidApp/keyboard/emoji-sent", properties = mapOf(
        "type" to type.value
    )) {
    /**
     * A third copy of the same four values. Editing one Type's strings does not change the others.
     */
    enum class Type(val value: String) {
        EMOJI(value = "emoji"),
        GIF(value = "GIF"),
        STICKER(value = "sticker"),
        CLIP(value = "clip")
    }
}
internal class EmojiSkinClickEvent : CompanionEvent(eventName = "androidApp/companion/emoji-skin-click")
/**
 * color is stored as the caller's string with no validation. EmojiSkinClickEvent above records the
 * tap itself and has no properties.
 */
internal class EmojiSkinUpdatedEvent(color: String) :
    CompanionEvent(eventName = "androidApp/companion/emoji-skin-updated", properties = mapOf(
        "color" to color,
    ))
/**
 * The message text goes into properties unchanged under "message", with no trimming or length
 * limit applied here.
 */
internal class FeedbackSendEvent(message: String) :
    CompanionEvent(eventName = "androidApp/companion/feedback-send", properties = mapOf(
        "message" to message,
    ))
internal class FeedbackPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/feedback-page-show")
internal class HomePageShowEvent : CompanionEvent(eventName = "androidApp/companion/home-page-show")
internal class InstallationInstructionsPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/installationInstructions-page-show")
internal class KeyBordersToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/keyBorders-toggle-click", properties = mapOf(
        "state" to state.value
    ))
/**
 * Records the chosen keyboard height from the companion settings.
 */
internal class KeyboardHeightButtonClickEvent(size: Size) :
    CompanionEvent(eventName = "androidApp/companion/keyboardHeight-button-click", properties = mapOf(
        "size" to size.value
    )) {
    /**
     * Carries the same three strings as SessionEndEvent.KeyboardHeight, but the two enums are
     * separate types. A value read from one has to be mapped by name or value before it can be
     * used with the other.
     */
    enum class Size(val value: String) {
        SHORT(value = "short"),
        MEDIUM(value = "medium"),
        TALL(value = "tall")
    }
}
internal class KeysPopupToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/keysPopup-toggle-click", properties = mapOf(
        "state" to state.value
    ))
/**
 * Records which flow opened the look-and-feel page. The map stores placement.value, for example
 * "onboarding".
 */
internal class KeyboardLookAndFeelPageShowEvent(placement: Placement) :
    CompanionEvent(eventName = "androidApp/companion/keyboardLookAndFeel-page-show", properties = mapOf(
        "placement" to placement.value
    )) {
    /**
     * This Placement is nested in KeyboardLookAndFeelPageShowEvent and is unrelated to the
     * Placement in SwitchKeyboardButtonClickEvent; the two cannot be swapped.
     */
    enum class Placement(val value: String) {
        SETTINGS(value = "settings"),
        ONBOARDING(value = "onboarding")
    }
}
internal class GetStartedPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/getStarted-page-show")
/**
 * The five Emogenie feedback events each carry a single "emotion" string and differ only in event
 * name. The caller supplies the emotion text, and nothing here restricts it.
 */
internal class EmogenieFeedbackOffensiveButtonClickEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieFeedbackOffensive-button-click", properties = mapOf(
        "emotion" to emotion
    ))
internal class EmogenieFeedbackIncorrectButtonClickEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieFeedbackIncorrect-button-click",
                  properties = mapOf("emotion" to emotion))
/**
 * The class name lacks ButtonClick, but the event name it records ends in -button-click like its
 * four siblings.
 */
internal class EmogenieFeedbackNoAgainEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieFeedbackNoAgain-button-click",
                  properties = mapOf("emotion" to emotion))
internal class EmogenieFeedbackNoButtonClickEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieFeedbackNo-button-click", properties = mapOf(
        "emotion" to emotion
    ))
internal class EmogenieFeedbackYesButtonClickEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieFeedbackYes-button-click",
                  properties = mapOf("emotion" to emotion))
internal class LanguagePickPageShowEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/languageSetup-page-show", properties = mapOf(
        "pageId" to pageId,
    ))
internal class LanguageSetupPageShowEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/languageSetup-page-show", properties = mapOf(
        "pageId" to pageId,
    ))
/**
 * Unlike the Number-typed counts elsewhere, totalCount is a String here, so callers convert before
 * constructing. A count of 3 is recorded as "3".
 */
internal class LanguageAddedEvent(language: String, totalCount: String) :
    CompanionEvent(eventName = "androidApp/companion/language-added", properties = mapOf(
        "language" to language,
        "totalCount" to totalCount,
    ))
/**
 * Has the same shape as LanguageAddedEvent: the removed language and the count as a string, both
 * stored unchanged.
 */
internal class LanguageRemovedEvent(language: String, totalCount: String) :
    CompanionEvent(eventName = "androidApp/companion/language-removed", properties = mapOf(
        "language" to language,
        "totalCount" to totalCount,
    ))
internal class LanguageSettingsPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/languageSettings-page-show")

/**
 * A keyboard event recording how the active language changed. The only property is the method's
 * string value.
 */
internal class LanguageSwitchedEvent(
    /**
     * The method used to switch languages.
     */
    method: Method,
) : KeyboardEvent(
    eventName = "androidApp/keyboard/language-switched",
    properties = mapOf("method" to method.value),
) {
    // Only each constant's value reaches the properties map. Renaming a constant therefore leaves
    // the recorded data unchanged, but editing a value string changes what is recorded. For
    // example, GLOBE_ICON_TAP is stored as "globeIconTap".
    enum class Method(val value: String) {
        SPACE_BAR_SWIPE(value = "spaceBarSwipe"),
        GLOBE_ICON_TAP(value = "globeIconTap"),

        /**
         * Used when a user downloads a new language and keyboard starts using it.
         */
        SETTINGS_PAGE_LANGUAGE_DOWNLOADED(value = "settingsPageLanguageDownloaded"),

        /**
         * Used when a user changes the active language to a pre-installed/downloaded one.
         */
        SETTINGS_PAGE_LANGUAGE_SELECTED(value = "settingsPageLanguageSelected"),

        /**
         * Used when user removes a language and keyboard switches to another one.
         */
        SETTINGS_PAGE_LANGUAGE_REMOVED(value = "settingsPageLanguageRemoved"),

        MIGRATION_FROM_V1(value = "migrationFromV1")
    }
}

/**
 * Records which action the user assigned to a long press on the space bar.
 */
internal class LongpressSpacebarButtonClickEvent(longpressAction: LongpressAction) :
    CompanionEvent(eventName = "androidApp/companion/longpressSpacebar-button-click", properties = mapOf(
        "longpressAction" to longpressAction.value
    )) {
    /**
     * The map receives the camelCase value; for example, SWITCH_KEYBOARD is stored as
     * "switchKeyboard".
     */
    enum class LongpressAction(val value: String) {
        CURSOR_CONTROL(value = "cursorControl"),
        SWITCH_KEYBOARD(value = "switchKeyboard")
    }
}
internal class ManageSubscriptionButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/manageSubscription-button-click")
internal class SwipeToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/swipe-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * Follows the same State pattern as the other toggles. Turning the number row off records "state"
 * → "off".
 */
internal class NumberRowToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/numberRow-toggle-click", properties = mapOf(
        "state" to state.value
    ))
internal class RateUsPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/rateUs-page-show")
internal class RateOnAppStoreButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/rateOnAppStore-button-click")
internal class RegistrationPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/registration-page-show")
/**
 * Builds one summary event from a long list of per-session counters and flags. Each argument
 * becomes one map entry under a key spelled the same as the parameter. It is declared without
 * internal, so unlike most events here it is visible outside the module. Many parameters share the
 * type Number, so two swapped positional counts would still compile; named arguments keep each
 * count under its intended key.
 */
class SessionEndEvent(predictionsPersonalizedTapCount: Number,
                                    alertsReceivedCount: Number,
                                    blockedBySanctionsUser: Boolean? = null,
                                    clipboardClicked: Number,
                                    typedCharsCountNonEnglish: Number,
                                    autocorrectPersonalizedTriggerCount: Number,
                                    synonymsBarShowAutomaticCount: Number,
                                    isInputEmptyOnStart: Boolean,
                                    autocorrectEnabled: Boolean,
                                    alertsIgnoredCount: Number,
                                    synonymsBarShowOnCursorCount: Number,
                                    swipeCharsCountNonEnglish: Number,
                                    sessionStartDate: String,
                                    autocorrectTriggerCountNonEnglish: Number,
                                    numberRowEnabled: Boolean,
                                    swipeRevertsCount: Number,
                                    swipeWordsCount: Number,
                                    predictionTapsCountNonEnglish: Number,
                                    autocorrectRevertCount: Number,
                                    lorneLioActivatedCount: Number,
                                    swipeReplaceCount: Number,
                                    alertsAcceptedInline: Number,
                                    nonEnglishKeyboardEnabled: Boolean,
                                    predictionTapsCount: Number,
                                    keyBordersEnabled: Boolean,
                                    sessionDuration: Number,
                                    emojiCollectionUsedCount: Number,
                                    emojiCompletionsPersonalizedTapCount: Number,
                                    suggestContactsEnabled: Boolean,
                                    inputTouchesCountEnglish: Number,
                                    nonEnglishKeyboardEligible: Boolean,
                                    emojiCollectionActivatedCount: Number,
                                    alertsAppliedCount: Number,
                                    noSuggestionsFlagEnabled: Boolean,
                                    typedCharsCount: Number,
                                    punctuationCompletionsTapCount: Number,
                                    synonymsTapTop3Count: Number,
                                    swipeRevertsCountNonEnglish: Number,
                                    completionsPersonalizedTapCount: Number,
                                    lorneLioResultsUsedCount: Number,
                                    completionsTapCount: Number,
                                    autocorrectTriggerCount: Number,
                                    synonymsTapCount: Number,
                                    completionPersonalizedSentenceShowCount: Number,
                                    alertsIgnoredRevision: Number,
                                    alertsIgnoredBySwipeCount: Number,
                                    multiWordCompletionsTapCount: Number,
                                    alertsIgnoredByLongTapCount: Number,
                                    alertsAcceptedRevision: Number,
                                    swipeCharsCount: Number,
                                    emojiKeyboardRecentGroupUsedCount: Number,
                                    suggestContactsCount: Number,
                                    clipboardDismissed: Number,
                                    sessionStartBootTime: Number,
                                    inputTouchesCountNonEnglish: Number,
                                    completionsTapCountNonEnglish: Number,
                                    completionPersonalizedBeginningShowCount: Number,
                                    clipboardShown: Number,
                                    activeKeyboardLanguage: String,
                                    swipeReplaceCountNonEnglish: Number,
                                    oneWordPredictionTapCount: Number,
                                    emojiCompletionsTapCount: Number,
                                    synonymsBarShowCount: Number,
                                    autocorrectRevertCountNonEnglish: Number,
                                    blockedBySanctionsTypes: List<BlockedBySanctionsTypes>? = null,
                                    swipeEmojiTapCount: Number,
                                    basicCompletionTapCount: Number,
                                    swipeWordsCountNonEnglish: Number,
                                    completionPersonalizedSentenceTapCount: Number,
                                    completionPersonalizedBeginningTapCount: Number,
                                    fieldtype: Fieldtype,
                                    networkConnection: NetworkConnection,
                                    theme: Theme,
                                    keyboardHeight: KeyboardHeight) :
    KeyboardEvent(eventName = "androidApp/keyboard/session-end", properties = mapOf(
        "predictionsPersonalizedTapCount" to predictionsPersonalizedTapCount,
        "alertsReceivedCount" to alertsReceivedCount,
        "blockedBySanctionsUser" to blockedBySanctionsUser,
        "clipboardClicked" to clipboardClicked,
        "typedCharsCountNonEnglish" to typedCharsCountNonEnglish,
        "autocorrectPersonalizedTriggerCount" to autocorrectPersonalizedTriggerCount,
        "synonymsBarShowAutomaticCount" to synonymsBarShowAutomaticCount,
        "isInputEmptyOnStart" to isInputEmptyOnStart,
        "autocorrectEnabled" to autocorrectEnabled,
        "alertsIgnoredCount" to alertsIgnoredCount,
        "synonymsBarShowOnCursorCount" to synonymsBarShowOnCursorCount,
        "swipeCharsCountNonEnglish" to swipeCharsCountNonEnglish,
        "sessionStartDate" to sessionStartDate,
        "autocorrectTriggerCountNonEnglish" to autocorrectTriggerCountNonEnglish,
        "numberRowEnabled" to numberRowEnabled,
        "swipeRevertsCount" to swipeRevertsCount,
        "swipeWordsCount" to swipeWordsCount,
        "predictionTapsCountNonEnglish" to predictionTapsCountNonEnglish,
        "autocorrectRevertCount" to autocorrectRevertCount,
        "lorneLioActivatedCount" to lorneLioActivatedCount,
        "swipeReplaceCount" to swipeReplaceCount,
        "alertsAcceptedInline" to alertsAcceptedInline,
        "nonEnglishKeyboardEnabled" to nonEnglishKeyboardEnabled,
        "predictionTapsCount" to predictionTapsCount,
        "keyBordersEnabled" to keyBordersEnabled,
        "sessionDuration" to sessionDuration,
        "emojiCollectionUsedCount" to emojiCollectionUsedCount,
        "emojiCompletionsPersonalizedTapCount" to emojiCompletionsPersonalizedTapCount,
        "suggestContactsEnabled" to suggestContactsEnabled,
        "inputTouchesCountEnglish" to inputTouchesCountEnglish,
        "nonEnglishKeyboardEligible" to nonEnglishKeyboardEligible,
        "emojiCollectionActivatedCount" to emojiCollectionActivatedCount,
        "alertsAppliedCount" to alertsAppliedCount,
        "noSuggestionsFlagEnabled" to noSuggestionsFlagEnabled,
        "typedCharsCount" to typedCharsCount,
        "punctuationCompletionsTapCount" to punctuationCompletionsTapCount,
        "synonymsTapTop3Count" to synonymsTapTop3Count,
        "swipeRevertsCountNonEnglish" to swipeRevertsCountNonEnglish,
        "completionsPersonalizedTapCount" to completionsPersonalizedTapCount,
        "lorneLioResultsUsedCount" to lorneLioResultsUsedCount,
        "completionsTapCount" to completionsTapCount,
        "autocorrectTriggerCount" to autocorrectTriggerCount,
        "synonymsTapCount" to synonymsTapCount,
        "completionPersonalizedSentenceShowCount" to completionPersonalizedSentenceShowCount,
        "alertsIgnoredRevision" to alertsIgnoredRevision,
        "alertsIgnoredBySwipeCount" to alertsIgnoredBySwipeCount,
        "multiWordCompletionsTapCount" to multiWordCompletionsTapCount,
        "alertsIgnoredByLongTapCount" to alertsIgnoredByLongTapCount,
        "alertsAcceptedRevision" to alertsAcceptedRevision,
        "swipeCharsCount" to swipeCharsCount,
        "emojiKeyboardRecentGroupUsedCount" to emojiKeyboardRecentGroupUsedCount,
        "suggestContactsCount" to suggestContactsCount,
        "clipboardDismissed" to clipboardDismissed,
        "sessionStartBootTime" to sessionStartBootTime,
        "inputTouchesCountNonEnglish" to inputTouchesCountNonEnglish,
        "completionsTapCountNonEnglish" to completionsTapCountNonEnglish,
        "completionPersonalizedBeginningShowCount" to completionPersonalizedBeginningShowCount,
        "clipboardShown" to clipboardShown,
        "activeKeyboardLanguage" to activeKeyboardLanguage,
        "swipeReplaceCountNonEnglish" to swipeReplaceCountNonEnglish,
        "oneWordPredictionTapCount" to oneWordPredictionTapCount,
        "emojiCompletionsTapCount" to emojiCompletionsTapCount,
        "synonymsBarShowCount" to synonymsBarShowCount,
        "autocorrectRevertCountNonEnglish" to autocorrectRevertCountNonEnglish,
        "blockedBySanctionsTypes" to blockedBySanctionsTypes,
        "swipeEmojiTapCount" to swipeEmojiTapCount,
        "basicCompletionTapCount" to basicCompletionTapCount,
        "swipeWordsCountNonEnglish" to swipeWordsCountNonEnglish,
        "completionPersonalizedSentenceTapCount" to completionPersonalizedSentenceTapCount,
        "completionPersonalizedBeginningTapCount" to completionPersonalizedBeginningTapCount,
        "fieldtype" to fieldtype.value,
        "networkConnection" to networkConnection.value,
        "theme" to theme.value,
        "keyboardHeight" to keyboardHeight.value,
    )) {
    // The value strings use "text:" plus a variation for text-class fields, and a bare word such
    // as "number", "phone", "datetime" or "text" otherwise. Only the value reaches the map under
    // "fieldtype".
    enum class Fieldtype(val value: String) {
        TEXT_NORMAL(value = "text:normal"),
        TEXT_WEB_EDIT_TEXT(value = "text:web_edit_text"),
        TEXT_FILTER(value = "text:filter"),
        TEXT_URI(value = "text:uri"),
        TEXT_PASSWORD(value = "text:password"),
        TEXT_SHORT_MESSAGE(value = "text:short_message"),
        NUMBER(value = "number"),
        TEXT_EMAIL_ADDRESS(value = "text:email_address"),
        TEXT_WEB_PASSWORD(value = "text:web_password"),
        PHONE(value = "phone"),
        TEXT_PERSON_NAME(value = "text:person_name"),
        TEXT_LONG_MESSAGE(value = "text:long_message"),
        TEXT_WEB_EMAIL_ADDRESS(value = "text:web_email_address"),
        TEXT_EMAIL_SUBJECT(value = "text:email_subject"),
        TEXT_VISIBLE_PASSWORD(value = "text:visible_password"),
        TEXT(value = "text"),
        TEXT_PHONETIC(value = "text:phonetic"),
        TEXT_POSTAL_ADDRESS(value = "text:postal_address"),
        DATETIME(value = "datetime"),
        EMPTY(value = "")
    }

    // Constants for generation names start with an underscore because Kotlin identifiers cannot
    // begin with a digit. The recorded label comes from value, so _2_5G is stored as "2_5G" and
    // _4G as "4G".
    enum class NetworkConnection(val value: String) {
        UNKNOWN(value = "Unknown"),
        OFFLINE(value = "Offline"),
        WIFI(value = "Wifi"),
        LTE(value = "LTE"),
        _4G(value = "4G"),
        _3G(value = "3G"),
        _2G(value = "2G"),
        EDGE(value = "EDGE"),
        _2_5G(value = "2_5G")
    }

    // Only DARK and LIGHT exist here, so SessionEndEvent can record only these two theme strings
    // under "theme".
    enum class Theme(val value: String) {
        DARK(value = "dark"),
        LIGHT(value = "light")
    }

    // Has the same strings as KeyboardHeightButtonClickEvent.Size but is a separate type.
    enum class KeyboardHeight(val value: String) {
        SHORT(value = "short"),
        MEDIUM(value = "medium"),
        TALL(value = "tall")
    }

    // The list under "blockedBySanctionsTypes" holds these objects rather than plain strings.
    // @Serializable lets kotlinx.serialization generate a serializer for them, which in JSON
    // writes each one as an object with a "type" field. When the argument is left at its null
    // default, the key is still in the map with a null value.
    @Serializable
    data class BlockedBySanctionsTypes(val type: String)

}
/**
 * Records the caller's on or off choice for smart synonyms as the State value string.
 */
internal class SmartSynonymsToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/smartSynonyms-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * A separate setting from SmartSynonymsToggleClickEvent, with its own event name but the same
 * State shape.
 */
internal class SmartSynonymsDelayToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/smartSynonymsDelay-toggle-click", properties = mapOf(
        "state" to state.value
    ))
internal class SoundToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/sound-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * Unlike the other toggle events, this one takes no State and builds no properties, so only the
 * tap is recorded.
 */
internal class SuggestContactsClickEvent :
    CompanionEvent(eventName = "androidApp/companion/suggestContacts-toggle-click")
internal class SuggestEmojiToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/suggestEmoji-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
internal class SupportButtonClickHomeEvent : CompanionEvent(eventName = "androidApp/companion/support-button-click")
/**
 * Records the vibration setting as "on" or "off" through State.value.
 */
internal class VibrateToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/vibrate-toggle-click", properties = mapOf(
        "state" to state.value,
    ))
/**
 * A companion settings toggle. VoiceInputButtonClickEvent further down is the keyboard-side tap on
 * the voice key itself.
 */
internal class VoiceInputToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/voiceInput-toggle-click", properties = mapOf(
        "state" to state.value
    ))
internal class SuggestContactsPermissionGrantedEvent :
    CompanionEvent(eventName = "androidApp/companion/suggestContacts-permission-updated")
/**
 * Stores the caller's State value under "state", like the other toggles.
 */
internal class SwitchLanguagesOnSpacebarToggleClickEvent(state: State) :
    CompanionEvent(eventName = "androidApp/companion/switchLanguagesOnSpacebar-toggle-click", properties = mapOf(
        "state" to state.value,
    ))

/**
 * The keyboard-side version of the claimed-invitation tap. ClaimedInvitationButtonClickEvent
 * further down records the same action suffix under the companion segment.
 */
internal class ClaimedInvitationKeyboardButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/claimedInvitation-button-click")
/**
 * The four Wellaro session events (create, start, end, destroy) carry no properties. Nothing in
 * these classes enforces an order between them; each one is recorded whenever the caller
 * constructs it.
 */
internal class WellaroSessionDestroyEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/wellaroSession-destroy")

internal class InlineCardActionsButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/inlineCardActions-button-click")

/**
 * The "emotions" entry holds the caller's list of Emotions objects, with each confidence as a
 * Double and nothing here normalising or sorting them.
 */
internal class EmogenieCardPageShowEvent(emotions: List<Emotions>) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieCard-page-show", properties = mapOf(
        "emotions" to emotions
    )) {
    // This Emotions and the one in EmogenieDismissButtonClickEvent are distinct types with
    // identical fields. A list built for one event has to be mapped element by element before it
    // can be passed to the other.
    @Serializable
    data class Emotions(val confidence: Double, val name: String)
}

internal class EmogenieDismissButtonClickEvent(emotions: List<Emotions>) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieDismiss-button-click", properties = mapOf(
        "emotions" to emotions
    )) {
    @Serializable
    data class Emotions(val confidence: Double, val name: String)
}

/**
 * Takes a single emotion string rather than the Emotions list used by the card and dismiss events.
 */
internal class EmogenieIconPageShowEvent(emotion: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/emogenieIcon-page-show", properties = mapOf(
        "emotion" to emotion
    ))

/**
 * Takes the shared SignonType and stores its value, so a login is recorded as "login" and a new
 * account as "signup".
 */
internal class GoogleSignonFormSuccessEvent(signonType: SignonType) :
    CompanionEvent(eventName = "androidApp/companion/googleSignon-form-success", properties = mapOf(
        "signonType" to signonType.value
    ))
internal class WellaroSessionEndEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/wellaroSession-end")

internal class WellaroSessionStartEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/wellaroSession-start")

internal class WellaroSessionCreateEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/wellaroSession-create")
internal class WellaroSettingsPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/wellaroSettings-page-show")
internal class ClaimedInvitationButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/claimedInvitation-button-click")
internal class ClaimedInvitationPageShowEvent : CompanionEvent(eventName = "androidApp/companion/claimedInvitation-page-show")

internal class PremiumCardDismissButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/premiumCardDismiss-button-click") {
}

internal class PremiumCardLearnMoreButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/premiumCardLearnMore-button-click") {
}

/**
 * numberOfAlerts is stored as passed. alertCategory defaults to null, and its key stays in the map
 * with a null value when omitted, because mapOf keeps null entries.
 */
internal class PremiumCardPageShowEvent(numberOfAlerts: Number, alertCategory: String? = null) :
    KeyboardEvent(eventName = "androidApp/keyboard/premiumCard-page-show", properties = mapOf(
        "numberOfAlerts" to numberOfAlerts,
        "alertCategory" to alertCategory,
    ))

/**
 * A keyboard-side rating prompt tap. RateUsPageShowEvent and RateOnAppStoreButtonClickEvent are
 * the companion-side events.
 */
internal class RatingButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/rating-button-click")

internal class RatingPromptShowEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/rating-prompt-show")

/**
 * The prompt-show and button-click events for an outdated app both record the caller's pageId
 * string.
 */
internal class OutdatedAppPromptShowEvent(pageId: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/outdatedApp-prompt-show", properties = mapOf(
        "pageId" to pageId,
    ))

internal class OutdatedAppButtonClickEvent(pageId: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/outdatedApp-button-click", properties = mapOf(
        "pageId" to pageId,
    ))

/**
 * emotion is optional. Opening without one still produces an "emotion" key, with a null value.
 */
internal class ZalbeFenOpenButtonClickEvent(emotion: String? = null) :
    KeyboardEvent(eventName = "androidApp/keyboard/zalbeFenOpen-button-click", properties = mapOf(
        "emotion" to emotion
    ))

internal class ZalbeFenCloseButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/zalbeFenClose-button-click")

/**
 * Records that the space-bar gesture opened, with no properties. SpaceGestureUsedEvent below
 * records what it was used for.
 */
internal class SpaceGestureOpenedEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/spaceGesture-opened")

/**
 * Both properties are optional strings. Passing only selectAll still yields two keys, with
 * charShifted mapped to null.
 */
internal class SpaceGestureUsedEvent(selectAll: String? = null, charShifted: String? = null) :
    KeyboardEvent(eventName = "androidApp/keyboard/spaceGesture-used", properties = mapOf(
        "selectAll" to selectAll,
        "charShifted" to charShifted,
    ))

/**
 * Records where the keyboard-switch button was tapped, as the Placement value string.
 */
internal class SwitchKeyboardButtonClickEvent(placement: Placement) :
    KeyboardEvent(eventName = "androidApp/keyboard/switchKeyboard-button-click", properties = mapOf(
        "placement" to placement.value
    )) {
    // This Placement belongs only to SwitchKeyboardButtonClickEvent, with values such as
    // "spaceBarLongPress".
    enum class Placement(val value: String) {
        WELCOME(value = "welcome"),
        SPACE_BAR_LONG_PRESS(value = "spaceBarLongPress")
    }
}

internal class SwitchToKeyboardSuccessPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/switchToKeyboardSuccess-page-show")
/**
 * photoId defaults to null and stays in the map as a null entry when omitted. themeType must be
 * this class's own nested ThemeType.
 */
internal class ThemeUpdatedEvent(photoId: String? = null, themeType: ThemeType) :
    CompanionEvent(eventName = "androidApp/companion/theme-updated", properties = mapOf(
        "photoId" to photoId,
        "themeType" to themeType.value,
    )) {
    /**
     * A separate enum from the ThemeType declared at the end of Event, even though the four values
     * match. Code that holds one kind must map by name or value to build the other event type.
     */
    enum class ThemeType(val value: String) {
        SYSTEM(value = "system"),
        COLOR(value = "color"),
        UNSPLASH(value = "unsplash"),
        UPLOAD(value = "upload")
    }
}
/**
 * The qualified name selects the ThemeType declared at the end of Event, not
 * ThemeUpdatedEvent.ThemeType. This event and the cropped event therefore accept a different enum
 * type than ThemeUpdatedEvent does.
 */
internal class ThemeUpdateStartedEvent(themeType: Event.ThemeType) :
    CompanionEvent(eventName = "androidApp/companion/theme-update-started", properties = mapOf(
        "themeType" to themeType.value,
    ))
internal class ThemeUpdateCroppedEvent(themeType: Event.ThemeType) :
    CompanionEvent(eventName = "androidApp/companion/theme-update-cropped", properties = mapOf(
        "themeType" to themeType.value,
    ))
/**
 * The keyboard-side tap on the voice input key. It carries no properties, and VoiceTypingUsedEvent
 * records the outcome.
 */
internal class VoiceInputButtonClickEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/voiceInput-button-click")

internal class VoiceTypingOpenedEvent :
    KeyboardEvent(eventName = "androidApp/keyboard/voiceTyping-opened")
/**
 * numWordsTyped is a Number stored as passed, so the caller decides whether it is an Int, a Long
 * or another numeric type.
 */
internal class VoiceTypingUsedEvent(numWordsTyped: Number) :
    KeyboardEvent(eventName = "androidApp/keyboard/voiceTyping-used", properties = mapOf(
        "numWordsTyped" to numWordsTyped,
    ))
/**
 * The two re-login events both record the caller's pageId string. One records that the prompt was
 * shown and the other that its button was tapped.
 */
internal class ReLoginPromptShowEvent(pageId: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/reLogin-prompt-show", properties = mapOf(
        "pageId" to pageId,
    ))

internal class ReLoginButtonClickEvent(pageId: String) :
    KeyboardEvent(eventName = "androidApp/keyboard/reLogin-button-click", properties = mapOf(
        "pageId" to pageId,
    ))

/** Purpose: track when the keyboard is pinged. */
internal class KeyboardPingEvent : KeyboardEvent(eventName = "androidApp/keyboard/ping")

@Serializable data class FieldErrors(val fieldName: String, val errorMessage: String)
/**
 * Both arguments are optional. Constructing it with none still records two keys, formErrorMessage
 * and fieldErrors, each with a null value.
 */
internal class EmailSignupFormFailEvent(formErrorMessage: String? = null,
                                        fieldErrors: List<FieldErrors>? = null) :
    CompanionEvent(eventName = "androidApp/companion/emailSignup-form-fail", properties = mapOf(
        "formErrorMessage" to formErrorMessage,
        "fieldErrors" to fieldErrors,
    ))
/**
 * Has the same failure shape as the email signup failure: an optional overall message and an
 * optional per-field error list.
 */
internal class EmailLoginFormFailEvent(formErrorMessage: String? = null,
                                       fieldErrors: List<FieldErrors>? = null) :
    CompanionEvent(eventName = "androidApp/companion/emailLogin-form-fail", properties = mapOf(
        "formErrorMessage" to formErrorMessage,
        "fieldErrors" to fieldErrors,
    ))
/**
 * Records a failed Facebook sign-on with the same optional message and field-error pair.
 */
internal class FacebookSignonFormFailEvent(formErrorMessage: String? = null,
                                           fieldErrors: List<FieldErrors>? = null) :
    CompanionEvent(eventName = "androidApp/companion/facebookSignon-form-fail", properties = mapOf(
        "formErrorMessage" to formErrorMessage,
        "fieldErrors" to fieldErrors,
    ))
/**
 * A separate failure event for the Facebook step that asks for an email. Unset arguments still
 * appear as null entries.
 */
internal class FacebookSignonNeedsEmailFormFailEvent(formErrorMessage: String? = null,
                                                     fieldErrors: List<FieldErrors>? = null)
    : CompanionEvent(eventName = "androidApp/companion/facebookSignonNeedsEmail-form-fail",
                     properties = mapOf(
                         "formErrorMessage" to formErrorMessage,
                         "fieldErrors" to fieldErrors
                     ))
/**
 * Google sign-on failures use the same optional message and field-error shape as the other form
 * failures.
 */
internal class GoogleSignonFormFailEvent(formErrorMessage: String? = null,
                                         fieldErrors: List<FieldErrors>? = null) :
    CompanionEvent(eventName = "androidApp/companion/googleSignon-form-fail", properties = mapOf(
        "formErrorMessage" to formErrorMessage,
        "fieldErrors" to fieldErrors,
    ))
/**
 * premiumPlanID and premiumUpsellPlacement are required. The other five arguments default to null
 * and remain in the map as null entries. code is a Number stored as passed, and the placement is
 * stored as its value, for example "fromKeyboard".
 */
internal class PremiumNativeConfirmationFormFailEvent(formErrorMessage: String? = null,
                                                      code: Number? = null,
                                                      fieldErrors: List<FieldErrors>? = null,
                                                      domain: String? = null,
                                                      premiumPlanID: String,
                                                      premiumLocale: String? = null,
                                                      premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumNativeConfirmation-form-fail",
                   properties = mapOf(
                       "formErrorMessage" to formErrorMessage,
                       "code" to code,
                       "fieldErrors" to fieldErrors,
                       "domain" to domain,
                       "premiumPlanID" to premiumPlanID,
                       "premiumLocale" to premiumLocale,
                       "premiumUpsellPlacement" to premiumUpsellPlacement.value,
                   ))
/**
 * Records a failed purchase restore with the shared optional message and field-error shape.
 */
internal class RestorePurchaseFormFailEvent(formErrorMessage: String? = null,
                                            fieldErrors: List<FieldErrors>? = null) :
    CompanionEvent(eventName = "androidApp/companion/restorePurchase-form-fail",
                   properties = mapOf(
                       "formErrorMessage" to formErrorMessage,
                       "fieldErrors" to fieldErrors
                   ))
internal class EmailLoginButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/login-button-click")
internal class EmailLoginFormShowEvent :
    CompanionEvent(eventName = "androidApp/companion/emailLogin-form-show")
internal class EmailLoginFormSuccessEvent :
    CompanionEvent(eventName = "androidApp/companion/emailLogin-form-success")
internal class EmailRegistrationButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/emailRegistration-button-click")
internal class EmailSignupFormShowEvent :
    CompanionEvent(eventName = "androidApp/companion/emailSignup-form-show")
internal class EmailSignupFormSuccessEvent :
    CompanionEvent(eventName = "androidApp/companion/emailSignup-form-success")
internal class FacebookRegistrationButtonClickEvent : CompanionEvent(
    eventName = "androidApp/companion/facebookRegistration-button-click")
internal class FacebookSignonExistingAccountLoginFormShowEvent : CompanionEvent(
    eventName = "androidApp/companion/facebookSignonExistingAccountLogin-form-show")
/**
 * Stores the shared SignonType value, matching GoogleSignonFormSuccessEvent, so both providers
 * record "login" or "signup".
 */
internal class FacebookSignonFormSuccessEvent(signonType: SignonType) :
    CompanionEvent(eventName = "androidApp/companion/facebookSignon-form-success", properties = mapOf(
        "signonType" to signonType.value,
    ))
internal class FacebookSignonNeedsEmailFormShowEvent : CompanionEvent(
    eventName = "androidApp/companion/facebookSignonNeedsEmail-form-show")
internal class FacebookSignonNeedsEmailFormSuccessEvent : CompanionEvent(
    eventName = "androidApp/companion/facebookSignonNeedsEmail-form-success")
internal class ForgotPasswordButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/forgotPassword-button-click")
internal class GoogleRegistrationButtonClickEvent : CompanionEvent(
    eventName = "androidApp/companion/googleRegistration-button-click")
internal class GoogleSignonExistingAccountLoginFormShowEvent : CompanionEvent(
    eventName = "androidApp/companion/googleSignonExistingAccountLogin-form-show")
internal class LogoutButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/logout-button-click")
/**
 * The pageId here is a free-form string supplied by the caller.
 */
internal class NotNowRegistrationButtonClickEvent(pageId: String) :
    CompanionEvent(eventName = "androidApp/companion/notNowRegistration-button-click", properties = mapOf(
        "pageId" to pageId,
    ))
/**
 * The restore-purchase button, form submit and form success events carry no properties. The
 * failure event above is the only restore event with data.
 */
internal class RestorePurchaseButtonClickEvent :
    CompanionEvent(eventName = "androidApp/companion/restorePurchase-button-click")
internal class RestorePurchaseFormSubmitEvent :
    CompanionEvent(eventName = "androidApp/companion/restorePurchase-form-submit")
internal class RestorePurchaseFormSuccessEvent :
    CompanionEvent(eventName = "androidApp/companion/restorePurchase-form-success")

/**
 * Uses the same three plan fields as the native-confirmation fail and success events, so show,
 * success and fail can all be keyed by plan and placement. premiumLocale alone is optional.
 */
internal class PremiumNativeConfirmationFormShowEvent(premiumPlanID: String,
                                                      premiumLocale: String? = null,
                                                      premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumNativeConfirmation-form-show",
                   properties = mapOf(
                       "premiumPlanID" to premiumPlanID,
                       "premiumLocale" to premiumLocale,
                       "premiumUpsellPlacement" to premiumUpsellPlacement.value,
                   ))

/**
 * Shares its property shape with PremiumNativeConfirmationFormShowEvent and differs only in event
 * name.
 */
internal class PremiumNativeConfirmationFormSuccessEvent(premiumPlanID: String,
                                                         premiumLocale: String? = null,
                                                         premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumNativeConfirmation-form-success",
                   properties = mapOf(
                       "premiumPlanID" to premiumPlanID,
                       "premiumLocale" to premiumLocale,
                       "premiumUpsellPlacement" to premiumUpsellPlacement.value,
                   ))

/**
 * Records only the placement's value string, for example "afterSignon".
 */
internal class PremiumUpsellCloseButtonClickEvent(premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumUpsellClose-button-click", properties = mapOf(
        "premiumUpsellPlacement" to premiumUpsellPlacement.value
    ))

/**
 * Both arguments are required, so every recorded continue tap has a plan ID and a placement.
 */
internal class PremiumUpsellContinueButtonClickEvent(premiumPlanID: String,
                                                     premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumUpsellContinue-button-click",
                   properties = mapOf(
                       "premiumPlanID" to premiumPlanID,
                       "premiumUpsellPlacement" to premiumUpsellPlacement.value
                   ))

/**
 * premiumLocale is optional and kept as a null entry when omitted. The placement is required.
 */
internal class PremiumUpsellPageShowEvent(premiumLocale: String? = null,
                                           premiumUpsellPlacement: PremiumUpsellPlacement) :
    CompanionEvent(eventName = "androidApp/companion/premiumUpsell-page-show", properties = mapOf(
        "premiumLocale" to premiumLocale,
        "premiumUpsellPlacement" to premiumUpsellPlacement.value
    ))

/**
 * The success page records only the optional locale and no placement.
 */
internal class PremiumUpsellSuccessPageShowEvent(premiumLocale: String? = null) :
    CompanionEvent(eventName = "androidApp/companion/premiumUpsellSuccess-page-show", properties = mapOf(
        "premiumLocale" to premiumLocale
    ))

internal class SwitchToKeyboardPageShowEvent :
    CompanionEvent(eventName = "androidApp/companion/switchToKeyboard-page-show")

/**
 * Used only by the two language-add events, which store its value under "pageId". Every other
 * event with a pageId takes a raw String.
 */
enum class PageId(val value: String) {
    // Language Setup screen
    LANGUAGE_SETUP("languageSetup"),

    // Language Settings screen
    LANGUAGE_SETTINGS("languageSettings"),
}

/**
 * Shared by every premium upsell and native-confirmation event. Only the value string, such as
 * "fromSettingsPage", reaches the properties map.
 */
enum class PremiumUpsellPlacement(val value: String) {
    AFTER_SIGNON("afterSignon"),
    AFTER_KEYBOARD_INSTALLATION("afterKeyboardInstallation"),
    FROM_KEYBOARD("fromKeyboard"),
    FROM_SETTINGS_PAGE("fromSettingsPage"),
    FROM_ACCOUNT_PAGE("fromAccountPage"),
    ALPACA_FROM_SETTINGS_SCREEN("alpacaFromSettingsScreen")
}

/**
 * Used by the Google and Facebook sign-on success events. A returning user is recorded as "login"
 * and a newly created account as "signup".
 */
enum class SignonType(val value: String) {
    LOGIN("login"),
    SIGNUP("signup")
}

/**
 * Shared by all the toggle events that carry a state. Each records value under "state", so ON
 * becomes "on" and OFF becomes "off".
 */
enum class State(val value: String) {
    ON("on"),
    OFF("off")
}

/**
 * Used by ThemeUpdateStartedEvent and ThemeUpdateCroppedEvent through Event.ThemeType.
 * ThemeUpdatedEvent declares its own enum with the same four strings.
 */
enum class ThemeType(val value: String) {
    SYSTEM("system"),
    COLOR("color"),
    UNSPLASH("unsplash"),
    UPLOAD("upload")
}
}
