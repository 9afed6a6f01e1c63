/*
 * Inflates a video preview layout into a FrameLayout and binds its close, send-content and
 * send-link buttons and its player view. It owns one ExoPlayer for the view's lifetime. The two
 * Rect properties report the send buttons' bounds as computed by getRect. The player is stopped
 * and released when the view is detached, and a PreviewListener can be stored through setListener.
 */
package app.keyboard.listeners

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBindings
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.wellaro.android.keyboard.R
import app.viewbinding.PlayerControlsBinding
import experiments.getRect

class VideoPreviewView(
    context: Context
) : FrameLayout(context) {
    /**
     * Built once in the constructor. After onDetachedFromWindow releases it, this player cannot
     * play again.
     */
    val player: ExoPlayer = ExoPlayer.Builder(context).build()

    val binding: PlayerControlsBinding

    val touchHelper: DelayedTaskRunner

    /**
     * Recomputed on every read, so it follows the button's current layout.
     */
    val previewSendContentRect: Rect
        get() = binding.sendVideoContent.getRect()

    val previewSendLinkRect: Rect
        get() = binding.sendVideoLink.getRect()

    init {
        val layoutInflater = LayoutInflater.from(context)
        // Inflated with this as parent but not attached, so it gets FrameLayout layout params,
        // then added by hand.
        val previewView = layoutInflater.inflate(R.layout.layout_video_preview, this, false)
        addView(previewView)
        binding = run {
            // id tracks the view being looked up, so the exception names the first one missing.
            // buttons is checked for presence but not kept in the binding.
            var id = R.id.buttons
            if (ViewBindings.findChildViewById<LinearLayoutCompat>(previewView, R.id.buttons) != null) {
                id = R.id.close_preview
                val closePreview = ViewBindings.findChildViewById<AppCompatImageView>(previewView, R.id.close_preview)
                if (closePreview != null) {
                    id = R.id.send_video_content
                    val sendVideoContent = ViewBindings.findChildViewById<AppCompatImageView>(previewView, R.id.send_video_content)
                    if (sendVideoContent != null) {
                        id = R.id.send_video_link
                        val sendVideoLink = ViewBindings.findChildViewById<AppCompatImageView>(previewView, R.id.send_video_link)
                        if (sendVideoLink != null) {
                            id = R.id.video_player
                            val videoPlayer = ViewBindings.findChildViewById<PlayerView>(previewView, R.id.video_player)
                            if (videoPlayer != null) {
                                return@run PlayerControlsBinding(closePreview, sendVideoContent, sendVideoLink, videoPlayer)
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + previewView.resources.getResourceName(id))
        }
        touchHelper = DelayedTaskRunner()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // stop comes before release, which frees the player's resources.
        player.stop()
        player.release()
    }

    /**
     * Null until setListener is called.
     */
    private var listener: PreviewListener? = null

    fun setListener(listener: PreviewListener) {
        this.listener = listener
    }

    interface PreviewListener {
        fun onSendLink(content: ThemedContent.VideoContent)
        fun onSendContent(content: ThemedContent.VideoContent)
        fun onClose()
    }

}
