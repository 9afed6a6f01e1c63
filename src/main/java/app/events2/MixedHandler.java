/*
 * A multi-purpose callback selected by `kind`. `apply` reads a database's page size for kind 0;
 * for any other kind it wraps its argument in a SynchronizationException and throws it.
 * `fromBundle` rebuilds a MediaItem for kind 4 and a TrackGroupArray otherwise, passing nested
 * bundles to the creators of the nested types. The frame predicate rejects every frame, and the
 * iteration-finished callback does nothing.
 */
package app.events2;

import android.os.Bundle;

import arch.ObjectFunction;
import eventstore.EventStore;
import media.Bundleable;
import media.MediaItem;
import media.MediaMetadata;
import metadata.Id3Decoder;
import source.TrackGroup;
import source.TrackGroupArray;
import sqlite.Database;
import sync.SynchronizationException;
import transport.Encoding;
import util.BundleListUtil;
import util.FlagSet;
import util.ListenerSet;

public final class MixedHandler implements ObjectFunction, EventStore.StoreFunction, Bundleable.Creator, ListenerSet.IterationFinishedEvent, Id3Decoder.FramePredicate {
    public final int kind;

    public MixedHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch(kind) {
            case 0: return ((Database)obj).getPageSize();
            default:
                Encoding encoding = EventStore.ENCODING;
                // For this kind the argument must be a Throwable, which becomes the cause of the
                // thrown exception, so the function never returns normally.
                throw new SynchronizationException("Timed out while trying to open db.", (Throwable)obj);
        }
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch(kind){
            case 4:
                // A missing id defaults to an empty string.
                String string = bundle.getString(MediaItem.keyForField(0), "");
                Bundle liveBundle = bundle.getBundle(MediaItem.keyForField(1));
                // Each nested section is optional. A missing bundle maps to the type's UNSET or
                // EMPTY constant instead of null, so the MediaItem always receives non-null live,
                // metadata and clipping parts.
                MediaItem.LiveConfiguration liveConfiguration = liveBundle == null
                    ? MediaItem.LiveConfiguration.UNSET
                    : (MediaItem.LiveConfiguration) MediaItem.LiveConfiguration.CREATOR.fromBundle(liveBundle);
                Bundle metadataBundle = bundle.getBundle(MediaItem.keyForField(2));
                MediaMetadata mediaMetadata = metadataBundle == null
                    ? MediaMetadata.EMPTY
                    : (MediaMetadata) MediaMetadata.CREATOR.fromBundle(metadataBundle);
                Bundle clippingBundle = bundle.getBundle(MediaItem.keyForField(3));
                MediaItem.ClippingProperties clippingProperties = clippingBundle == null
                    ? MediaItem.ClippingProperties.UNSET
                    : (MediaItem.ClippingProperties) MediaItem.ClippingConfiguration.CREATOR.fromBundle(clippingBundle);
                // The third constructor argument is passed as null because nothing in the bundle
                // supplies it.
                return new MediaItem(string, clippingProperties, null, liveConfiguration, mediaMetadata);
            default:
                TrackGroupArray empty = TrackGroupArray.EMPTY;
                com.google.common.collect.s_2.b_2 guavaConstant = com.google.common.collect.s_2.C;
                // Each bundled element goes through `TrackGroup.CREATOR`. This mirrors how
                // BundleConverter builds one TrackGroup from Formats, one level up.
                return new TrackGroupArray((TrackGroup[])BundleListUtil.fromBundleList(
                    TrackGroup.CREATOR,
                    bundle.getParcelableArrayList(Integer.toString(0, 36)),
                    com.google.common.collect.g0_2.F).toArray(new TrackGroup[0]));
        }
    }

    @Override
    public final boolean evaluate(int offset, int mergePos, int mergeLength, int a0Length, int a1Length) {
        // Accepts no frame.
        return false;
    }

    @Override
    public final void onIterationFinished(Object obj, FlagSet metadata) {
    }
}
