/*
 * One object serves six callback interfaces, and each method casts the stored target to the type
 * it needs. Only accept reads kind: 0 forwards the received Throwable to RxUtils.deliverError, and
 * any other value shows a result list on a SearchController. apply turns search text into a paged
 * photo observable for a PhotoPickerViewModel, and the remaining methods forward to a Crashlytics
 * proxy, a player listener, RemoteConfigManager and an hc.c_2. The kind and target must match the
 * interface a caller uses, or the cast throws ClassCastException.
 */
package app.tasks;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import app.config.PickerSettings;
import app.keyboard.listeners.BaseListAdapter;
import app.keyboard.listeners.SearchController;
import app.photos.EndpointsHolder;
import app.photos.PhotoDataSourceFactory;
import app.photos.SearchDataSourceFactory;
import app.picker.PhotoPickerViewModel;
import app.ui.PanelBinding;
import app.viewbinding.ExpressionSearchBinding;

import b4.a0_2;
import b4.o0_2;

import co.quavinia.fleksy.core.common.RxUtils;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.unsplash.pickerandroid.photopicker.data.NetworkEndpoints;

import hs.k_2;

import ir.o_2;

import java.util.List;

import lc.e1_2;
import lc.f0_2;

import zd.l_2;

public final class ConsumerAdapter implements br.d_2, ic.b_2.a_2, l_2.a_2, ei.a_2.a_3, gf.e_2, br.e_2 {
  public final int kind;

  public final Object target;

  public ConsumerAdapter(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object obj) {
    switch (kind) {
      case 0:
        RxUtils.deliverError((gs.l_2) target, (Throwable) obj);
        return;
      default: {
        SearchController this_SearchController = (SearchController) target;
        List result = (List) obj;
        SearchController.updateIndicators(this_SearchController, false, false, false, 6);
        // An empty list shows the panel only when paging.page is 0, so an empty later page leaves
        // the adapter's items untouched; lastResults is cleared in both cases.
        if (result.isEmpty()) {
          if (this_SearchController.paging.page == 0) {
            ExpressionSearchBinding expressionSearchBinding = this_SearchController.binding;
            PanelBinding panelBinding;
            View view;
            // If either the binding or its panelBinding is null, there is no view and nothing is
            // shown.
            if (expressionSearchBinding != null && (panelBinding = expressionSearchBinding.panelBinding) != null) {
              view = (LinearLayout) panelBinding.root;
            } else {
              view = null;
            }
            if (view != null)
              view.setVisibility(0);
          }
          this_SearchController.lastResults = null;
        } else {
          // With results, the panel is hidden (8 is View.GONE), the items go to the adapter when
          // one exists, and the state is set to 2.
          View view = null;
          ExpressionSearchBinding expressionSearchBinding = this_SearchController.binding;
          if (expressionSearchBinding != null) {
            PanelBinding panelBinding = expressionSearchBinding.panelBinding;
            if (panelBinding != null)
              view = (LinearLayout) panelBinding.root;
          }
          if (view != null)
            view.setVisibility(8);
          BaseListAdapter baseListAdapter = this_SearchController.adapter;
          if (baseListAdapter != null)
            baseListAdapter.setItems(result);
          this_SearchController.setState(2);
        }
        return;
      }
    }
  }

  @Override
  public final Object apply(Object t) {
    PhotoPickerViewModel viewModel = (PhotoPickerViewModel) target;
    CharSequence it = (CharSequence) t;
    k_2.f(viewModel, "this$0");
    k_2.f(it, "text");
    o_2 observable;
    // Empty text pages through photos with PhotoDataSourceFactory; any other text becomes the
    // criteria for SearchDataSourceFactory.
    if (TextUtils.isEmpty(it)) {
      EndpointsHolder endpointsHolder = viewModel.repository;
      int pageSize = PickerSettings.PAGE_SIZE;
      NetworkEndpoints endpoints = endpointsHolder.endpoints;
      PhotoDataSourceFactory dataSourceFactory = new PhotoDataSourceFactory(endpoints);
      a0_2.b_2.a_2 builder = new a0_2.b_2.a_2();
      // c is set before the range check and a after it, so a page size below 1, such as 0, throws
      // before any config is built.
      builder.c = pageSize;
      if (pageSize < 1)
        throw new IllegalArgumentException("Page size must be a positive number");
      builder.a = pageSize;
      a0_2.b_2 config = builder.a();
      // Both branches build the observable the same way and differ only in the data source
      // factory.
      observable = new o0_2<>(dataSourceFactory, config).a();
    } else {
      EndpointsHolder endpointsHolder = viewModel.repository;
      String criteria = it.toString();
      int pageSize = PickerSettings.PAGE_SIZE;
      k_2.f(criteria, "criteria");
      NetworkEndpoints endpoints = endpointsHolder.endpoints;
      SearchDataSourceFactory dataSourceFactory = new SearchDataSourceFactory(endpoints, criteria);
      a0_2.b_2.a_2 builder = new a0_2.b_2.a_2();
      builder.c = pageSize;
      if (pageSize < 1)
        throw new IllegalArgumentException("Page size must be a positive number");
      builder.a = pageSize;
      a0_2.b_2 config = builder.a();
      observable = new o0_2<>(dataSourceFactory, config).a();
    }
    return observable;
  }

  @Override
  public final void e(ei.b_2 provider) {
    hh.c_2 proxy = (hh.c_2) this.target;
    Log.isLoggable("FirebaseCrashlytics", 3);
    // The provider's value is cast to hh.a_2 and set into the proxy's b.
    proxy.b.set((hh.a_2) provider.get());
  }

  @Override
  public final void invoke(Object listener) {
    f0_2 player = (f0_2) this.target;
    ((e1_2.b_2) listener).l(player.B);
  }

  @Override
  public final void b(Exception exception) {
    // Passes the manager itself and the failure to RemoteConfigManager's static b.
    RemoteConfigManager.b((RemoteConfigManager) this.target, exception);
  }

  @Override
  public final Object execute() {
    return ((hc.c_2) this.target).j();
  }
}
