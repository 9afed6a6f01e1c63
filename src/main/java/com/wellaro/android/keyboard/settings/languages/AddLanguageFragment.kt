/*
 * Screen for adding a keyboard language, with two lists: supported languages not yet enabled, and
 * suggested ones. It observes the enabled-language LiveData from its LanguageViewModel and
 * rebuilds both RecyclerView adapters on each emission. Those adapters handle navigation when a
 * row is tapped. An info icon opens a dialog about language support and tracks that it was shown.
 */
package com.wellaro.android.keyboard.settings.languages

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.tracking.Tracker

class AddLanguageFragment : Fragment() {

    private lateinit var viewModel: LanguageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.add_language_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as LanguageActivity).supportActionBar?.title = "Add Language"
        // The view model is scoped to this fragment rather than to the activity.
        viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
        // The observer is tied to viewLifecycleOwner, so updates stop with the view, and each
        // emission rebuilds both lists from scratch.
        viewModel.getEnabledLanguageList().observe(viewLifecycleOwner, Observer { listOfLanguage ->
            val currentSubtypes = mutableSetOf<Any?>()
            // Only locales are compared, so one enabled subtype hides every supported entry with
            // the same locale.
            listOfLanguage.forEach { subtype -> currentSubtypes.add(subtype.locale) }

            val availableSubtypes = mutableListOf<Subtype>()
            // Supported order is kept; for example, five supported and two enabled leaves three
            // rows.
            SupportedLanguages.supportedLanguages.forEach { subtype ->
                if (!currentSubtypes.contains(subtype.locale)) {
                    availableSubtypes.add(subtype)
                }
            }

            requireView().findViewById<RecyclerView>(R.id.available_language_list).adapter =
                AddLanguageAdapter(availableSubtypes, activity, viewModel)

            requireView().findViewById<RecyclerView>(R.id.available_language_list).layoutManager =
                LinearLayoutManager(activity)

            // getSuggestedLanguage needs a non-null context, so the suggested list is skipped
            // while the fragment is detached.
            context?.let {
                requireView().findViewById<RecyclerView>(R.id.recommended_language_list).adapter =
                    AddRecommendedLanguageAdapter(
                        getSuggestedLanguage(it, listOfLanguage),
                        activity,
                        viewModel
                    )

                requireView().findViewById<RecyclerView>(R.id.recommended_language_list).layoutManager =
                    LinearLayoutManager(activity)
            }
        })

        requireView().findViewById<ImageView>(R.id.language_extra_icon)
            .setOnClickListener { showLanguageSupportDialog() }
    }

    private fun showLanguageSupportDialog() {
        val context = context
        if (context != null) {
            val dialog = AlertDialog.Builder(context)
                .setTitle(R.string.language_support_dialog_title)
                .setMessage(R.string.language_support_dialog_text)
                .setCancelable(true)
                .setPositiveButton("GOT IT") { dialogInterface, _ -> dialogInterface.cancel() }
                .create()

            // show() must come first because the dialog's buttons only exist once it is shown, and
            // getButton returns null before that.
            dialog.show()
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(context, R.color.wellaro_green))
            // This is logged each time the dialog opens.
            Tracker.Instance.getInstance(context).trackBasicFeaturesSupportedPopupShow()
        }
    }


    companion object {

        fun newInstance(): AddLanguageFragment = AddLanguageFragment()

    }

}
