/*
 * Shows the languages picked during onboarding as a RecyclerView list, one row per Subtype, with
 * the row title taken from the string resource that localeMap gives for the row's locale. Rows
 * whose locale does not start with "en" also show an extra label and an info icon, and tapping the
 * icon opens an explanatory dialog and sends a tracking event. The whole list is swapped at once
 * through setLanguageList, which redraws every row. flushToRoom later hands the adapter's current
 * list to the view model.
 */
package com.wellaro.android.keyboard.settings.languages

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.tracking.Tracker

class OnboardingCurrentLanguageAdapter(
    private val fragment: OnboardingCurrentKeyboardLanguageFragment,
    private val viewModel: LanguageViewModel
) : RecyclerView.Adapter<OnboardingCurrentLanguageAdapter.OnboardingCurrentLanguageViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setLanguageList runs; afterwards it holds the
     * caller's own list object.
     */
    private var languageList = mutableListOf<Subtype>()

    class OnboardingCurrentLanguageViewHolder(inflatedView: ConstraintLayout) :
        RecyclerView.ViewHolder(inflatedView) {
        val languageText: TextView = inflatedView.findViewById(R.id.language_textView)
        val languageExtraText: TextView = inflatedView.findViewById(R.id.language_extra_textView)
        val languageExtraIcon: ImageView = inflatedView.findViewById(R.id.language_extra_icon)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnboardingCurrentLanguageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the cast throws if
        // the layout's root is not a ConstraintLayout.
        val inflatedView = LayoutInflater.from(parent.context)
            .inflate(R.layout.language_item_onboarding, parent, false) as ConstraintLayout
        return OnboardingCurrentLanguageViewHolder(inflatedView)
    }

    override fun getItemCount(): Int = languageList.size

    override fun onBindViewHolder(holder: OnboardingCurrentLanguageViewHolder, position: Int) {
        // A locale with no localeMap entry skips the assignment; a null activity makes getString
        // yield null, which leaves the text empty.
        localeMap[languageList[position].locale]?.let {
            holder.languageText.text = fragment.activity?.getString(it)
        }

        // Set on every bind, so a recycled holder's earlier listener is replaced.
        holder.languageExtraIcon.setOnClickListener {
            showLanguageSupportDialog()
        }

        // English has full support, so the "basic features" hint is hidden for it
        if (languageList[position].locale.startsWith("en")) {
            holder.languageExtraIcon.visibility = View.GONE
            holder.languageExtraText.visibility = View.GONE
        } else {
            // Both views are set in both branches because holders are reused: a holder bound to
            // "en_US" (hidden) and then rebound to "es" must be made visible again.
            holder.languageExtraIcon.visibility = View.VISIBLE
            holder.languageExtraText.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the passed list by reference, so later changes the caller makes to it are what
     * flushToRoom writes; notifyDataSetChanged rebinds every row.
     */
    fun setLanguageList(languageList: MutableList<Subtype>) {
        this.languageList = languageList
        notifyDataSetChanged()
    }

    private fun showLanguageSupportDialog() {
        // No dialog is shown when the fragment has no context, for example once it is detached.
        val context = fragment.context ?: return
        val builder = AlertDialog.Builder(context)
            .setTitle(R.string.language_support_dialog_title)
            .setMessage(R.string.language_support_dialog_text)
            .setCancelable(true)
            .setPositiveButton("GOT IT") { dialog, _ -> dialog.cancel() }

        // The positive button is tinted only after show(), because the dialog's buttons are not
        // built before then.
        builder.create().run {
            show()
            getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.wellaro_green
                )
            )

            // One tracking event is sent for each time the dialog is shown.
            Tracker.getInstance(context).trackBasicFeaturesSupportedPopupShow()
        }
    }

    /**
     * Passes whatever list the adapter holds at that moment, in its current order, to
     * replaceWithNewLanguageList.
     */
    fun flushToRoom() = viewModel.replaceWithNewLanguageList(languageList)
}
