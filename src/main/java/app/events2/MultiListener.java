/*
 * Groups several unrelated callbacks around one target object, whose type depends on the method
 * called: a search controller, a map filled from a cursor, a picker activity, an analytics proxy
 * or a playback state. `accept` installs a suggestion list in the search UI, and `apply` groups
 * cursor rows by id. `onChanged` shows a toast, and `registerBreadcrumbHandler` adds a handler to
 * the proxy's channel. `invoke` reports the playing state and is the only method that looks at
 * `kind`.
 */
package app.events2;

import android.database.Cursor;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.keyboard.listeners.SearchController;
import app.keyboard.listeners.SuggestionAdapter;
import app.viewbinding.ExpressionSearchBinding;
import callbacks.TypedCallback;

import com.unsplash.pickerandroid.photopicker.presentation.UnsplashPickerActivity;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import arch.ObjectFunction;
import breadcrumbs.BreadcrumbHandler;
import breadcrumbs.BreadcrumbSource;
import breadcrumbs.DisabledBreadcrumbSource;
import crash.AnalyticsProxy;
import eventstore.EventStore;
import media.PlaybackState;
import media.Player;
import media.PlayerImpl;
import reactive.Consumer;
import transport.Encoding;
import util.ListenerSet;

public final class MultiListener implements ObjectFunction, Consumer, EventStore.StoreFunction, ListenerSet.Event, BreadcrumbSource, Observer {
    public final int kind;
    public final Object target;

    public MultiListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        SearchController controller = (SearchController) target;
        List list = (List) obj;
        List<String> categories = SearchController.CATEGORIES;
        // A new adapter is built for each list and click subscription, and the controller's
        // `adapter` field keeps the latest one.
        SuggestionAdapter adapter = new SuggestionAdapter();
        adapter.submitList(list);
        adapter.getItemClicks().subscribe(new TypedCallback(1, controller));
        controller.adapter = adapter;
        ExpressionSearchBinding binding = controller.binding;
        // The binding or its list view may be null. The adapter is still stored, and the view
        // state below is still updated.
        if (binding != null) {
            RecyclerView recyclerView = binding.recyclerView;
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
                // Orientation 0 with no reverse layout gives a horizontal row.
                recyclerView.setLayoutManager(new LinearLayoutManager(controller.requireContext(), 0, false));
            }
        }
        // The steps run in this order: view state is updated, loading stops, then the "Trending"
        // category is selected.
        SearchController.updateViewState(controller, false, false, false, 5);
        controller.stopLoading();
        controller.selectCategory("Trending");
    }

    @Override
    public final Object apply(Object obj) {
        // The target map is filled in place and `apply` returns null. Rows with the same column-0
        // value share one set. For example, rows (7,a,b) and (7,c,d) add `Metadata(a,b)` and
        // `Metadata(c,d)` to the set under key 7.
        Map<Long, Set<EventStore.Metadata>> hashMap = (Map<Long, Set<EventStore.Metadata>>) target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.ENCODING;
        while (cursor.moveToNext()) {
            long longValue = cursor.getLong(0);
            Set<EventStore.Metadata> set = hashMap.get(longValue);
            if (set == null) {
                set = new HashSet<EventStore.Metadata>();
                hashMap.put(longValue, set);
            }
            set.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }

    @Override
    public final void onChanged(Object obj) {
        UnsplashPickerActivity activity = (UnsplashPickerActivity) target;
        String message = (String) obj;
        int i = UnsplashPickerActivity.I;
        // A duration of 0 is `Toast.LENGTH_SHORT`.
        Toast.makeText(activity, message, 0).show();
    }

    @Override
    public final void registerBreadcrumbHandler(BreadcrumbHandler handler) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        // Locks the proxy, which is the same monitor `ServiceHub.handle` holds while it drains the
        // pending list and swaps the channel. A handler is therefore either queued before that
        // drain or registered on the new channel.
        synchronized (proxy) {
            // Handlers registered before analytics is available are replayed later.
            boolean b = proxy.channel instanceof DisabledBreadcrumbSource;
            if (b) {
                proxy.pending.add(handler);
            }
            // The handler is registered with the current channel even when it was also queued.
            proxy.channel.registerBreadcrumbHandler(handler);
        }
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 3:
                ((Player.Listener)obj).onIsPlayingChanged(PlayerImpl.isPlaying((PlaybackState) this.target));
                break;
            default:
                break;
        }
    }
}
