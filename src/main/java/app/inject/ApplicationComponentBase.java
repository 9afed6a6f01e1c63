package app.inject;

import components.GeneratedComponentMarker;
import rootcheck.HiltRootContextCheck;

/**
 * Root component type that joins app injection with the context check entry point.
 */
public abstract class ApplicationComponentBase
    implements AppInjector, HiltRootContextCheck.ContextEntryPoint, dagger.hilt.android.internal.managers.c_2.a_2,
    dagger.hilt.android.internal.managers.g_2.a_2, GeneratedComponentMarker {
}
