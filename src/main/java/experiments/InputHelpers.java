package experiments;

import android.content.Context;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;

import co.quavinia.fleksy.core.keyboard.InputHelper;

import dagger.internal.Preconditions;

/**
 * Each accessor runs its value through Preconditions.checkNotNull before returning it, so a missing
 * context or helper is caught here.
 */
public final class InputHelpers {

    public static Context contextOf(ApplicationContextModule activityRetainedComponent) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(activityRetainedComponent);
        Preconditions.checkNotNull(context);
        return context;
    }

    public static InputHelper inputHelper() {
        InputHelper helper = InputHelper.INSTANCE;
        Preconditions.checkNotNull(helper);
        return helper;
    }
}
