/*
 * Shows the user's enabled keyboard languages as rows in a RecyclerView, skipping the first entry
 * of the list. Each row can open that language's layout screen, be dragged by its handle, or be
 * deleted from a popup menu. Deleting disables the language in the view model and removes its
 * dictionary file at once. Reorders made through moveItem only change the in-memory list until
 * flushToRoom pushes the whole list to SupportedLanguages and the view model. The list starts
 * empty and is filled by setLanguageList, and every list index is the adapter position plus one.
 */
package com.wellaro.android.keyboard.settings.languages

import android.app.AlertDialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.tracking.Tracker

class CurrentLanguageAdapter(private val fragment: CurrentKeyboardLanguageFragment,
                             private val viewModel: LanguageViewModel
) : RecyclerView.Adapter<CurrentLanguageAdapter.CurrentLanguageViewHolder>() {

    /**
     * Holds the hidden first entry as well as the shown rows. setLanguageList stores the caller's
     * list object itself, so the caller and this adapter change the same list.
     */
    private var languageList: MutableList<Subtype> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CurrentLanguageViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.language_item_current, parent, false) as ConstraintLayout
        return CurrentLanguageViewHolder(itemView)
    }

    // The first language of the list is not shown, so adapter positions are offset by one
    override fun getItemCount(): Int {
        return languageList.size - 1
    }

    override fun onBindViewHolder(holder: CurrentLanguageViewHolder, position: Int) {

        // Position 0 binds languageList[1]. For a locale missing from localeMap the text is not
        // set, so the row keeps whatever text it already had.
        localeMap[languageList[position + 1].locale]?.let {
            // The lookup is skipped while the fragment has no activity.
            holder.languageText.text = fragment.activity?.getString(it)
        }

        holder.languageExtraIcon.setOnClickListener {
            showLanguageSupportDialog()
        }

        // Listeners are set again on every bind, which replaces those left from an earlier binding
        // of a recycled holder.
        holder.threeDotsImage.setOnClickListener {
            // The popup deletes the row at the holder's current position.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                showPopupOption(it, currentPosition)
            }
        }

        // A long press on the handle passes the holder to the fragment to start a drag. Returning
        // true consumes the press.
        holder.sixDotsImage.setOnLongClickListener {
            fragment.startDragging(holder)
            true
        }

        holder.inflatedView.setOnClickListener {
            // The position is read at click time, not at bind time, so it stays correct after rows
            // above have moved or been removed.
            val currentPosition = holder.adapterPosition
            if (currentPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Replaces the container with the layout screen for the tapped language and adds it to
            // the back stack, so Back returns to this list.
            fragment.activity?.supportFragmentManager?.beginTransaction()
                    ?.replace(R.id.container, LanguageLayoutFragment.newInstance(languageList[currentPosition + 1]))
                    ?.addToBackStack(null)
                    ?.commit()
        }
    }

    /**
     * Works in this order: disable the language in the view model, delete its dictionary, drop it
     * from the list, then notify with the adapter position. For example, position 2 removes
     * languageList[3]. The dictionary is left in place when the fragment has no context.
     */
    fun removeAt(position: Int) {
        viewModel.disableLanguage(languageList[position + 1])
        fragment.context?.let {
            deleteDictionary(it, languageList[position + 1])
        }
        languageList.removeAt(position + 1)
        notifyItemRemoved(position)
    }

    /**
     * Swaps two entries by adapter position, so oldPosition 0 and newPosition 1 swap list indices
     * 1 and 2. It issues no notify call, and nothing is persisted until flushToRoom.
     */
    fun moveItem(oldPosition: Int, newPosition: Int) {
        val languageSubtype = languageList[newPosition + 1]
        languageList[newPosition + 1] = languageList[oldPosition + 1]
        languageList[oldPosition + 1] = languageSubtype
    }

    fun setLanguageList(languageList: MutableList<Subtype>) {
        this.languageList = languageList
        notifyDataSetChanged()
    }

    fun flushToRoom() {
        // Saves the current order, including the hidden first entry. enabledLanguages receives
        // this same list object.
        SupportedLanguages.enabledLanguages = languageList
        viewModel.replaceWithNewLanguageList(languageList)
    }

    private fun showLanguageSupportDialog() {
        fragment.context?.let {
            val builder = AlertDialog.Builder(it)
            val dialog = builder.setTitle(R.string.language_support_dialog_title)
                    .setMessage(R.string.language_support_dialog_text)
                    .setCancelable(true)
                    .setPositiveButton("GOT IT") { dialog, _ -> dialog.cancel() }
                    .create()
            dialog.show()
            // The positive button only exists after show(), so it is recoloured afterwards.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(it, R.color.wellaro_green))
            Tracker.getInstance(it).trackBasicFeaturesSupportedPopupShow()
        }
    }

    /**
     * The position is fixed when the popup opens and is used as is if Delete is chosen.
     */
    private fun showPopupOption(view: View, position: Int) {
        fragment.context?.let {
            val popup = PopupMenu(it, view)
            val inflater: MenuInflater = popup.menuInflater
            inflater.inflate(R.menu.popup, popup.menu)
            popup.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.delete) {
                    removeAt(position)
                }
                true
            }
            // The PopupMenu supplies the inflated menu and the click listener. The helper displays
            // that menu with icons forced on and anchored to the end edge.
            val menuHelper = MenuPopupHelper(it, popup.menu as MenuBuilder, view)
            menuHelper.setForceShowIcon(true)
            menuHelper.gravity = Gravity.END
            menuHelper.show()
        }
    }

    class CurrentLanguageViewHolder(val inflatedView: ConstraintLayout
    ) : RecyclerView.ViewHolder(inflatedView) {
        val sixDotsImage: ImageView = inflatedView.findViewById(R.id.six_dots_image)
        val languageText: TextView = inflatedView.findViewById(R.id.language_textView)
        val languageExtraIcon: ImageView = inflatedView.findViewById(R.id.language_extra_icon)
        val threeDotsImage: ImageView = inflatedView.findViewById(R.id.language_dropdown_icon)
    }
}
