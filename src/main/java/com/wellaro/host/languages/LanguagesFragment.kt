/*
 * Shows the language settings screen. onCreateView inflates layout_languages, checks for its
 * progress bar, toolbar and languages view, and keeps them in a nullable FrameGroupBinding that
 * onDestroyView clears. Each LanguagesState from the view model goes to
 * LanguagesFragmentStateObserver, which receives this fragment.
 */
package com.wellaro.host.languages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.wellaro.android.keyboard.R
import com.wellaro.languages.views.LanguagesView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.languages2.BaseLanguagesFragment
import app.languages2.LanguagesFragmentStateObserver
import app.languages2.LanguagesState
import app.viewbinding.FrameGroupBinding

internal class LanguagesFragment : BaseLanguagesFragment() {
  internal val viewModel by viewModels<LanguagesViewModel>()
  internal var binding: FrameGroupBinding? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Collection starts in onCreate, but flowWithLifecycle runs it only while the fragment is at
    // least RESUMED. It cancels the collection below that state and collects upstream again on
    // each resume, so rendering happens only while the view exists.
    viewModel.stateFlow
      .onEach { state -> render(state) }
      .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
      .launchIn(lifecycleScope)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // Each required child is looked up by id and throws with its resource name if missing. The
    // root must be a ConstraintLayout, or the cast below fails.
    val rootView = inflater.inflate(R.layout.layout_languages, container, false)
    val pbLoading = ViewBindings.findChildViewById<ProgressBar>(rootView, R.id.pb_loading)
      ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.pb_loading))
    val toolbar = ViewBindings.findChildViewById<Toolbar>(rootView, R.id.toolbar)
      ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.toolbar))
    val viewLanguages = ViewBindings.findChildViewById<LanguagesView>(rootView, R.id.view_languages)
      ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.view_languages))

    val root = rootView as ConstraintLayout
    binding = FrameGroupBinding(root, pbLoading, toolbar, viewLanguages)

    return root
  }

  private fun render(state: LanguagesState) = LanguagesFragmentStateObserver(this).onStateChanged(state)

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  /**
   * binding is set in onCreateView, which runs before this method. The toolbar's navigation button
   * forwards to the activity's OnBackPressedDispatcher, so it goes through the same back handling
   * as the system back button.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    (binding!!.secondView as Toolbar).setNavigationOnClickListener {
      requireActivity().onBackPressedDispatcher.onBackPressed()
    }
  }
}
