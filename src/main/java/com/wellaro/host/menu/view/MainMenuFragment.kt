/*
 * Builds the main menu screen and wires it to MainMenuViewModel. onCreateView inflates the layout,
 * checks that each required child view exists and wraps five of them in a LayoutViews binding.
 * onViewCreated fills a MenuAdapter from the view model, sends the adapter's item clicks back to
 * the view model and lets the upgrade visibility flow drive the action button. Each resume
 * refreshes the update listener and the subscription data. Navigation only follows an action that
 * the current destination defines.
 */
package com.wellaro.host.menu.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ScrollView
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavGraph
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.wellaro.android.keyboard.R
import com.wellaro.host.MainActivityViewModel
import com.wellaro.host.menu.viewmodel.MainMenuViewModel
import com.wellaro.infra.ext.logD
import app.hilt.fragment.BaseHiltFragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import app.keyboard.listeners.ClickHandler
import app.keyboard.menu.MenuAdapter
import app.billing.ui.LayoutViews
import menu.subscribe

class MainMenuFragment : BaseHiltFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated dereferences it with !!, so
     * it must not be read outside that window.
     */
    var binding: LayoutViews? = null

    var menuAdapter: MenuAdapter? = null

    val mainMenuViewModel: MainMenuViewModel by viewModels()

    val mainActivityViewModel: MainActivityViewModel by activityViewModels()

    /**
     * Together with subscriptionInfoJob, this holds the collectors launched in the view model's
     * scope so the next onResume can cancel them before starting new ones.
     */
    private var upgradeVisibilityJob: Job? = null

    private var subscriptionInfoJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.layout_main_menu, container, false)
        // The id of the first required view that is missing is reported below.
        var missingId = R.id.wellaroIcon
        val wellaroIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.wellaroIcon)
        if (wellaroIcon != null) {
            missingId = R.id.keyboardStatusFrame
            // The keyboard status views are only checked for presence; none of them is passed into
            // the binding.
            if (ViewBindings.findChildViewById<View>(rootView, R.id.keyboardStatusFrame) != null) {
                missingId = R.id.keyboardStatusLabel
                if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.keyboardStatusLabel) != null) {
                    missingId = R.id.keyboardStatusValue
                    if (ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.keyboardStatusValue) != null) {
                        missingId = R.id.menuItems
                        val menuItems = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.menuItems)
                        if (menuItems != null) {
                            missingId = R.id.upgrade
                            val upgrade = ViewBindings.findChildViewById<Button>(rootView, R.id.upgrade)
                            if (upgrade != null) {
                                missingId = R.id.versionName
                                val versionName = ViewBindings.findChildViewById<AppCompatTextView>(rootView, R.id.versionName)
                                if (versionName != null) {
                                    // The cast throws ClassCastException unless the layout's root
                                    // is a ScrollView.
                                    val scrollView = rootView as ScrollView
                                    this.binding = LayoutViews(scrollView, wellaroIcon, menuItems, upgrade, versionName)
                                    return scrollView
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a layout lacking upgrade reports that id, in full package:type/entry form,
        // even though the earlier views were found.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so dropping these keeps it from holding destroyed
        // views.
        binding = null
        menuAdapter = null
    }

    override fun onResume() {
        super.onResume()
        val viewModel = mainMenuViewModel
        viewModel.updateManager.onResume()
        viewModel.updateSubscription()
        // viewModelScope outlives the view, so cancelling first keeps at most one collector per
        // flow across repeated resumes.
        upgradeVisibilityJob?.cancel()
        subscriptionInfoJob?.cancel()
        upgradeVisibilityJob = viewModel.viewModelScope.launch { viewModel.upgradeVisibilityFlow.collect() }
        subscriptionInfoJob = viewModel.viewModelScope.launch { viewModel.subscriptionInfoFlow.collect() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.actionButton.setOnClickListener(ClickHandler(2, this))
        binding!!.titleView.visibility = View.GONE

        // The list is built once here, so the account entry keeps the premium state read at view
        // creation.
        menuAdapter = MenuAdapter().apply {
            submitList(mainMenuViewModel.getMenuItems())
            menuListener = mainMenuViewModel
        }


        with(binding!!.contentView as RecyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
        }

        // The scope ends with the view, and the safe calls skip the update whenever binding is
        // already null.
        viewLifecycleOwner.lifecycleScope.launch {
            mainMenuViewModel.upgradeVisibilityFlow.collect { isUpgradeVisible ->
                binding?.actionButton?.visibility = isUpgradeVisible
            }
        }
        viewLifecycleOwner.lifecycleScope.launch { subscribe() }
    }

    /** Opens the settings screen on the given settings group. */
    fun navigateToSettings(groupName: String) {
        // Nothing happens unless the current destination defines the mainToSettings action.
        navigateToDestination(R.id.mainToSettings, bundleOf("setting-group-key" to groupName))
    }

    /**
     * Navigates with the given ID only if the current destination has an action for it
     * whose destination is found in the current graph; logs when no such action exists.
     * @param resId The action or destination ID.
     * @param args Arguments to send to the destination.
     * */

    fun navigateToDestination(
        @IdRes resId: Int,
        args: Bundle?
    ) {
        val navController = findNavController()
        val currentNode = navController.currentDestination?.getAction(resId)
        // A missing action becomes 0, which the check below treats as not found.
        val id = currentNode?.destinationId ?: 0
        val currentDestination = navController.currentDestination ?: return
        // A NavGraph destination is searched directly; any other destination is searched through
        // its parent graph.
        val currentGraph = currentDestination.let {
            if (it is NavGraph) {
                it
            } else {
                it.parent
            }
        }

        // If the action exists but its target is not in that graph, the call neither navigates nor
        // logs.
        if (id != 0) {
            if (currentGraph?.findNode(id, true) != null) {
                navController.navigate(resId, args)
            }
        } else {
            navController.logD("destination $resId not found!")
        }
    }
}
