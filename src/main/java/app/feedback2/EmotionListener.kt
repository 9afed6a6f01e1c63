/*
 * Callback for reporting which Emotion a user has picked.
 */
package app.feedback2

import com.wellaro.sdk.core.tone.models.Emotion

public interface EmotionListener {
    public fun onEmotionSelected(emotion: Emotion)
}
