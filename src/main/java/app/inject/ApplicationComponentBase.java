/*
 * Abstract application-level component base that joins app injection with Hilt entry points for
 * fragment flags and for building activity-retained and service components.
 */
package app.inject;

import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class ApplicationComponentBase
    implements AppInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint, GeneratedComponent {
}
