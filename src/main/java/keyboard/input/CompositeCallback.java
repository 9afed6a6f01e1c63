/*
 * One class serves five listener interfaces, and each method casts the stored first and second
 * objects to the types that interface needs. onItem forwards an item to both stored listeners,
 * first and then second. execute asks a StoreWriter's backend to persist a TransportRecord and
 * returns the result. onApplyInsets passes the decoration, the stored view, the given view and the
 * insets to KeyboardWindowDecoration. kind is read only by invoke.
 */
package keyboard.input;

import android.util.SparseArray;
import android.view.View;

import analytics.Collector;
import analytics.Observer;

import app.reactive.Item;
import app.reactive.Source;

import records.TransportRecord;

import store.StoreWriter;

import sync.Guard;

import util.Flags;
import util.Listeners;

import view.iterators.InsetsApplyListener;
import view.iterators.ViewInsets;

// Callback for several listener interfaces; kind selects the behaviour where it differs.
public final class CompositeCallback implements InsetsApplyListener, Guard.Task, Listeners.Event, Listeners.IterationFinished, Source.Listener {
    public final int kind;
    public final Object first;
    public final Object second;

    public CompositeCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // util.Listeners.IterationFinished
    public final void onIterationFinished(Object obj, Flags flags) {
        Collector collector = (Collector) this.first;
        Observer observer = (Observer) obj;
        SparseArray<Observer.Moment> sparseArray = collector.moments;
        // Builds a new array sized to the flag count, holding, under each flag key, the moment the
        // collector stores for that key. A key with no stored moment throws NullPointerException
        // at getClass.
        SparseArray sparseArray2 = new SparseArray<>(flags.size());
        for (int i = 0; i < flags.size(); i++) {
            int keyAt = flags.get(i);
            Observer.Moment moment = sparseArray.get(keyAt);
            moment.getClass();
            sparseArray2.append(keyAt, moment);
        }
        observer.getClass();
    }

    @Override // app.reactive.Source.Listener
    public final void onItem(Item item) {
            ((Source.Listener) this.first).onItem(item);
            ((Source.Listener) this.second).onItem(item);
    }

    @Override // sync.Guard.Task
    public final Object execute() {
        StoreWriter storeWriter = (StoreWriter) this.first;
        TransportRecord transportRecord = (TransportRecord) this.second;
        return storeWriter.backend.persist(transportRecord);
    }

    @Override // util.Listeners.Event
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 3:
                ((Observer) obj).getClass();
                return;
            default:
                ((Observer) obj).getClass();
                return;
        }
    }

    @Override // view.iterators.InsetsApplyListener
    public final ViewInsets onApplyInsets(View view, ViewInsets insets) {
        return KeyboardWindowDecoration.onWindowInsets((KeyboardWindowDecoration) this.first, (View) this.second, view, insets);
    }
}
