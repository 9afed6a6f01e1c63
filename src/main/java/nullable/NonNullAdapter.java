package nullable;

import android.support.v4.media.b_2;

import fo.a0_2;
import fo.q_2;
import fo.s_2;
import fo.v_2;

/**
 * Rejects null in both directions and otherwise defers to the delegate.
 */
public final class NonNullAdapter<T> extends q_2<T> {
    public final q_2<T> delegate;

    public NonNullAdapter(q_2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public T fromJson(v_2 reader) {
        // Only peeks, so a rejected null is not consumed from the reader.
        if (reader.P() == v_2.b_2.NULL) {
            throw new s_2(b_2.a("Unexpected null at ").append(reader.k()).toString());
        }
        return delegate.fromJson(reader);
    }

    @Override
    public void toJson(a0_2 writer, T value) {
        // The check runs before the delegate, so the delegate never receives null.
        if (value == null) {
            throw new s_2(b_2.a("Unexpected null at ").append(writer.k()).toString());
        }
        delegate.toJson(writer, value);
    }

    @Override
    public String toString() {
        return delegate + ".nonNull()";
    }
}
