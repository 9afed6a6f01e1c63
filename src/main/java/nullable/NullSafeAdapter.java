package nullable;

import fo.a0_2;
import fo.q_2;
import fo.v_2;

/**
 * Maps JSON null to null and back, so the delegate never sees null.
 */
public final class NullSafeAdapter<T> extends q_2<T> {
    public final q_2<T> delegate;

    public NullSafeAdapter(q_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(v_2 reader) {
        if (reader.P() == v_2.b_2.NULL) {
            // The null token is consumed so the reader moves past it.
            reader.B();
            return null;
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(a0_2 writer, T value) {
        if (value == null) {
            // A null value is written by the writer itself, and the delegate is skipped.
            writer.u();
        } else {
            delegate.toJson(writer, value);
        }
    }

    @Override
    public String toString() {
        return delegate + ".nullSafe()";
    }
}
