/*
 * Lists the supported languages that are not enabled yet so the user can add one during setup. On
 * view creation it gets a LanguageViewModel scoped to this fragment and observes its enabled
 * language list. On every emission it removes from the supported list each entry whose locale is
 * already enabled and hands the rest, with the view model, to a new OnboardingAddLanguageAdapter.
 * An info icon opens a support dialog that is also tracked, and the back arrow pops the setup
 * activity's back stack.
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupWizardActivity
import com.wellaro.tracking.Tracker

class OnboardingAddLanguageFragment : Fragment() {
    /*
    This Fragment lists the supported languages that are not enabled yet, and allows the user to add one of them as a keyboard language
    */
    companion object {
        fun newInstance() = OnboardingAddLanguageFragment()
    }
    private lateinit var viewModel: LanguageViewModel

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboard_add_language_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it is a different
        // instance from the one the current-language page creates the same way.
        viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)

        viewModel.getEnabledLanguageList().observe(
            viewLifecycleOwner,
            { enabledLanguages ->
                val enabledLocales = enabledLanguages.map { subtype ->
                    subtype.locale
                }.toSet()

                val disabledLanguages = mutableListOf<Subtype>()
                for (item in SupportedLanguages.supportedLanguages) {
                    if (!enabledLocales.contains(item.locale)) {
                        disabledLanguages += item
                    }
                }
                // A new adapter is installed on every emission, so the list shown always matches
                // the latest enabled set.
                requireView().findViewById<RecyclerView>(R.id.available_language_list).adapter =
                    OnboardingAddLanguageAdapter(disabledLanguages, this.activity, viewModel)
                requireView().findViewById<RecyclerView>(R.id.available_language_list).layoutManager =
                    LinearLayoutManager(this.activity)
            })

        requireView().findViewById<ImageView>(R.id.language_extra_icon).setOnClickListener {
            showLanguageSupportDialog()
        }
        requireView().findViewById<ImageView>(R.id.back_arrow_image).setOnClickListener {
            (activity as WellaroKeyboardSetupWizardActivity).supportFragmentManager.popBackStack()
        }
    }

    private fun showLanguageSupportDialog() {
        // When the fragment has no context, no dialog is shown and nothing is tracked.
        context?.let {
            val dialog = AlertDialog.Builder(it)
                .setTitle(R.string.language_support_dialog_title)
                .setMessage(R.string.language_support_dialog_text)
                .setCancelable(true)
                .setPositiveButton("GOT IT") { dialog, _ ->
                    dialog.cancel()
                }
                .create()

            dialog.show()
            // getButton returns the button only once show() has built the dialog, so the colour is
            // set after showing it.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(it, R.color.wellaro_green))

            Tracker.getInstance(it).trackBasicFeaturesSupportedPopupShow()
        }
    }
}
