/*
 * Hilt fragment base for PreviewFragment that holds a lazily built fragment component and exposes
 * it through componentManager(). The first onAttach, through either overload, creates the context
 * wrapper and then asks the component, cast to PreviewFragmentInjector, to inject. The injected
 * flag stops this from running twice. getContext and the layout inflater hand out the wrapper, and
 * the view-model factory is wrapped by Hilt's default factories.
 */
package app.themebuilder2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.wellaro.themebuilder.fragments.PreviewFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class BasePreviewFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    /**
     * Written only inside the synchronized block; volatile lets readers outside the lock see the
     * finished object.
     */
    public volatile FragmentComponentManager componentManager;
    public boolean hasHiltContext;
    public boolean injected = false;

    /**
     * Returns the instance generatedComponent() stored, so the result is non-null once that call
     * returns.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // generatedComponent() creates the manager on first use.
        generatedComponent();
        return this.componentManager;
    }

    /**
     * Double-checked locking creates a single FragmentComponentManager per fragment even under
     * concurrent first calls.
     */
    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    /**
     * Returns null before the first attach, because both the super context and hasHiltContext are
     * unset then. After hasHiltContext has become true, the existing wrapper keeps coming back
     * even once the super context is null.
     */
    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        if (super.getContext() == null && !this.hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The wrapper is fixed to the first attach's context; a later attach reuses it rather than
     * rebuilding it.
     */
    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hasHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public BasePreviewFragment() {
    }

    public BasePreviewFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ViewComponentManager.FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Rejects a second attach to another activity with IllegalStateException, since
        // contextWrapper would still wrap the first one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Flag set before injecting so a reentrant or second onAttach does not inject again.
        if (!this.injected) {
            this.injected = true;
            PreviewFragmentInjector injector = (PreviewFragmentInjector) generatedComponent();
            // The cast throws ClassCastException unless this instance is a PreviewFragment.
            PreviewFragment fragment = (PreviewFragment) this;
            injector.injectPreviewFragment();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PreviewFragmentInjector injector = (PreviewFragmentInjector) generatedComponent();
            PreviewFragment fragment = (PreviewFragment) this;
            injector.injectPreviewFragment();
        }
    }

    /**
     * Clones the parent inflater with a Hilt context wrapper so views inflated here resolve
     * through this fragment.
     */
    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
