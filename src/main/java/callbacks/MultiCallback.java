/*
 * Turns three unrelated asynchronous results into actions, with each callback method casting the
 * shared owner to the type it needs. As an RxJava consumer it feeds buffered swipe points to the
 * swipe strategy and publishes any word it returns. As an RxJava function it maps a GIF response
 * to results. As a Play Services continuation it releases a latch. Each instance works for only
 * the one method whose cast matches its owner; any other call throws ClassCastException.
 */
package callbacks;

import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy;
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse;
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration;
import co.quavinia.fleksy.core.prediction.model.PredictionModel;
import co.quavinia.fleksy.core.prediction.model.PredictionWordType;

import app.dictionary2.CustomDictionaryManager;
import app.prediction.PredictionClickHandler;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import kotlin.collections.CollectionsKt;

import app.keyboard.listeners.SearchController;

import app.stickers.StickerProvider;

public final class MultiCallback implements
  io.reactivex.functions.Consumer,
  io.reactivex.functions.Function,
  Continuation {
  public final Object owner;

  public MultiCallback(Object owner) {
    this.owner = owner;
  }

  /**
   * The emitted value is ignored; the tick only triggers processing of whatever swipe points the
   * manager has buffered so far. If the configuration is not ready, points are not cleared and
   * keep accumulating until a later tick.
   */
  @Override
  public final void accept(Object point) {
    CustomDictionaryManager manager = (CustomDictionaryManager) owner;
    KeyboardConfiguration.ExternalNlp configuration = manager.getConfiguration();
    if (configuration != null && configuration.isInitialized() && manager.isSwipeStrategyEnabled()) {
      // The snapshot is taken before the shared buffer is cleared, so the strategy gets the points
      // even though the buffer is emptied next; with a null strategy, they are dropped.
      List points = CollectionsKt.toList(manager.getSwipePoints());
      if (!points.isEmpty()) {
        manager.getSwipePoints().clear();
        SwipeTypingStrategy strategy = manager.getSwipeTypingStrategy();
        if (strategy != null) {
          // The strategy sees the points together with the current text and cursor position, e.g.
          // text "hel" with selection start 3.
          String word = strategy.onMove(points, manager.getCurrentTextMonitor().getText().getValue().toString(),
              ((Number) manager.getCurrentTextMonitor().getSelectionStart().getValue()).intValue());
          if (word != null) {
            PredictionClickHandler publisher = manager.getTopBarManager();
            List words = CollectionsKt.listOf(new PredictionModel.Word(word, PredictionWordType.AUTO_CORRECTION, null,
                null));
            // A result replaces the predictions as a single AUTO_CORRECTION word, stamped with the
            // manager's nanosecond clock.
            publisher.updatePredictions(manager.getTimeProvider().nanoTime(), words);
          }
        }
      }
    }
  }

  /**
   * Converts the GIF response using the provider's current theme, so the results follow the theme
   * that is active when the response arrives.
   */
  @Override
  public final Object apply(Object t) {
    SearchController controller = (StickerProvider) owner;
    GifResponse response = (GifResponse) t;
    return response.toBaseResults(controller.currentTheme());
  }

  /**
   * Counts down on completion whether the task succeeded or failed, so a thread waiting on the
   * latch is released either way.
   */
  @Override
  public final Object then(Task task) {
    CountDownLatch latch = (CountDownLatch) owner;
    latch.countDown();
    return null;
  }
}
