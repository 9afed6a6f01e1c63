/*
 * A callback adapter whose `fromBundle` depends on `kind`. Kind 2 decodes a HeartRating; any other
 * kind reads the shared rating-type key and dispatches to the matching rating creator. `apply`
 * lists the transport contexts that have at least one event. `accept` releases a composite
 * source's child, and the tab callback does nothing with its argument.
 */
package app.events2;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.wellaro.host.welcome.WelcomeCarouselActivity;

import arch.ObjectFunction;
import eventstore.EventStore;
import media.Bundleable;
import media.HeartRating;
import media.PercentRating;
import media.StarRating;
import media.ThumbRating;
import source.CompositeSource;
import text.StringHelper;
import transport.Encoding;
import util.Checks;
import util.ValueConsumer;

public final class MultiCallback implements ObjectFunction, EventStore.StoreFunction, Bundleable.Creator, ValueConsumer, com.google.android.material.tabs.e_2.b_2 {
    // Selects which creator fromBundle acts as.
    public final int kind;

    public MultiCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        ((CompositeSource.ChildSource)obj).source.release();
    }

    @Override
    public final Object apply(Object obj) {
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.ENCODING;
        // The join keeps only contexts that some event references, and `distinct` merges a context
        // shared by many events into one row. The rows are then mapped by `QueryMapper(4)` inside
        // `tryWithCursor`.
        return EventStore.tryWithCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                new String[0]), new QueryMapper(4));
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (kind){
            case 2:
                // The type key must equal 0, the heart rating type. A missing key reads as -1 and
                // fails the check.
                Checks.checkArgument(bundle.getInt(HeartRating.keyForField(0), -1) == 0);
                // The rated flag chooses the constructor. An unrated bundle yields an unrated
                // HeartRating, and the heart value key is read only when the rating is set,
                // defaulting to false.
                return bundle.getBoolean(HeartRating.keyForField(1), false)
                    ? new HeartRating(bundle.getBoolean(HeartRating.keyForField(2), false))
                    : new HeartRating();
            default:
                // The type selects the creator: for example, 3 goes to `ThumbRating.CREATOR`. A
                // missing key reads as -1 and ends in the exception below.
                int type = bundle.getInt(Integer.toString(0, 36), -1);
                switch (type) {
                    case 0: return HeartRating.CREATOR.fromBundle(bundle);
                    case 1: return PercentRating.CREATOR.fromBundle(bundle);
                    case 2: return StarRating.CREATOR.fromBundle(bundle);
                    case 3: return ThumbRating.CREATOR.fromBundle(bundle);
                    default: throw new IllegalArgumentException(StringHelper.concat(44, "Encountered unknown rating type: ", type));
                }
        }
    }

    @Override
    public final void g(TabLayout.f_2 obj) {
        int i = WelcomeCarouselActivity.PAGE_COUNT;
    }
}
