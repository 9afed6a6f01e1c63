package experiments;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfilerInterceptorTwo_Factory implements Factory<ProfilerInterceptorTwo> {
  public ProfilerInterceptorTwo_Factory() {
  }

  @Override
  public ProfilerInterceptorTwo get() {
    return newInstance();
  }

  public static ProfilerInterceptorTwo_Factory create() {
    return new ProfilerInterceptorTwo_Factory();
  }

  public static ProfilerInterceptorTwo newInstance() {
    return new ProfilerInterceptorTwo();
  }
}
