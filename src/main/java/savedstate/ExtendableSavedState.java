/*
 * A view saved state that carries, alongside the parent state, a map from string keys to Bundles.
 * writeToParcel writes the parent state, then the entry count, then all keys as one array and all
 * values as one typed array. The parcel constructor reads those items back in the same order.
 * CREATOR picks that constructor, with a null class loader when none is given.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public static final Creator<ExtendableSavedState> CREATOR = new ClassLoaderCreator<ExtendableSavedState>() {
        @Override
        public final ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
            return new ExtendableSavedState(in, loader);
        }

        @Override
        public final ExtendableSavedState[] newArray(int size) {
            return new ExtendableSavedState[size];
        }

        @Override
        public final ExtendableSavedState createFromParcel(Parcel in) {
            return new ExtendableSavedState(in, null);
        }
    };
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable superState) {
        super(superState);
        // Starts empty; callers fill the map before the state is written.
        this.states = new SimpleArrayMap<>();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("ExtendableSavedState{");
        builder.append(Integer.toHexString(System.identityHashCode(this)));
        builder.append(" states=");
        builder.append(states);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The order here must match the parcel constructor exactly: super state, count, keys, then
        // values.
        out.writeParcelable(getSuperState(), flags);

        int size = states.size();
        out.writeInt(size);

        String[] keys = new String[size];
        Bundle[] values = new Bundle[size];

        for (int i = 0; i < size; i++) {
            keys[i] = states.keyAt(i);
            values[i] = states.valueAt(i);
        }

        out.writeStringArray(keys);
        // The values are written with writeTypedArray, and the constructor reads them with
        // readTypedArray and Bundle.CREATOR.
        out.writeTypedArray(values, 0);
    }

    public ExtendableSavedState(Parcel in, ClassLoader classLoader) {
        super(in, classLoader);
        // The count is read first because readStringArray and readTypedArray fill arrays allocated
        // beforehand, whose lengths must match what was written.
        int size = in.readInt();

        String[] keys = new String[size];
        in.readStringArray(keys);

        Bundle[] values = new Bundle[size];
        in.readTypedArray(values, Bundle.CREATOR);

        // The map is created with capacity for the entry count; the pairs are then restored by
        // index, keys[i] paired with values[i].
        states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            states.put(keys[i], values[i]);
        }
    }
}
