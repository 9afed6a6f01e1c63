/*
 * Constant event names and preference keys shared by install tracking; JvmName exposes them to
 * Java callers as static fields of InstallTrackingKt.
 */
@file:JvmName("InstallTrackingKt")

package com.wellaro.tracking

/**
 * Each name is looked up in AdjustTracker.eventMap, and a name with no token there is silently not
 * sent.
 */
const val EVENT_FIRST_LAUNCH = "First Launched"
const val EVENT_ACCOUNT_CREATED = "Account Created"
const val EVENT_KEYBOARD_INSTALLED = "Keyboard Installed"
const val EVENT_SKIPPED_REGISTRATION = "Skipped Registration"
const val EVENT_LOGGED_IN = "Logged In"
const val EVENT_UPGRADED_TO_PREMIUM = "Upgraded to Premium"
const val EVENT_PINGED_AFTER_DAY_7 = "Pinged After Day 7"
const val EVENT_PINGED_AFTER_DAY_30 = "Pinged After Day 30"
const val EVENT_PINGED_AFTER_DAY_60 = "Pinged After Day 60"

/**
 * InstallTracking keeps its one-time flags and install time in this preferences file.
 */
const val INSTALL_TRACKING_PREFS_FILE_NAME = "apps-flyer-prefs"
const val PREF_FIRST_LAUNCH_DONE = "first-launch-done"
const val PREF_KEYBOARD_INSTALLED_DONE = "keyboard-installed-done"
const val PREF_TIME_OF_APP_INSTALL = "time-of-app-install"
const val PREF_PINGED_AFTER_DAY_7_DONE = "pinged-after-day-7"
const val PREF_PINGED_AFTER_DAY_30_DONE = "pinged-after-day-30"
const val PREF_PINGED_AFTER_DAY_60_DONE = "pinged-after-day-60"
