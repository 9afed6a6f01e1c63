package di

import accessibility.KeyboardHelper
import accessibility.ServiceHelper
import android.accessibilityservice.AccessibilityService
import app.inject.AppComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The accessibility service's component, in the generated shape: one provider per binding. */
class ServiceComponent(service: AccessibilityService, val appComponent: AppComponent) {
    val serviceHelper: Provider<ServiceHelper> = DoubleCheck.provider(Provider { ServiceHelper(service) })

    val keyboardHelper: Provider<KeyboardHelper> = DoubleCheck.provider(Provider {
        KeyboardHelper(appComponent.notifier.get(), appComponent.userTextStoreProvider.get(), appComponent.appInfoProvider.get(), serviceHelper.get())
    })
}
