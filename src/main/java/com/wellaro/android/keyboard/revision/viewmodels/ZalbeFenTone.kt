/*
 * Wraps a Tone as ZalbeFenData, with the data type defaulting to TONE_CARD and the intro flag to
 * false.
 */
package com.wellaro.android.keyboard.revision.viewmodels

import com.wellaro.android.keyboard.revision.viewmodels.ZalbeFenViewModel.ZalbeFenData.RevisionDataType
import com.wellaro.android.keyboard.tone.models.Tone

data class ZalbeFenTone(
    val tone: Tone,
    override val revisionDataType: RevisionDataType = RevisionDataType.TONE_CARD,
    override val showZalbeFenIntro: Boolean = false
) : ZalbeFenViewModel.ZalbeFenData
