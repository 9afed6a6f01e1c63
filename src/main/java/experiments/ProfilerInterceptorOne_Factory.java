package experiments;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfilerInterceptorOne_Factory implements Factory<ProfilerInterceptorOne> {
  public ProfilerInterceptorOne_Factory() {
  }

  @Override
  public ProfilerInterceptorOne get() {
    return newInstance();
  }

  public static ProfilerInterceptorOne_Factory create() {
    return new ProfilerInterceptorOne_Factory();
  }

  public static ProfilerInterceptorOne newInstance() {
    return new ProfilerInterceptorOne();
  }
}
