/*
 * Hosts the account screen's navigation container. On creation it runs the base activity setup and
 * prepares the saved-state holder, then inflates the layout and sets it as content after checking
 * it has a nav host view. It then registers a debug logger on that host's fragment manager and
 * attaches the foreground tracker. One lazily built component manager serves both
 * generatedComponent and the holder lookup. onDestroy clears the holder extras and detaches the
 * tracker.
 */
package com.wellaro.signup.account

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import bindings.SimpleBinding
import com.wellaro.infra.ext.registerDebugActivityLogger
import com.wellaro.infra.ext.registerDebugFragmentLogger
import com.wellaro.tracking.AppForegroundTracker
import componentmanager.GeneratedComponentManager
import factories.DefaultViewModelFactories
import listeners.ContextAvailableListener
import managers.ActivityComponentManager
import managers.SavedStateHandleHolder

class AccountActivity : FragmentActivity(), GeneratedComponentManager {

    /**
     * Set only when the application itself is a GeneratedComponentManager; releaseInjector later
     * clears its extras.
     */
    var injector: SavedStateHandleHolder? = null

    @Volatile
    var componentManager: ActivityComponentManager? = null
    val componentLock = Any()

    var injected = false

    lateinit var binding: SimpleBinding

    lateinit var appForegroundTracker: AppForegroundTracker

    init {
        addOnContextAvailableListener(ContextAvailableListener(this, 4))

        registerDebugActivityLogger()
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a manager exists, and the
     * second check under componentLock keeps two threads from each building one.
     */
    fun componentManager(): ActivityComponentManager {
        return componentManager ?: synchronized(componentLock) {
            componentManager ?: ActivityComponentManager(this).also { componentManager = it }
        }
    }

    /**
     * Runs the base onCreate first, so defaultViewModelCreationExtras comes from an activity past
     * its base creation; extras are assigned only when the holder reports itself invalid.
     */
    fun inject(bundle: Bundle?) {
        super.onCreate(bundle)
        if (application is GeneratedComponentManager) {
            val holder = componentManager().getSavedStateHandleHolder()
            injector = holder
            if (holder.isInvalid()) {
                holder.extras = defaultViewModelCreationExtras
            }
        }
    }

    fun releaseInjector() {
        super.onDestroy()
        injector?.extras = null
    }

    final override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory())

    override fun onCreate(saveInstanceState: Bundle?) {
        inject(saveInstanceState)

        // Inflate the layout and bind the nav host container
        val view = layoutInflater.inflate(2131558428, null, false)
        // A layout without the container fails here with its resource name, instead of later at
        // the getFragment call.
        val navHost = ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362030)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(2131362030)
            )
        val root = view as ConstraintLayout
        binding = SimpleBinding(root, navHost, 3)
        setContentView(root)

        registerDebugFragmentLogger(
            binding.fcwNavHostFragment.getFragment<NavHostFragment>().parentFragmentManager
        )

        appForegroundTracker.attach(this)
    }

    override fun onDestroy() {
        // The base onDestroy runs inside releaseInjector, before the tracker is detached.
        releaseInjector()
        appForegroundTracker.detach(this)
    }
}
