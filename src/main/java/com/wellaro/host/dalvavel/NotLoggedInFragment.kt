/*
 * Shows a login button and a toolbar to a user who is not logged in, and moves to the online
 * dictionary list once a login succeeds. onCreateView inflates the layout, checks that both
 * required views exist, builds the binding and registers the login contract with the view model as
 * its result callback. onViewCreated then wires the screen: the button launches that contract, the
 * toolbar's navigation icon goes back, and each event from the view model navigates onward. The
 * binding is usable only between onCreateView and onDestroyView.
 */
package com.wellaro.host.dalvavel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.billing.ui.ViewHolderBinding
import com.wellaro.android.keyboard.R
import dagger.hilt.android.AndroidEntryPoint
import extensions.runInFragmentScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.login.LoginActivityContract
import app.dalvavel.HiltFragment

@AndroidEntryPoint
class NotLoggedInFragment : HiltFragment() {
    private var _binding: ViewHolderBinding? = null
    /**
     * Throws if read before onCreateView has built the binding or after onDestroyView has cleared
     * it.
     */
    private val binding get() = _binding!!
    private var loginLauncher: ActivityResultLauncher<Boolean>? = null
    private val viewModel: NotLoggedInViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.layout_fragment_not_logged_in, container, false)
        // Tracks which required view was not found, for the error message below
        var missingId = R.id.login_button
        val loginButton = ViewBindings.findChildViewById<Button>(view, R.id.login_button)
        if (loginButton != null) {
            // Updated before the toolbar lookup, so a missing toolbar is reported by its own ID
            // rather than the button's.
            missingId = R.id.toolbar
            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
            if (toolbar != null) {
                _binding = ViewHolderBinding(view as ConstraintLayout, loginButton, toolbar)
                // The view model is the result callback, so it decides whether a finished login
                // should trigger navigation.
                loginLauncher = registerForActivityResult(LoginActivityContract(), viewModel)
                return binding.root as ConstraintLayout
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Inflation succeeded but the layout lacks a required view, so no screen can be built.
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Collection is tied to the view's lifecycle scope, so it stops when the view is destroyed
        // and restarts with the next view.
        viewModel.events
            .onEach {
                runInFragmentScope(this@NotLoggedInFragment) {
                    findNavController().navigate(R.id.notLoggedInToOnlineListDictionary)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        (binding.rootView as Button).setOnClickListener {
            onLoginButtonClicked()
        }
        (binding.dataHolder as Toolbar).setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    private fun onLoginButtonClicked() {
        // Does nothing if the launcher was never registered, which happens only when onCreateView
        // failed.
        loginLauncher?.launch(true)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
