/*
 * Implements three callback interfaces, and `kind` picks the behaviour of `fromBundle`. That
 * method rebuilds either a StarRating or a TrackGroup from a Bundle. `invoke` reports a player
 * error caused by a timeout to a listener, and `apply` reads a database's read-only flag. The only
 * state is `kind`, so an instance can be reused across calls.
 */
package app.events2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import arch.ObjectFunction;
import formats.FormatCreator;
import media.Bundleable;
import media.Format;
import media.OperationTimeoutException;
import media.Player;
import media.PlayerException;
import media.PlayerImpl;
import media.StarRating;
import source.TrackGroup;
import sqlite.Database;
import util.BundleListUtil;
import util.Checks;
import util.ListenerSet;

public final class BundleConverter implements ObjectFunction, ListenerSet.Event, Bundleable.Creator {
    public final int kind;

    public BundleConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch(kind){
            case 3:
                // Key 0 must hold rating type 2. Any other value fails the check, including a
                // missing key, which reads as -1. This rejects a bundle for a different rating
                // kind before its fields are read.
                Checks.checkArgument(bundle.getInt(StarRating.keyForField(0), -1) == 2);
                int maxStars = bundle.getInt(StarRating.keyForField(1), 5);
                float starRating = bundle.getFloat(StarRating.keyForField(2), -1.0f);
                // A missing rating reads as -1.0f and gives an unrated StarRating. For example, a
                // bundle with only a maximum of 5 yields an unrated five-star rating, and
                // `maxStars` itself defaults to 5.
                return starRating == -1.0f ? new StarRating(maxStars) : new StarRating(maxStars, starRating);
            default:
                FormatCreator creator = Format.CREATOR;
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
                com.google.common.collect.s_2.b_2 guavaConstant = com.google.common.collect.s_2.C;
                // Each bundled element is rebuilt with `Format.CREATOR`, and the resulting list is
                // copied into an array for the TrackGroup.
                List list = BundleListUtil.fromBundleList(creator, parcelableArrayList, com.google.common.collect.g0_2.F);
                return new TrackGroup((Format[]) list.toArray(new Format[0]));
        }
    }

    @Override
    public final void invoke(Object obj) {
        Player.Listener listener = (Player.Listener) obj;
        int i = PlayerImpl.INIT_FLAG;
        OperationTimeoutException timeout = new OperationTimeoutException(1);
        // A new exception is built on each call, so every listener the event is sent to gets its
        // own instance.
        listener.onPlayerError(new PlayerException(2, timeout, 1003));
    }

    @Override
    public final Object apply(Object obj) {
        return ((Database)obj).isReadOnly();
    }
}
