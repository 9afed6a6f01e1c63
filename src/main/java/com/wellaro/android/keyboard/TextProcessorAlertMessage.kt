/*
 * Pairs an alert with the text that is meant to replace it.
 */
package com.wellaro.android.keyboard

import com.wellaro.icore.Alert

data class TextProcessorAlertMessage(var replaceText: String, var alert: Alert)
