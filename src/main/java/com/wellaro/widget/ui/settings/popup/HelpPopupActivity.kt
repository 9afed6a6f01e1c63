/*
 * Shows a help popup for the permission type passed in the intent, using a Hilt-style component
 * manager for injection. The manager is created lazily under a lock. Once a context is available,
 * the first callback asks for the generated component, and performInjection runs the superclass
 * onCreate before the optional saved-state setup. onCreate then reads the extra, sets Compose
 * content, sizes the window and registers a back callback. onDestroy clears the saved-state
 * holders only if they were set up.
 */
package com.wellaro.widget.ui.settings.popup

import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.delay
import permission.PermissionType
import popup.HelpPopupBackCallback
import popup.HelpPopupContent

public class HelpPopupActivity : ComponentActivity(), GeneratedComponentManager<Any> {
    /**
     * Records whether the saved-state holders were created, so onDestroy clears only what exists.
     */
    public var holdersInitialized: Boolean = false

    /**
     * Volatile lets the null check outside the lock see an instance that another thread has fully
     * published.
     */
    @Volatile
    public var activityComponents: ActivityComponentManager? = null
    public val lock: Any = Any()
    public var injected: Boolean = false

    init {
        addOnContextAvailableListener {
            // The flag ensures the component is requested only once, even if the listener fires
            // again.
            if (!injected) {
                injected = true
                generatedComponent()
            }
        }
    }

    // Created lazily with double-checked locking.
    public fun componentManager(): ActivityComponentManager {
        if (activityComponents == null) {
            synchronized(lock) {
                // The second check stops two threads that both saw null from each creating a
                // manager.
                if (activityComponents == null) {
                    activityComponents = ActivityComponentManager(this)
                }
            }
        }
        return activityComponents!!
    }

    public fun performInjection(savedInstanceState: Bundle?) {
        // The superclass onCreate runs here, so onCreate must call performInjection first and must
        // not call super itself.
        super.onCreate(savedInstanceState)
        // If the application is not a generated component manager, the holders are skipped and
        // holdersInitialized stays false.
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
            holdersInitialized = true
        }
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    public override fun onCreate(savedInstanceState: Bundle?) {
        performInjection(savedInstanceState)
        // API 33 and up use the typed extra accessor.
        val permissionType: PermissionType? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("permissionType", PermissionType::class.java)
        } else {
            // The safe cast yields null both when the extra is missing and when it has another
            // type. The null is passed on to the content.
            intent.getSerializableExtra("permissionType") as? PermissionType
        }
        setContent {
            HelpPopupContent(permissionType, this@HelpPopupActivity)
        }
        // Applied after setContent. The popup spans the full width and is only as tall as its
        // content.
        this.window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Registering with this activity as owner ties the callback to its lifecycle.
        this.onBackPressedDispatcher.addCallback(this, HelpPopupBackCallback(this))
    }

    public override fun onDestroy() {
        super.onDestroy()
        if (holdersInitialized) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    public companion object {
        // Closes the popup after a short delay.
        @JvmStatic
        public suspend fun finishAfterDelay(activity: HelpPopupActivity) {
            delay(100L)
            activity.finish()
        }
    }
}
