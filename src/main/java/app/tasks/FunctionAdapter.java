/*
 * Kind-tagged callback holder whose methods each cast the stored target to the type they need.
 * With kind 1, apply wraps a SwitchLanguageAction for the given language in a gr.a_2; with any
 * other kind it records each cursor row on an s_2 store. With kind 3, invoke calls the listener's
 * q; otherwise it passes player.C to the listener's n. a and accept forward to GoogleLogoutManager
 * and RxUtils.
 */
package app.tasks;

import android.database.Cursor;

import app.languages.LanguageSwitcher;
import app.ui.SwitchLanguageAction;

import co.quavinia.fleksy.core.common.RxUtils;

import com.wellaro.sdk.login.GoogleLogoutManager;

import gf.i_2;

import hc.s_2;

import lc.c1_2;
import lc.e1_2;
import lc.f0_2;
import lc.o_2;

import zd.l_2;

public final class FunctionAdapter implements br.d_2, br.e_2, s_2.a_2, l_2.a_2, gf.d_2 {
  public final int kind;

  public final Object target;

  public FunctionAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object apply(Object t) {
    switch (kind) {
      case 1: {
        LanguageSwitcher languageSwitcher = (LanguageSwitcher) this.target;
        String language = (String) t;
        SwitchLanguageAction action = new SwitchLanguageAction(languageSwitcher, language);
        return new gr.a_2(action);
      }
      default: {
        s_2 eventStore = (s_2) this.target;
        Cursor cursor = (Cursor) t;
        // Each remaining row is visited once, with column 0 read as the id and column 1 as the
        // name, and each is recorded as MAX_RETRIES_REACHED; an exhausted cursor records nothing
        // and null is returned.
        while (cursor.moveToNext()) {
          int overlayId = cursor.getInt(0);
          String overlayName = cursor.getString(1);
          eventStore.c(overlayId, ec.c_2.a_2.MAX_RETRIES_REACHED, overlayName);
        }
        return null;
      }
    }
  }

  @Override
  public final void invoke(Object obj) {
    switch (kind) {
      case 3: {
        c1_2 playbackInfo = (c1_2) this.target;
        e1_2.b_2 listener = (e1_2.b_2) obj;
        o_2 state = playbackInfo.f;
        listener.q();
        return;
      }
      default: {
        f0_2 player = (f0_2) this.target;
        ((e1_2.b_2) obj).n(player.C);
        return;
      }
    }
  }

  @Override
  public final void a(i_2 task) {
    GoogleLogoutManager.onSignOutComplete((GoogleLogoutManager) this.target, task);
  }

  @Override
  public final void accept(Object obj) {
    RxUtils.deliverNext((gs.a_2) this.target, (ur.s_2) obj);
  }
}
