/*
 * Callbacks for dismissal and for submitting a Feedback result.
 */
package app.feedback2

import com.wellaro.sdk.core.icore.Feedback

public interface FeedbackListener {
    public fun onDismiss()
    public fun onFeedback(feedback: Feedback)
}
