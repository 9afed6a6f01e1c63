package menuevent

/**
 * What a main menu entry asks for when it is tapped; the main menu's collector maps each to its
 * destination.
 */
enum class MenuEvent {
    WRITING_ASSISTANCE,
    THEME,
    LANGUAGES,
    KEYBOARD,
    ACCOUNT,
    FEEDBACK,
    SUPPORT,
    ABOUT,
    DEBUG,
    DEBUG_TEXT_VIEWS
}
