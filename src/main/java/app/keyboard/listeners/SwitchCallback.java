/*
 * Serves four callback interfaces from one captured target. accept with kind 0 takes a chosen
 * search result. Video results replace the result lists with an inline video preview that has
 * close, send, next and tap-to-play handlers, and other results go to the controller's showResult.
 * Any other kind reports a text change on a presenter. onStateChanged registers a parsed key
 * string when the state turns on, and onSuccess hands a Boolean to the remote config manager.
 */
package app.keyboard.listeners;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.viewbinding.ExpressionSearchBinding;
import app.viewbinding.PlayerControlsBinding;

import channels.ChannelFactory;

import co.quavinia.fleksy.core.themes.KeyboardTheme;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.firebase.perf.config.RemoteConfigManager;

import functions.ValueConsumer;
import java.util.Collections;
import kotlin.jvm.internal.Intrinsics;
import monitoring.StateMonitor;
import notifiers.ChangeNotifier;
import parsing.KeyParts;
import player.MediaEntry;
import player.VideoPlayer;
import search.BaseSearchPresenter;
import search.TextSearchPresenter;
import services.ServiceHelper;
import tasks.SuccessListener;

public final class SwitchCallback implements ValueConsumer, StateMonitor.Listener, ChangeNotifier.Callback, SuccessListener {
    // Selects which of the accept actions below runs.
    public final int kind;
    /**
     * Each method reads this differently: a controller or presenter in accept, a string in
     * onStateChanged, and a RemoteConfigManager in onSuccess.
     */
    public final Object target;

    public SwitchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0: {
                SearchController controller = (SearchController) target;
                ThemedContent content = (ThemedContent) value;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                Intrinsics.checkNotNullExpressionValue(content, "it");
                if (content instanceof ThemedContent.VideoContent) {
                    ThemedContent.VideoContent video = (ThemedContent.VideoContent) content;
                    ExpressionSearchBinding binding = controller.binding;
                    if (binding != null) {
                        // 4 is View.INVISIBLE, so the lists keep their layout space but are hidden
                        // behind the preview.
                        binding.labelList.setVisibility(4);
                        binding.resultsList.setVisibility(4);
                    }
                    ExpressionSearchBinding containerBinding = controller.binding;
                    if (containerBinding != null) {
                        FrameLayout container = containerBinding.container;
                        if (container != null) {
                            // Earlier views are removed first, so only the new preview shows in
                            // the container.
                            container.removeAllViews();
                            container.setVisibility(0);
                            Context context = container.getContext();
                            Intrinsics.checkNotNullExpressionValue(context, "parent.context");
                            VideoPreviewView preview = new VideoPreviewView(context);
                            container.addView(preview);
                            preview.setListener(controller.previewListener);
                            KeyboardTheme theme = controller.currentTheme();
                            BaseMedia media = collections.ListUtils.firstOrNull(video.videos);
                            String url;
                            // The first video file's URL is used. If there are no files or that
                            // URL is null, the result's link is used instead; with neither, no
                            // player is prepared.
                            if (media == null || (url = media.url) == null) {
                                url = video.link;
                            }
                            if (url != null) {
                                VideoPlayer player = preview.player;
                                MediaEntry.Builder builder = new MediaEntry.Builder();
                                builder.uri = Uri.parse(url);
                                MediaEntry item = builder.build();
                                player.getClass();
                                player.setEntries(Collections.singletonList(item));
                                player.setPlayWhenReady(true);
                                player.setRepeatMode(2);
                                player.prepare();
                                PlayerControlsBinding controls = preview.binding;
                                AppCompatImageView closeButton = controls.closeButton;
                                closeButton.setColorFilter(theme.getKeyLetters());
                                // Close gets a listener bound to the preview; send and next get
                                // listeners bound to the preview and this video.
                                closeButton.setOnClickListener(new ActionClickListener(0, preview));
                                controls.sendButton.setOnClickListener(new DataClickListener(0, preview, video));
                                controls.nextButton.setOnClickListener(new ClickListener(0, preview, video));
                                PlayerView playerView = controls.playerView;
                                playerView.setPlayer(preview.player);
                                // The player's built-in controls are off; taps on the video
                                // surface go to DispatchClickListener kind 1 instead.
                                playerView.setUseController(false);
                                View videoSurfaceView = playerView.getVideoSurfaceView();
                                if (videoSurfaceView != null) {
                                    // The outline provider, together with clipToOutline, clips the
                                    // video surface to the preview's outline shape.
                                    videoSurfaceView.setOutlineProvider(preview.outlineProvider);
                                    videoSurfaceView.setClipToOutline(true);
                                    videoSurfaceView.setOnClickListener(new DispatchClickListener(1, preview));
                                }
                                // Playback is requested again after the player is attached to the
                                // player view.
                                preview.player.setPlayWhenReady(true);
                            }
                            // Set whenever a preview was added to the container, even when no
                            // playable URL was found.
                            controller.videoPreview = preview;
                        }
                    }
                } else {
                    // Non-video results skip the preview entirely.
                    controller.showResult(content);
                }
                return;
            }
            default: {
                BaseSearchPresenter host = (TextSearchPresenter) target;
                CharSequence sequence = (CharSequence) value;
                Intrinsics.checkNotNullParameter(host, "this$0");
                // The changed text is not forwarded; the subject only receives TRUE.
                host.textChanged.emit(Boolean.TRUE);
                return;
            }
        }
    }

    @Override
    public final void onStateChanged(boolean enabled) {
        String url = (String) target;
        int defaultValue = ServiceHelper.DEFAULT_VALUE;
        // Nothing happens when the state turns off.
        if (enabled) {
            try {
                KeyParts parsed = new KeyParts(url);
                // Registration needs both a prefix and a suffix; a string with either missing is
                // skipped.
                if ((parsed.prefix != null && parsed.suffix != null ? 1 : 0) != 0) {
                    ChannelFactory.register(parsed.raw, parsed.toString());
                }
            } catch (Exception exception) {
                // Values that cannot be parsed are ignored.
            }
        }
    }

    @Override
    public final void onSuccess(Object value) {
        // Passes the target and the Boolean result on to RemoteConfigManager.a.
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) value);
    }
}
