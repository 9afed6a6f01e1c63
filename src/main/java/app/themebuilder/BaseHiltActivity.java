package app.themebuilder;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import bp.b_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import yo.a_2;

/**
 * Base injectable activity.
 */
public abstract class BaseHiltActivity extends FragmentActivity implements b_2
{
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltActivity() {
        super();
        // Registered in the constructor so injection is in place before the context becomes
        // available.
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent()
    {
        // Double-checked locking on a volatile field creates exactly one manager under concurrent
        // calls, and skips the lock once it is set.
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
        return a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
    
}
