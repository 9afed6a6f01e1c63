/*
 * Shows one settings group as a vertical list inside a frame layout. Building the view inflates
 * its layout, attaches a SettingsAdapter to the list and loads it with the group's items. The
 * adapter calls back into this view, and the view passes each lookup and change on to the supplied
 * ItemListener. The whole list is redrawn once the listener confirms a change.
 */
package keyboard.settings

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.databinding.SettingsGroupViewBinding
import settingsadapter.SettingsAdapter
import settingscallbacks.AdapterListener
import settingscallbacks.GroupItemListener
import settingsitems.ItemListener
import settingsitems.SettingsItem

@SuppressLint("ViewConstructor")
class SettingsGroupView(
    context: Context,
    group: SettingsGroups.SettingsGroup,
    private val listener: ItemListener,
    adapterListener: AdapterListener?
) : FrameLayout(context), GroupItemListener {

    private val adapter = SettingsAdapter(this, adapterListener)

    init {
        // The layout is inflated with attachToRoot set to false and then added by hand, so it
        // becomes a child of this frame.
        val settingsView = LayoutInflater.from(context).inflate(R.layout.settings_group_view, this, false)
        addView(settingsView)

        // Setup recycler view
        val settings = SettingsGroupViewBinding.bind(settingsView).settingsList
        settings.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // Setup adapter
        settings.adapter = adapter
        // The list needs its layout manager and adapter before it can show anything, so the items
        // are loaded after both are set.
        adapter.updateSettings(group.settings)
    }

    override fun resolveItem(setting: SettingsItem.KeyedItem): Any? = listener.resolveItem(setting)

    override fun isToggleEnabled(setting: SettingsItem.KeyedItem.ToggleItem) = listener.isToggleEnabled(setting)

    @SuppressLint("NotifyDataSetChanged")
    override fun confirmChange(setting: SettingsItem.KeyedItem, value: Any?) {
        // The refresh runs inside the callback, so the list is redrawn only if and when the
        // listener calls it back.
        listener.confirmChange(setting, value) {
            adapter.notifyDataSetChanged()
        }
    }

}
