package themes

/** The keyboard's theme manager; the class is theme.ThemeManager, which the keyboard component builds. */
typealias ThemeManager = theme.ThemeManager
