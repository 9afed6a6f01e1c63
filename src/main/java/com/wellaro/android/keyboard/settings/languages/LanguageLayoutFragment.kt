/*
 * Shows the layouts of one Subtype and lets the user enable that language. newInstance puts the
 * subtype and a recommended flag into the arguments, and the lazy properties read them back.
 * onViewCreated gets the LanguageViewModel, sets the title, and binds a LanguageLayoutAdapter to
 * the list. It shows the add button only when the subtype is not yet in
 * SupportedLanguages.enabledLanguages. onPause writes the adapter's pending changes through
 * flushToRoom, so it relies on the adapter set in onViewCreated.
 */
package com.wellaro.android.keyboard.settings.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellaro.android.keyboard.R
import com.wellaro.android.keyboard.settings.languages.db.Subtype
import com.wellaro.tracking.Tracker

class LanguageLayoutFragment : Fragment() {

    // Carried in the arguments, so the fragment the system recreates (rotation, process restore)
    // gets them back.
    val subtype: Subtype by lazy { requireArguments().getParcelable<Subtype>("subtype")!! }
    /**
     * getBoolean returns false when the key is absent; the value only picks which tracking event
     * the add button reports.
     */
    private val isRecommended by lazy { requireArguments().getBoolean("isRecommended") }

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    lateinit var viewModel: LanguageViewModel

    companion object {
        /**
         * With the default, newInstance(s) is tracked as a manual add when its button is clicked.
         */
        fun newInstance(subtype: Subtype, isRecommended: Boolean = false): LanguageLayoutFragment {
            return LanguageLayoutFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("subtype", subtype)
                    putBoolean("isRecommended", isRecommended)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.language_layout_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the adapter and the add button share one instance.
        viewModel = ViewModelProvider(this).get(LanguageViewModel::class.java)

        // The title stays unchanged when the locale has no entry in localeMap.
        localeMap[subtype.locale]?.let {
            (activity as LanguageActivity).supportActionBar?.setTitle(context?.getString(it))
        }
        requireView().findViewById<RecyclerView>(R.id.language_layout_list).adapter =
            LanguageLayoutAdapter(subtype, viewModel)
        requireView().findViewById<RecyclerView>(R.id.language_layout_list).layoutManager =
            LinearLayoutManager(activity)
        // The check depends on Subtype equality against the in-memory enabled list.
        if (SupportedLanguages.enabledLanguages.contains(subtype)) {
            requireView().findViewById<Button>(R.id.add_language_layout_button).visibility = View.GONE
        } else {
            requireView().findViewById<Button>(R.id.add_language_layout_button).visibility =
                View.VISIBLE
        }

        requireView().findViewById<Button>(R.id.add_language_layout_button)
            .setOnClickListener {
                viewModel.addEnabledLanguage(subtype)
                // When context is null, the download and tracking are skipped, but the language is
                // still added and the back stack still popped.
                context?.let {
                    downloadDictionary(it, subtype)
                    if (isRecommended) {
                        Tracker.getInstance(it).trackAddLanguageRecommendedButtonClick(false)
                    } else {
                        Tracker.getInstance(it).trackAddLanguageManuallyButtonClick(false)
                    }
                }
                activity?.apply {
                    // Navigate back to previous fragment
                    supportFragmentManager.popBackStack()
                }
            }
    }

    override fun onPause() {
        // Valid between onViewCreated and onDestroyView, which brackets onPause.
        val adapter = requireView().findViewById<RecyclerView>(R.id.language_layout_list).adapter
        (adapter as LanguageLayoutAdapter).flushToRoom()
        super.onPause()
    }
}
