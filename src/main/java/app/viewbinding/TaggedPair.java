/*
 * Works as a plain value pair, a string resource resolver, a key-and-builder for applyTo, or the
 * owner of a latch for a background task, depending on the constructor. Value equality, hashing
 * and the Pair text apply only to kind 1; other kinds fall back to identity. first and second are
 * mutable, so a kind-1 pair used as a hash key must not change.
 */
package app.viewbinding;

import android.content.Context;
import android.content.res.Resources;

import arguments.ArgumentBuilder;

import com.wellaro.sdk.R;

import common.Preconditions;

import java.util.concurrent.CountDownLatch;
import java.util.Objects;
import java.util.concurrent.FutureTask;

import pairs.PairValue;

import results.ResultCallable;

import app.auth.AppContextProvider;
import app.auth.TaskCallback;

import values.Pairable;
import values.ValueHolder;

/*
 * Multi-purpose holder; kind 1 acts as a pair, kind 2 waits on a background task,
 * kind 3 resolves string resources by name.
 */
public final class TaggedPair implements Pairable {
    public final int kind;
    public Object first;
    public Object second;

    /**
     * General constructor; applyTo relies on first being an ArgumentBuilder and second the key
     * string, whatever kind is passed.
     */
    public TaggedPair(int i, Object alpha, Object beta) {
        this.kind = i;
        this.first = alpha;
        this.second = beta;
    }

    public TaggedPair(Context ctx) {
        this.kind = 3;
        Preconditions.checkNotNull(ctx);
        Resources res = ctx.getResources();
        this.first = res;
        // The package name is taken from a known string resource, so later name lookups search
        // that resource package.
        this.second = res.getResourcePackageName(R.string.common_google_play_services_unknown_issue);
    }

    public final String getStringByName(String str) {
        int resId = ((Resources) this.first).getIdentifier(str, "string", (String) this.second);
        // getIdentifier returns 0 for an unknown name, which comes back as null instead of an
        // exception.
        if (resId == 0) {
            return null;
        }
        return ((Resources) this.first).getString(resId);
    }

    @Override // values.Pairable
    public final ArgumentBuilder applyTo(ValueHolder value) {
        ((ArgumentBuilder) this.first).putValue((String) this.second, value);
        // Returns the same builder it wrote into, so calls can be chained.
        return (ArgumentBuilder) this.first;
    }

    public TaggedPair() {
        // Both values start null, and two such pairs compare equal.
        this.kind = 1;
    }

    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 1:
                return "Pair{" + this.first + " " + this.second + "}";
            default:
                return super.toString();
        }
    }

    public TaggedPair(TaskCallback taskCallback) {
        this.kind = 2;
        this.second = new CountDownLatch(1);
        // The task starts before this constructor returns and receives this object; the latch
        // starts at one.
        AppContextProvider.getExecutor().execute(new FutureTask<>(new ResultCallable(this, taskCallback)));
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        switch (this.kind) {
            case 1:
                if (!(obj instanceof TaggedPair)) {
                    return false;
                }
                TaggedPair other = (TaggedPair) obj;
                // A kind-1 pair equals only another kind-1 pair with equal first and second
                // values, nulls included.
                return other.kind == 1 && Objects.equals(this.first, other.first) && Objects.equals(this.second, other.second);
            default:
                return super.equals(obj);
        }
    }

    @Override // java.lang.Object
    public final int hashCode() {
        switch (this.kind) {
            case 1:
                int i2 = 0;
                int value = this.first == null ? 0 : this.first.hashCode();
                if (this.second != null) {
                    i2 = this.second.hashCode();
                }
                // XOR of the two hashes, with null counting as 0, so swapping first and second
                // gives the same hash; a first hash of 5 with a null second gives 5.
                return value ^ i2;
            default:
                return super.hashCode();
        }
    }
}
