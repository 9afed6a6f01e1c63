/*
 * Observable of an EditText's text. Its nested TextChangeListener is a TextWatcher that pushes the
 * current CharSequence to an observer on every change until it is disposed.
 */
package app.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.disposable.DisposableBase;

import observable.Observable;

import observers.Observer;

public final class TextChangeObservable extends Observable<CharSequence> {
  public final TextView view;

  public TextChangeObservable(EditText editText) {
    view = editText;
  }

  public static final class TextChangeListener extends DisposableBase implements TextWatcher {
    public final Observer<? super CharSequence> observer;
    public final TextView view;

    public TextChangeListener(TextView view, Observer<? super CharSequence> observer) {
      this.view = view;
      this.observer = observer;
    }

    /**
     * Only onTextChanged emits. The before and after callbacks are left empty so each edit yields
     * one value.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
      // After disposal the watcher stays attached but stops emitting.
      if (!isDisposed()) {
        observer.onNext(s);
      }
    }
  }
}
