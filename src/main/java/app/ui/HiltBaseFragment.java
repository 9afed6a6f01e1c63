/*
 * Gives a fragment access to its Hilt component and injects it once. A lazily built
 * FragmentComponentManager supplies the component. A context wrapper made by that manager replaces
 * both the fragment's context and its layout inflater's context. The view model factory is wrapped
 * by Hilt's defaults. Both onAttach overloads build the wrapper before injecting, and the injected
 * flag limits injection to one run per instance.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import com.wellaro.host.about.AboutFragment;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base fragment that injects AboutFragment through Hilt.
 */
public abstract class HiltBaseFragment extends Fragment implements GeneratedComponentManager<Object>
{

    /**
     * Created on first need by initContextWrapper and returned by getContext in place of the host
     * context.
     */
    public ViewComponentManager.FragmentContextWrapper contextWrapper;

    /**
     * Holds the result of isFragmentGetContextFixDisabled; when true, getContext keeps returning
     * the wrapper even after the host context has gone null.
     */
    public boolean contextInitialized;
    /**
     * volatile so that the unlocked null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before inject runs, so a later onAttach call skips injection.
     */
    public boolean injected = false;

    public HiltBaseFragment()
    {
        super();
    }

    public HiltBaseFragment(int contentLayoutId)
    {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent()
    {
        // Double-checked locking: the outer check avoids the lock once the manager exists, and the
        // inner check stops two threads that both saw null from each creating a manager.
        if (componentManager == null)
        {
            synchronized (componentLock)
            {
                if (componentManager == null)
                {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final Context getContext()
    {
        // Before attach the host context is null, so null is returned instead of wrapping a null
        // base.
        if (super.getContext() == null && !contextInitialized)
        {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory()
    {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Creates the context wrapper once and stores the result of the context check.
     */
    public final void initContextWrapper()
    {
        if (contextWrapper == null)
        {
            contextWrapper = (ViewComponentManager.FragmentContextWrapper) FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only alongside the first wrapper, so it reflects the context at that
            // moment.
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        initContextWrapper();
        if (!injected)
        {
            injected = true;
            Injector injector = (Injector) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            injector.inject();
        }
    }

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // The wrapper keeps the first activity and is never rebuilt, so attaching to a different
        // activity fails here rather than leaving the wrapper pointing at the old one.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        if (!injected)
        {
            injected = true;
            Injector injector = (Injector) generatedComponent();
            AboutFragment fragment = (AboutFragment) this;
            injector.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState)
    {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses the Hilt wrapper as its context, so views inflated here can
        // reach the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }


}
