/*
 * Bundles three callbacks that share two captured objects whose meaning depends on the method
 * called. accept handles a failed search load: it logs, stops loading, and shows either the status
 * row or the header error view with retry actions. apply maps a GIF response to themed image
 * results and adds a placeholder entry on the first page. onComplete settles a completion source
 * with the fetched result or the failure. Each instance must be built with the pair that matches
 * the method it serves.
 */
package app.keyboard.listeners;

import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import app.viewbinding.ExpressionSearchBinding;
import app.viewbinding.FrameGroupBinding;
import app.viewbinding.StatusRowBinding;

import co.quavinia.fleksy.core.expression.handlers.gifs.models.GifResponse;

import completion.CompletionListener;
import functions.ValueConsumer;
import functions.ValueMapper;
import instances.InstanceRegistry;
import java.io.IOException;
import java.util.List;
import keyboard.gifs.KeyboardController;
import kotlin.jvm.internal.Intrinsics;
import logs.LogSink;
import requests.SearchRequest;
import results.FetchResult;
import tasks.CompletionSource;

public final class RequestCallbacks implements ValueConsumer, ValueMapper, CompletionListener {
    public final Object first;
    public final Object second;

    public RequestCallbacks(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object o) {
        SearchController controller = (SearchController) first;
        SearchRequest request = (SearchRequest) second;
        // The value received is the error of a failed load.
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(request, "$request");
        Intrinsics.checkNotNullExpressionValue(error, "it");
        Log.e("BaseKeyboardApp", "Error loading message: " + error.getMessage(), error);
        // Loading is hidden in both branches before any error view appears.
        SearchController.showLoading(controller, false, false, false, 6);
        // An IOException selects the status row, and any other error selects the header view.
        if (error instanceof IOException) {
            ExpressionSearchBinding binding = controller.binding;
            if (binding != null) {
                StatusRowBinding statusRow = binding.statusBinding;
                if (statusRow != null) {
                    // 0 is View.VISIBLE. The detail text retries this same request through
                    // ErrorRetryClickListener, which hides the row again before reloading.
                    statusRow.root.setVisibility(0);
                    statusRow.titleText.setOnClickListener(new ClickHandler(0, controller));
                    statusRow.detailText.setOnClickListener(new ErrorRetryClickListener(statusRow, controller, request));
                }
            }
        } else {
            ExpressionSearchBinding binding = controller.binding;
            if (binding != null) {
                FrameGroupBinding header = binding.headerBinding;
                // The header's first view closes the panel through DispatchClickListener kind 0,
                // and its third view retries through ViewRetryClickListener; with no header
                // binding no error view is shown.
                if (header != null) {
                    ((LinearLayout) header.group).setVisibility(0);
                    ((AppCompatTextView) header.firstView).setOnClickListener(new DispatchClickListener(0, controller));
                    ((AppCompatTextView) header.thirdView).setOnClickListener(new ViewRetryClickListener(header, controller, request));
                }
            }
        }
    }

    @Override
    public final Object apply(Object o) {
        // first is cast to KeyboardController, and second is the pagination state of the request.
        SearchController controller = (KeyboardController) first;
        Pagination pagination = (Pagination) second;
        GifResponse response = (GifResponse) o;
        List<String> types = KeyboardController.SEARCH_TYPES;
        Intrinsics.checkNotNullParameter(controller, "this$0");
        Intrinsics.checkNotNullParameter(pagination, "$pagination");
        Intrinsics.checkNotNullParameter(response, "it");
        List<ThemedContent.ImageContent> list = response.toBaseResults(controller.currentTheme());
        // Page 0 gets one extra ImageContent holding the placeholder on top of the mapped results,
        // while later pages return the mapped list as is. For example, a first page of 20 GIFs
        // yields 21 entries and a second page of 20 yields 20.
        return pagination.page == 0 ? collections.ListUtils.plus(list, performance.logging.CollectionUtils.listOf(new ThemedContent.ImageContent(performance.logging.CollectionUtils.listOf(KeyboardController.PLACEHOLDER), controller.currentTheme()))) : list;
    }

    @Override
    public final void onComplete(Exception exception) {
        CompletionSource callback = (CompletionSource) first;
        FetchResult result = (FetchResult) second;
        LogSink logger = InstanceRegistry.logSink;
        // A non-null exception fails the source. Otherwise the source completes with the result
        // captured at construction, not with a value passed to this call.
        if (exception != null) {
            callback.fail(exception);
        } else {
            callback.complete(result);
        }
    }
}
