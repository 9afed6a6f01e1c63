package app.inject;

import components.GeneratedComponentMarker;
import retained.RetainedScope;

/**
 * Combines the retained scope with the fragment-level manager hooks.
 */
public abstract class FragmentComponentBase
    implements RetainedScope, dagger.hilt.android.internal.managers.a_2.a_3,
    dagger.hilt.android.internal.managers.c_2.c_3, GeneratedComponentMarker {
}
