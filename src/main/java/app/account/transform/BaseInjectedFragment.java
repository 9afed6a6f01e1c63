/*
 * Wires a fragment into Hilt by hand. A component manager is built lazily and supplies the
 * component. That component is cast to FragmentInjector and asked to inject the account fragment
 * the first time the fragment attaches. Both onAttach overloads first build a context wrapper
 * around the host context, then inject once, guarded by the injected flag. getContext and the
 * layout inflater hand out that wrapper instead of the raw context, and the default view model
 * factory goes through Hilt's fragment factory. Subclasses must be AccountFragment, since
 * attaching casts this to it.
 */
package app.account.transform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;


import com.wellaro.host.account.AccountFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

public abstract class BaseInjectedFragment extends Fragment implements GeneratedComponentManager {

    public android.content.ContextWrapper componentContextWrapper = null;
    public boolean componentContextInjected;
    public boolean injected = false;
    /**
     * Volatile so that the double-checked lock in generatedComponent gives other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager = null;
    public final Object componentLock = new Object();


    public BaseInjectedFragment() {}

    public BaseInjectedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists, and the locked recheck stops
        // two threads from each building one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager((Fragment) this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // After detach the base context is null, and the old wrapper is still returned only when
        // the getContext fix was disabled at the time the wrapper was made.
        if (super.getContext() == null && !componentContextInjected) {
            return null;
        }
        ensureContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        // The wrapper is made only once, so it keeps the first host context, which is why onAttach
        // checks that the activity has not changed.
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            componentContextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = componentContextWrapper;
        // A reattach to a different activity would leave a wrapper bound to the old one, so it
        // fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The flag keeps injection to a single run even if both onAttach overloads are called.
        if(!injected) {
            injected = true;
            FragmentInjector injector = ((FragmentInjector) (this.generatedComponent()));
            AccountFragment fragment = (AccountFragment) this;
            injector.injectAccountFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if(!injected) {
            injected = true;
            FragmentInjector injector = ((FragmentInjector) (this.generatedComponent()));
            AccountFragment fragment = (AccountFragment) this;
            injector.injectAccountFragment();
        }
    }
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater localInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this fragment get the component-backed wrapper as their context.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
