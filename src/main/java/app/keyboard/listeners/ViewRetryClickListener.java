/*
 * Retries a failed search from the header error view. The header group is hidden, loading is
 * shown, and the captured request is reloaded. It does for the non-network error view what
 * ErrorRetryClickListener does for the status row.
 */
package app.keyboard.listeners;

import android.view.View;
import android.widget.LinearLayout;

import app.viewbinding.FrameGroupBinding;

import kotlin.jvm.internal.Intrinsics;
import requests.SearchRequest;

public final class ViewRetryClickListener implements View.OnClickListener {
    public final FrameGroupBinding holder;
    public final SearchController host;
    public final SearchRequest request;

    public ViewRetryClickListener(FrameGroupBinding holder, SearchController host, SearchRequest request) {
        this.holder = holder;
        this.host = host;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        FrameGroupBinding holder = this.holder;
        SearchController host = this.host;
        SearchRequest request = this.request;
        Intrinsics.checkNotNullParameter(holder, "$this_apply");
        Intrinsics.checkNotNullParameter(host, "this$0");
        // Each of the three checks throws if its captured value is null, before the header is
        // touched.
        Intrinsics.checkNotNullParameter(request, "$request");
        ((LinearLayout) holder.group).setVisibility(8);
        // The group was just set to 8, View.GONE, so only the loading state shows while the
        // request runs.
        SearchController.showLoading(host, true, false, false, 6);
        host.load(request);
    }
}
