/*
 * Holds three AppCompatImageViews and an ExoPlayer PlayerView, all assigned once by the
 * constructor; unlike most bindings here, it keeps no separate root view field.
 */
package app.viewbinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.exoplayer2.ui.PlayerView;

public final class PlayerControlsBinding {
    public final AppCompatImageView firstImageView;
    public final AppCompatImageView secondImageView;
    public final AppCompatImageView thirdImageView;
    public final PlayerView playerView;

    public PlayerControlsBinding(AppCompatImageView firstImageView, AppCompatImageView secondImageView, AppCompatImageView thirdImageView, PlayerView playerView) {
        this.firstImageView = firstImageView;
        this.secondImageView = secondImageView;
        this.thirdImageView = thirdImageView;
        this.playerView = playerView;
    }
}
