/*
 * Handles clicks that pass a captured value on to a consumer, chosen by kind. Kind 0 emits the
 * holder's current item on an event subject. Any other kind passes the captured layout name to the
 * picker fragment's selection callback.
 */
package app.keyboard.listeners;

import android.view.View;

import events.EventSource;
import kotlin.jvm.internal.Intrinsics;
import layoutpicker.LayoutPickerFragment;
import subjects.EventSubject;

public final class PairClickListener implements View.OnClickListener {
    // Selects which of the click actions below runs.
    public final int kind;
    public final Object first;
    public final Object second;

    public PairClickListener(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Stored as an EventSource but cast to EventSubject to emit, so the object given
                // must really be an EventSubject.
                EventSource subject = (EventSource) first;
                ItemHolder holder = (ItemHolder) second;
                Intrinsics.checkNotNullParameter(subject, "$subject");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The item is read at click time, not at construction, so a holder rebound to
                // another row emits its latest item.
                Object item = holder.item;
                if (item == null) {
                    // An item that was never assigned ends the click with an exception naming
                    // item, and nothing is emitted.
                    Intrinsics.throwUninitializedPropertyAccessException("item");
                    throw null;
                }
                ((EventSubject) subject).emit(item);
                return;
            }
            default: {
                LayoutPickerFragment picker = (LayoutPickerFragment) first;
                String layout = (String) second;
                int defaultValue = LayoutPickerFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(picker, "this$0");
                Intrinsics.checkNotNullParameter(layout, "$layout");
                // The layout string is fixed at construction, so each button carries its own
                // layout name.
                picker.onLayoutSelected.invoke(layout);
                return;
            }
        }
    }
}
