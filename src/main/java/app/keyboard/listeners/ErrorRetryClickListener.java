/*
 * Retries a failed search from the status row. The row is hidden, the loading state is shown, and
 * the same request is loaded again. The row, controller and request are captured in
 * RequestCallbacks.accept when a network error is shown.
 */
package app.keyboard.listeners;

import android.view.View;

import app.viewbinding.StatusRowBinding;

import kotlin.jvm.internal.Intrinsics;
import requests.SearchRequest;

public final class ErrorRetryClickListener implements View.OnClickListener {
    public final StatusRowBinding holder;
    public final SearchController host;
    public final SearchRequest request;

    public ErrorRetryClickListener(StatusRowBinding holder, SearchController host, SearchRequest request) {
        this.holder = holder;
        this.host = host;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        StatusRowBinding holder = this.holder;
        SearchController host = this.host;
        SearchRequest request = this.request;
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(host, "this$0");
        Intrinsics.checkNotNullParameter(request, "$request");
        // 8 is View.GONE, so the row takes no space while the retry runs.
        holder.root.setVisibility(8);
        // Loading is shown before load is called, so it is visible as soon as the request starts.
        SearchController.showLoading(host, true, false, false, 6);
        host.load(request);
    }
}
