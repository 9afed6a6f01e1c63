package experiments;

import android.content.Context;

import appcontext.ApplicationContextModule;

import co.quavinia.fleksy.core.keyboard.InputHelper;

import common.Utils;

import factory.Provider;

/**
 * Each accessor runs its value through Utils.checkNotNull before returning it, so a missing
 * context or helper is caught here.
 */
public final class InputHelpers implements Provider {

    public static Context contextOf(ApplicationContextModule activityRetainedComponent) {
        Context context = activityRetainedComponent.context;
        Utils.checkNotNull(context);
        return context;
    }

    public static InputHelper inputHelper() {
        InputHelper helper = InputHelper.INSTANCE;
        Utils.checkNotNull(helper);
        return helper;
    }
}
