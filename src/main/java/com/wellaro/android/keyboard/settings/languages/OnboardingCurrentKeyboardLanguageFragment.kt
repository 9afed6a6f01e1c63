/*
 * Setup page that shows the enabled keyboard languages, suggests more and leads on to the next
 * step. The enabled list from LanguageViewModel is sorted by position into
 * OnboardingCurrentLanguageAdapter, sets the continue button label by count, and feeds
 * getSuggestedLanguage for the suggestions adapter. The add button pushes
 * OnboardingAddLanguageFragment onto the back stack so its back arrow returns here. Continue
 * replaces this page with step 8 without a back stack entry. Before the view is torn down,
 * onDestroyView tells the current-language adapter to flush its in-memory changes to Room.
 */
package com.wellaro.android.keyboard.settings.languages

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.setup.WellaroKeyboardSetupStep8Fragment
import com.wellaro.tracking.Tracker

class OnboardingCurrentKeyboardLanguageFragment : Fragment() {
    /*
    This Fragment shows the current keyboard languages during onboarding, suggests languages to add,
    and allows the user to add a language
     */
    companion object {
        fun newInstance() = OnboardingCurrentKeyboardLanguageFragment()
    }

    lateinit var viewModel: LanguageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboard_current_language_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        context?.let {
            // Runs on each view creation, so returning here from the add page records the page
            // show again.
            Tracker.getInstance(it).trackOnboardingLanguagePageShow()

        }
        requireView().findViewById<LinearLayout>(R.id.add_language_button).setOnClickListener {
            // The replace destroys this view, which triggers the flush in onDestroyView, and
            // addToBackStack lets popBackStack bring the page back.
            activity?.supportFragmentManager?.beginTransaction()
                    ?.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                    ?.replace(
                        R.id.setup_fragments_container,
                        OnboardingAddLanguageFragment.newInstance()

                    )?.addToBackStack(null)?.commit()
        }
        requireView().findViewById<Button>(R.id.language_continue_button).setOnClickListener {

            // Tracking
            context?.let {
                // The count comes from SupportedLanguages.enabledLanguages, not from the observed
                // list.
                Tracker.getInstance(it)
                    .trackOnboardingLanguageContinueButtonClick(
                        SupportedLanguages.enabledLanguages.size
                    )
            }
            // commitNow runs synchronously and cannot be combined with addToBackStack, so back
            // does not return to this page.
            activity?.supportFragmentManager?.beginTransaction()
                ?.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                ?.replace(
                    R.id.setup_fragments_container,
                    WellaroKeyboardSetupStep8Fragment()
                )?.commitNow()
        }
        // Set the adapter and the layout manager on the recyclerview.
        if (activity != null) {
            viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)
            val currentLanguageAdapter: OnboardingCurrentLanguageAdapter =
                OnboardingCurrentLanguageAdapter(this, viewModel)
            requireView().findViewById<RecyclerView>(R.id.enabled_language_list).adapter =
                currentLanguageAdapter

            requireView().findViewById<RecyclerView>(R.id.enabled_language_list).layoutManager =
                LinearLayoutManager(activity as Context)
            viewModel.getEnabledLanguageList().observe(
                viewLifecycleOwner,
                Observer { enabledLanguageList ->
                    if (enabledLanguageList != null) {
                        // Sorting yields a new mutable list; entries stored with positions 2, 0, 1
                        // are displayed as 0, 1, 2.
                        currentLanguageAdapter.setLanguageList(enabledLanguageList.sortedBy {
                            it.position
                        }.toMutableList())
                        // Change the continue button text based on the number of enabled languages
                        if (enabledLanguageList.size == 1) {
                            requireView().findViewById<Button>(R.id.language_continue_button).text =
                                getString(R.string.continue_with_english)
                        } else {
                            val text = "Continue with ${enabledLanguageList.size} languages"
                            requireView().findViewById<Button>(R.id.language_continue_button).text =
                                text
                        }
                        // Suggestions are recomputed from the current enabled list whenever it
                        // emits, such as after a suggested language is added.
                        context?.let {
                            requireView().findViewById<RecyclerView>(R.id.suggested_language_list)
                                .adapter =
                                OnboardingAddRecommendedLanguageAdapter(
                                    getSuggestedLanguage(it, enabledLanguageList),
                                    activity,
                                    viewModel
                                )
                            requireView()
                                .findViewById<RecyclerView>(R.id.suggested_language_list).layoutManager =
                                LinearLayoutManager(activity)
                        }

                    }
                })


        }
    }

    override fun onDestroyView() {
        // Flush the modified subtype list in memory to database before leaving the fragment
        val languageListRecyclerView =
            requireView().findViewById<RecyclerView>(R.id.enabled_language_list)
        (languageListRecyclerView.adapter as OnboardingCurrentLanguageAdapter).flushToRoom()
        super.onDestroyView()
    }
}
