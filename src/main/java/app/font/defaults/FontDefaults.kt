/*
 * Provides the default font family as a static composition local.
 */
package app.font.defaults

import composition.staticLocalOf

/**
 * The value stays null until a provider sets it.
 */
internal val defaultFontFamily = staticLocalOf { null }
