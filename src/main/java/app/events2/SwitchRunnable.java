/*
 * A deferred callback whose work is chosen by `kind`: delivering an audio error, applying a newly
 * extracted seek map to a progressive media period, or reporting that video was disabled. `target`
 * and `payload` are cast to whatever the chosen case needs. Each run performs the one case set at
 * construction.
 */
package app.events2;

import java.util.ArrayList;

import audio.AudioRendererListener;
import decoder.DecoderCounters;
import extractor.SeekMap;
import source.ProgressivePeriod;
import source.ProgressiveSource;
import util.Platform;
import video.VideoRendererListener;

public final class SwitchRunnable implements Runnable {
    // Selects which of the callbacks in run() is performed.
    public final int kind;
    public final Object target;
    public final Object payload;

    public SwitchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((SqlBridgeA) target).getClass();
                new ArrayList<>(0);
                throw null;
            }
            case 1: {
                Exception e = (Exception) payload;
                AudioRendererListener.EventDispatcher a = (AudioRendererListener.EventDispatcher) target;
                int i = Platform.SDK_INT;
                // The error reaches the listener on whichever thread runs this runnable.
                a.listener.onAudioError(e);
                break;
            }
            case 2: {
                ProgressivePeriod player = (ProgressivePeriod) target;
                SeekMap timeline = (SeekMap) payload;
                // When ICY headers are present, the period stores an unseekable map in place of
                // the extracted one. The duration below still comes from the extracted map.
                player.seekMap = player.icyHeaders == null
                    ? timeline
                    : new SeekMap.Unseekable(-9223372036854775807L);
                player.durationUs = timeline.getDurationUs();
                // Live when neither the length nor the duration is known.
                player.isLive =
                    player.length == -1L
                        && timeline.getDurationUs() == -9223372036854775807L;
                // For example, a length of -1 together with an unset map duration makes `isLive`
                // true and sets `dataType` to 7; any other combination sets 1.
                int state = player.isLive ? 7 : 1;
                player.dataType = state;
                ((ProgressiveSource) player.listener).onSourceInfoRefreshed(
                    player.durationUs,
                    timeline.isSeekable(),
                    player.isLive);
                // Preparation is finished only if it has not happened yet; an already prepared
                // period just gets the refreshed info.
                if (!player.prepared) {
                    player.maybeFinishPrepare();
                }
                break;
            }
            default: {
                VideoRendererListener.EventDispatcher a = (VideoRendererListener.EventDispatcher) target;
                DecoderCounters params = (DecoderCounters) payload;
                synchronized (params) {
                    // Makes pending counter updates visible.
                }
                VideoRendererListener self = a.listener;
                int i = Platform.SDK_INT;
                // The listener receives the same counters object that was synchronized on above.
                self.onVideoDisabled(params);
                break;
            }
        }
    }
}
