/*
 * Base fragment that lazily builds an injection component, wraps its context so inflated views and
 * getContext reach that component, and injects itself through DictionaryInjector on first attach.
 * Both onAttach overloads build the context wrapper before injecting, and the injected flag limits
 * injection to one run per instance however often attach repeats. The component manager is shared
 * state that generatedComponent creates once under componentLock. The default view-model factory
 * is routed through the library's fragment factories.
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

import com.wellaro.host.dalvavel.OnlineDictionaryListFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDictionaryListFragment extends Fragment implements GeneratedComponentManager<Object> {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public boolean contextChecked;
    /**
     * Volatile so that the unlocked null check in generatedComponent sees a manager fully built by
     * another thread.
     */
    public volatile FragmentComponentManager component;
    public final Object componentLock = new Object();
    /**
     * Set on the first onAttach of either overload; later attaches skip injection.
     */
    public boolean injected = false;

    public HiltDictionaryListFragment() {
    }

    public HiltDictionaryListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        // Double-checked locking: the outer test avoids taking the lock once the manager exists,
        // and the inner test stops two threads from each creating one.
        if (this.component == null) {
            synchronized (this.componentLock) {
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
        // Passes on the first attach, when no wrapper exists yet, or when the wrapper's activity
        // is the one now attaching; a fragment reattached to any other activity fails here.
        Preconditions.checkArgument(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        DictionaryInjector injector = (DictionaryInjector) generatedComponent();
        // The cast makes sure this is an OnlineDictionaryListFragment before injecting.
        OnlineDictionaryListFragment fragment = (OnlineDictionaryListFragment) this;
        injector.injectDictionary();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        DictionaryInjector injector = (DictionaryInjector) generatedComponent();
        // The cast makes sure this is an OnlineDictionaryListFragment before injecting.
        OnlineDictionaryListFragment fragment = (OnlineDictionaryListFragment) this;
        injector.injectDictionary();
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no parent context, null is returned unless the wrapper was built with the context
        // fix disabled, in which case the stored wrapper is still returned.
        if (super.getContext() == null && !this.contextChecked) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater superInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a component-aware wrapper lets views inflated for this
        // fragment reach the same injection component.
        return superInflater.cloneInContext(FragmentComponentManager.createContextWrapper(superInflater, this));
    }

    public final void initContextWrapper() {
        // Built only once; contextChecked keeps the library flag as read from the parent context
        // at that moment.
        if (this.contextWrapper == null) {
            Context superParentContext = super.getContext();
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(superParentContext, this);
            this.contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
