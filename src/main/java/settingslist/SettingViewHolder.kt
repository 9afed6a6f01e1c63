package settingslist

import android.view.LayoutInflater
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/** A settings row inflated from [layout] into [parent]; [bind] shows an item. */
abstract class SettingViewHolder<T>(parent: RecyclerView, @LayoutRes layout: Int) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false)) {

    var currentItem: T? = null

    abstract fun bind(item: T)
}
