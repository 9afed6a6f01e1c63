/*
 * Bundle and cursor adapters selected by `kind`. `fromBundle` rebuilds clipping properties for
 * kind 3 and audio attributes for any other kind. `apply` returns null for kind 0; otherwise it
 * reads the first column of the cursor's next row as a Long. Each call depends only on `kind` and
 * its argument.
 */
package app.events2;

import android.database.Cursor;
import android.os.Bundle;

import arch.ObjectFunction;
import audio.AudioAttributes;
import eventstore.EventStore;
import media.Bundleable;
import media.MediaItem;
import transport.Encoding;
import util.Checks;

public final class CursorBundleMapper implements ObjectFunction, EventStore.StoreFunction, Bundleable.Creator {
    public final int kind;

    public CursorBundleMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch(kind){
            case 3:
                MediaItem.ClippingConfiguration.Builder builder = new MediaItem.ClippingConfiguration.Builder();
                long startPositionUs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(0), 0L);
                // The start position defaults to 0 and must not be negative.
                Checks.checkArgument(startPositionUs >= 0L);
                builder.startPosition = startPositionUs;
                long endPositionUs = bundle.getLong(MediaItem.ClippingConfiguration.keyForField(1), Long.MIN_VALUE);
                // `Long.MIN_VALUE` marks an unset end position and is also the default for a
                // missing key. Any other end must be non-negative, so -5 is rejected while a
                // missing key passes.
                Checks.checkArgument(endPositionUs == Long.MIN_VALUE || endPositionUs >= 0L);
                builder.endPosition = endPositionUs;
                builder.relativeToLiveWindow = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(2), false);
                builder.relativeToDefaultPosition = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(3), false);
                builder.startsAtKeyFrame = bundle.getBoolean(MediaItem.ClippingConfiguration.keyForField(4), false);
                // Boolean flags that are not set default to false. A bundle with no keys therefore
                // yields a clip from 0 to an unset end with every flag off.
                return new MediaItem.ClippingProperties(builder);
            default:
                // Each of the four ints has its own fallback when its key is absent: 0 for the
                // first two and 1 for the last two. The `containsKey` checks are needed because a
                // plain `getInt` would return 0 for the last two as well.
                return new AudioAttributes(
                    bundle.containsKey(AudioAttributes.keyForField(0)) ? bundle.getInt(AudioAttributes.keyForField(0)) : 0,
                    bundle.containsKey(AudioAttributes.keyForField(1)) ? bundle.getInt(AudioAttributes.keyForField(1)) : 0,
                    bundle.containsKey(AudioAttributes.keyForField(2)) ? bundle.getInt(AudioAttributes.keyForField(2)) : 1,
                    bundle.containsKey(AudioAttributes.keyForField(3)) ? bundle.getInt(AudioAttributes.keyForField(3)) : 1);
        }
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                return null;
            default:
                Cursor cursor = (Cursor) obj;
                Encoding encoding = EventStore.ENCODING;
                // Only one row is read. An empty cursor yields `0L` rather than null.
                return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
        }
    }
}
