/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer. The int kind chooses how each
 * emitted value is cast before it is passed on, so a value of the wrong type throws
 * ClassCastException. The function is checked for null on every call, not at construction.
 */
package app.language3;

import android.graphics.drawable.BitmapDrawable;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

public final class FunctionConsumer implements Consumer<Object> {
    public final int kind;
    public final Function1 function;

    public FunctionConsumer(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object value) {
        // kind 0 forwards a progress value, any other kind forwards a decoded drawable
        switch (this.kind) {
            case 0:
                Function1 updateProgress = this.function;
                Integer progress = (Integer) value;
                Intrinsics.checkNotNullParameter(updateProgress, "$updateProgress");
                // A null progress value throws here before the function sees it, whereas the
                // default branch passes a null drawable through unchecked.
                Intrinsics.checkNotNullExpressionValue(progress, "it");
                updateProgress.invoke(progress);
                return;
            default:
                Function1 onDrawable = this.function;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) value;
                Intrinsics.checkNotNullParameter(onDrawable, "$tmp0");
                onDrawable.invoke(bitmapDrawable);
                return;
        }
    }
}
