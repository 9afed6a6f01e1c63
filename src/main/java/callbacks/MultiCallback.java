package callbacks;

import co.quavinia.fleksy.core.dictionary.SwipeTypingStrategy;
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse;
import co.quavinia.fleksy.core.keyboard.KeyboardConfiguration;
import co.quavinia.fleksy.core.prediction.model.PredictionModel;
import co.quavinia.fleksy.core.prediction.model.PredictionWordType;

import com.amazonaws.AmazonClientException;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;

import app.dictionary2.CustomDictionaryManager;

import identity.IdentityRequest;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import lc.c1_2;
import lc.e1_2;

import predictions.PredictionPublisher;

import app.keyboard.listeners.SearchController;

import app.stickers.StickerProvider;

import vr.x_2;

import zd.l_2;

/**
 * One class serves several callback interfaces. Each method casts owner to a different type, so
 * only the method matching owner's actual type may be called; the others throw ClassCastException.
 */
public final class MultiCallback implements
  io.reactivex.functions.Consumer,
  io.reactivex.functions.Function,
  ic.b_2.a_2,
  l_2.a_2,
  gf.a_2 {
  public final Object owner;

  public MultiCallback(Object owner) {
    this.owner = owner;
  }

  /**
   * If the first read returns null, j() runs and the value is read again. Whatever results, null
   * included, is passed on.
   */
  public final void requestCredentials(IdentityRequest.Callback callback) {
    final DownloadableRepo repo = (DownloadableRepo) owner;
    CredentialsCallback cb = new CredentialsCallback(repo, callback);
    S3ClientHolder holder = (S3ClientHolder) repo.clientHolder.get();
    IdentityIdConsumer action = new IdentityIdConsumer(cb);
    try {
      String token = ((CognitoCachingCredentialsProvider) holder.credentialsProvider.getValue()).c();
      if (token == null) {
        ((CognitoCachingCredentialsProvider) holder.credentialsProvider.getValue()).j();
        token = ((CognitoCachingCredentialsProvider) holder.credentialsProvider.getValue()).c();
        action.invoke(token);
      } else {
        action.invoke(token);
      }
    } catch (AmazonClientException e) {
      action.invoke(null);
    }
  }

  @Override
  public final void accept(Object point) {
    CustomDictionaryManager manager = (CustomDictionaryManager) owner;
    KeyboardConfiguration.b_2 configuration = manager.keyboardConfiguration;
    // Points are ignored until the configuration is initialised and swipe typing is enabled.
    if (configuration != null && configuration.isInitialized() && manager.settings.swipeTypingEnabled) {
      List points = x_2.h1(manager.swipePoints);
      // The points are taken before the shared list is cleared, so the next gesture starts from an
      // empty list.
      if (!points.isEmpty()) {
        manager.swipePoints.clear();
        SwipeTypingStrategy strategy = manager.swipeTypingStrategy;
        if (strategy != null) {
          String word = strategy.onMove(points, manager.editor.getText().getValue().toString(),
              ((Number) manager.editor.getSelectionStart().getValue()).intValue());
          // A prediction is published only when the strategy returns a word.
          if (word != null) {
            PredictionPublisher publisher = manager.predictionPublisher;
            List words = oi.b_2.G(new PredictionModel.Word(word, PredictionWordType.AUTO_CORRECTION, null,
                null, 12, null));
            publisher.publish(publisher.clock.nanoTime(), words);
          }
        }
      }
    }
  }

  @Override
  public final Object apply(Object t) {
    SearchController controller = (StickerProvider) owner;
    GifResponse response = (GifResponse) t;
    return response.toBaseResults(controller.sourceName());
  }

  @Override
  public final Object d(gf.i_2 task) {
    // Counts down whatever the task outcome and returns null.
    CountDownLatch latch = (CountDownLatch) owner;
    latch.countDown();
    return null;
  }

  @Override
  public final void invoke(Object listener) {
    c1_2 info = (c1_2) owner;
    e1_2.b_2 eventListener = (e1_2.b_2) listener;
    eventListener.o(info.i.d);
  }

  @Override
  public final Object execute() {
    return ((hc.d_2) this.owner).d();
  }
}
