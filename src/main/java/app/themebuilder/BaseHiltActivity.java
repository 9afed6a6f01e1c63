/*
 * Base activity that lazily creates one Hilt activity component manager and shares it with
 * injection and view-model creation. The constructor registers a listener that injects once the
 * context is available. generatedComponent() uses double-checked locking on componentLock, with
 * componentManager volatile, so concurrent first calls build a single manager.
 */
package app.themebuilder;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base injectable activity.
 */
public abstract class BaseHiltActivity extends FragmentActivity implements GeneratedComponentManagerHolder
{
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set by the context listener so injection runs at most once per activity instance.
     */
    public boolean injected = false;

    public BaseHiltActivity() {
        super();
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // generatedComponent() creates the manager on first use.
        generatedComponent();
        return this.componentManager;
    }

    @Override
    public final Object generatedComponent()
    {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        // Lets Hilt's activity factory wrap the framework's default view-model factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
}
