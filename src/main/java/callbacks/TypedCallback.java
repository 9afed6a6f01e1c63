/*
 * Routes callbacks from several listener interfaces into one class, with kind choosing the branch
 * in accept and d and target holding the object each branch casts and acts on. In accept: 0 logs a
 * download error, 1 handles a chosen search category, 2 rebuilds a locale-to-resource map and
 * notifies listeners, and any other kind forwards a bitmap. In d: 5 forwards a task outcome, and
 * any other kind runs the remote config activation step. The b, e and a methods ignore kind and
 * use target directly. A kind and target that do not match throw ClassCastException.
 */
package callbacks;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.l0_2;

import co.quavinia.fleksy.core.languages.LanguageResource;

import com.wellaro.host.account.AccountFragment;

import databinding.AccountBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.languages.LanguageResourceProvider;

import org.json.JSONArray;
import org.json.JSONException;

import search.PageRequest;
import app.keyboard.listeners.SearchController;

import vr.i0_2;
import vr.r;

public final class TypedCallback implements
  br.d_2,
  pc.i_2,
  gf.a_2,
  gf.h_2,
  l0_2 {
  public final int kind;
  public final Object target;

  public TypedCallback(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Kinds 0, 1 and 2 have their own cases; kind 5 and every other kind fall to the default and
   * forward the bitmap.
   */
  @Override
  public final void accept(Object result) {
    switch (kind) {
      case 0:
        {
          DownloadableRepo repo = (DownloadableRepo) target;
          Throwable e = (Throwable) result;
          Log.w("Fleksy", "Error downloading content: " + e.getMessage(), e);
          // The request is completed with null instead of content so the repo does not stay
          // waiting after the failure.
          repo.completeRequest(null);
          return;
        }
      case 1:
        {
          SearchController controller = (SearchController) target;
          search.Category category = (search.Category) result;
          search.CategoryListener listener = controller.categoryListener;
          if (listener != null) {
            listener.onCategorySelected(category);
          }
          // A category without a query searches by its name, e.g. name "Cats" with a null query
          // gives the term "Cats".
          String query = category.query;
          String term = query == null ? category.name : query;
          // Old results are cleared before either load so new results are not appended to the
          // previous category's.
          controller.resetResults();
          if (hs.k_2.a(term, "Trending")) {
            controller.loadTrending();
          } else {
            // The reload action and a fresh PageRequest are stored on the controller before
            // subscribing, so later reloads and paging continue from this category's first page.
            controller.reloadAction = new search.CategoryReload(controller, category);
            controller.subscribe(controller.requestCategory(category,
                controller.pagination = new PageRequest(controller.settings().pageSize, 3)));
          }
          return;
        }
      case 2:
        {
          LanguageResourceProvider provider = (LanguageResourceProvider) target;
          Iterable iterable = (List) result;
          // Each resource is wrapped together with its locale before being turned into the map.
          ArrayList list = new ArrayList<>(r.k0(iterable, 10));
          for (LanguageResource resource : (Iterable<LanguageResource>) iterable) {
            String locale = resource.getLocale();
            list.add(new ur.l_2(locale, resource));
          }
          // The new map replaces provider.resources before any listener runs, so a listener that
          // reads the provider sees the same map it was handed.
          Map map = provider.resources = i0_2.o0(list);
          for (gs.l_2 callback : (ArrayList<gs.l_2>) provider.listeners) {
            callback.invoke(map);
          }
          return;
        }
      default:
        {
          gs.l_2 callback = (gs.l_2) target;
          BitmapDrawable drawable = (BitmapDrawable) result;
          callback.invoke(drawable);
          return;
        }
    }
  }

  @Override
  public final void b(Bundle bundle, String requestKey) {
    final AccountFragment accountFragment = (AccountFragment) target;
    AccountBinding accountBinding = accountFragment.binding;
    hs.k_2.c(accountBinding);
    // A fragment result re-enables the account action button; the binding is passed to hs.k_2.c
    // first.
    accountBinding.actionButton.setEnabled(true);
  }

  @Override
  public final Object d(gf.i_2 task) {
    switch (kind) {
      case 5:
        {
          gf.j source = (gf.j) target;
          // When task.k() is true the value from task.h() goes to source.b; otherwise task.g()
          // must be non-null and goes to source.a.
          if (task.k()) {
            source.b(task.h());
          } else {
            Exception e = task.g();
            Objects.requireNonNull(e);
            source.a(e);
          }
          return null;
        }
      default:
        {
          yi.a_2 remoteConfig = (yi.a_2) target;
          // Returned boxed as the result; true whenever task.k() holds, even if the experiment
          // update below fails.
          boolean activated;
          if (task.k()) {
            zi.c_2 cache = remoteConfig.c;
            // Each object is changed under its own lock: the cache field is replaced with
            // gf.l_2.e(null), and the storage file is deleted.
            synchronized (cache) {
              cache.c = gf.l_2.e(null);
            }
            zi.h_2 storage = cache.b;
            synchronized (storage) {
              storage.a.deleteFile(storage.b);
            }
            if (task.h() != null) {
              JSONArray experiments = ((zi.d_2) task.h()).d;
              if (remoteConfig.a != null) {
                try {
                  if (false) {
                    throw (JSONException) null;
                  }
                  if (false) {
                    throw (ah.a_2) null;
                  }
                  // Experiments are handed on only when the activated value is non-null and
                  // remoteConfig.a is set; parse and update failures are logged and do not change
                  // the returned value.
                  ArrayList list = yi.a_2.b(experiments);
                  remoteConfig.a.b(list);
                } catch (JSONException e) {
                  Log.e("FirebaseRemoteConfig",
                      "Could not parse ABT experiments from the JSON response.", e);
                } catch (ah.a_2 e) {
                  Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                }
              }
            } else {
              Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
          } else {
            activated = false;
          }
          return activated;
        }
    }
  }

  @Override
  public final gf.i_2 e(Object configContainer) {
    com.google.firebase.remoteconfig.internal.a_2.a_3 response =
        (com.google.firebase.remoteconfig.internal.a_2.a_3) target;
    return gf.l_2.e(response);
  }

  @Override
  public final pc.h_2 a(lc.q0_2 mediaItem) {
    return (pc.h_2) target;
  }
}
