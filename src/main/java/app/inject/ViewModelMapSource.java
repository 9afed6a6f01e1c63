package app.inject;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

import javax.inject.Provider;

/**
 * The view model component type (generated shape): Hilt's view model factory asks it for the map
 * of view model classes to providers, which the component keeps by class name.
 */
public abstract class ViewModelMapSource
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {

  @SuppressWarnings("rawtypes")
  public abstract ImmutableMap getViewModelMap();

  @Override
  @SuppressWarnings("unchecked")
  public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
    return LazyClassKeyMap.of((Map<String, Provider<ViewModel>>) getViewModelMap());
  }

  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }
}
