/*
 * Base fragment for the not-logged-in screen that owns a lazily created injection component and
 * exposes it through a wrapped context and view-model factory. It injects itself via
 * NotLoggedInInjector the first time it attaches. Either onAttach overload first builds the
 * context wrapper and then, guarded by the injected flag, asks generatedComponent for the
 * injector, so injection happens at most once per instance. The component manager is shared state
 * created under componentLock.
 */
package app.dalvavel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.Preconditions;

import com.wellaro.host.dalvavel.NotLoggedInFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    /**
     * Read outside the lock in generatedComponent, so volatile is what makes a manager created on
     * another thread visible here.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltFragment() {
    }

    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.componentLock) {
                // Rechecked inside the lock because another thread may have created the manager
                // between the outer test and acquiring the lock.
                if (this.component == null) {
                    this.component = new FragmentComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Passes when no wrapper exists yet or when the wrapper's activity is the one now
        // attaching; any other activity fails the precondition.
        Preconditions.checkArgument(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        NotLoggedInInjector injector = (NotLoggedInInjector) generatedComponent();
        // The cast makes sure this is a NotLoggedInFragment before injecting.
        NotLoggedInFragment fragment = (NotLoggedInFragment) this;
        injector.injectNotLoggedIn();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload makes no activity check and goes straight to the wrapper, which is reused
        // if an earlier attach already built it.
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        NotLoggedInInjector injector = (NotLoggedInInjector) generatedComponent();
        // The cast makes sure this is a NotLoggedInFragment before injecting.
        NotLoggedInFragment fragment = (NotLoggedInFragment) this;
        injector.injectNotLoggedIn();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null before the fragment has a parent context, unless the wrapper was built with
        // the context fix disabled.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context means views inflated here can find this fragment's
        // component.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context superParentContext = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superParentContext, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models created for this fragment come through the
        // library's factory chain.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
