package app.menu

import android.view.ContextThemeWrapper
import android.view.LayoutInflater

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.wellaro.sdk.R

/**
 * ViewHolder base class to provide a common [bind] mechanism, to be overidden
 * by specific holders.
 *
 */
public abstract class BaseViewHolder<T>(parent: RecyclerView, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(
            ContextThemeWrapper(
                parent.context,
                R.style.Theme_AppCompat
            )
        ).inflate(layout, parent, false)
    ) {
    /**
     * Stays null until the first bind. Subclasses must call super.bind to keep it current.
     */
    var item: T? = null

    /**
     * Perform the item bind, this should be overriden by implementations in order
     * to perform the actual binding (this base implementation only binds the [item])
     *
     * @param item T the entity to bind to the viewholder's UI
     */
    open fun bind(item: T) {
        this.item = item
    }
}
