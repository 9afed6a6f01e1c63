/*
 * Kind-tagged callback holder whose methods each cast the target to the type they need. a derives
 * frame timing on a video frame release helper from the display's refresh rate. d handles the
 * outcome of a Crashlytics report send task. apply maps a GifResponse to base results for the
 * keyboard controller, and the other methods forward an exception, a playback state or a
 * completion signal.
 */
package app.tasks;

import ae.m_2;

import android.util.Log;
import android.view.Display;

import co.quavinia.fleksy.core.common.RxUtils;
import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse;

import gf.i_2;

import hs.k_2;

import java.io.File;

import kh.c0_2;

import lc.c1_2;
import lc.e1_2;

import pc.g_2;

import zd.l_2;

import keyboard.gifs.KeyboardController;

public final class DisplayCallbackAdapter implements br.a_2, br.e_2, l_2.a_2, zd.e_2, m_2.b_2.a_2, gf.a_2 {
  public final int kind;

  public final Object target;

  public DisplayCallbackAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  public final void a(Display display) {
    m_2 this_VideoFrameReleaseHelper = (m_2) this.target;
    if (display != null) {
      // The frame period in nanoseconds is 1e9 divided by the refresh rate, truncated to a long:
      // at 60 Hz it is 16666666, and the next line sets l to 80 percent of that, 13333332.
      this_VideoFrameReleaseHelper.k = this_VideoFrameReleaseHelper.l = (long)(1.0E9D / display.getRefreshRate());
      this_VideoFrameReleaseHelper.l = this_VideoFrameReleaseHelper.k * 80L / 100L;
    } else {
      Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
      // Without a display, both fields get the same fixed value.
      this_VideoFrameReleaseHelper.k = -9223372036854775807L;
      this_VideoFrameReleaseHelper.l = -9223372036854775807L;
    }
  }

  @Override
  public final void accept(Object obj) {
    ((g_2.a_2) obj).e((Exception) this.target);
  }

  @Override
  public final Object apply(Object obj) {
    KeyboardController controller = (KeyboardController) this.target;
    GifResponse it = (GifResponse) obj;
    k_2.f(controller, "this$0");
    k_2.f(it, "it");
    return it.toBaseResults(controller.getResultType());
  }

  @Override
  public final Object d(i_2 task) {
    boolean sent;
    if (task.k()) {
      c0_2 report = (c0_2) task.h();
      report.c();
      Log.isLoggable("FirebaseCrashlytics", 3);
      File file = report.b();
      // A failed delete is only logged; the result stays true because the report was enqueued.
      if (file.delete()) {
        file.getPath();
        Log.isLoggable("FirebaseCrashlytics", 3);
      } else {
        Log.w("FirebaseCrashlytics",
            android.support.v4.media.b_2.a("Crashlytics could not delete report file: ")
                .append(file.getPath()).toString(), null);
      }
      sent = true;
    } else {
      Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.g());
      sent = false;
    }
    return sent;
  }

  @Override
  public final void invoke(Object obj) {
    // Only kind 2 acts, passing playbackInfo.f to the listener; every other kind ignores the call.
    switch (kind) {
      case 2: {
        c1_2 playbackInfo = (c1_2) this.target;
        e1_2.b_2 listener = (e1_2.b_2) obj;
        listener.a(playbackInfo.f);
        return;
      }
      default:
        return;
    }
  }

  @Override
  public final void run() {
    RxUtils.deliverComplete((gs.a_2) this.target);
  }
}
