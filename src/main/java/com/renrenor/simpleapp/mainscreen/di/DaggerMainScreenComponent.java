/*
 * Wires the main screen's dependencies from a single DiProvider. At construction it links a
 * Context provider to Storage and to AppStateViewModel. Each inject call builds a fresh
 * ViewModelFactory from a class-to-provider map and sets it on the activity or fragment. Instances
 * come only from Builder, which requires a DiProvider.
 */
package com.renrenor.simpleapp.mainscreen.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coreuikit.AppStateViewModel;
import com.renrenor.coreuikit.AppStateViewModel_Factory;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.diprovider.DiProvider;
import com.renrenor.simpleapp.mainscreen.BottomBarFragment;
import com.renrenor.simpleapp.mainscreen.BottomBarFragment_MembersInjector;
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel;
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel_Factory;
import com.renrenor.simpleapp.mainscreen.MainScreenActivity;
import com.renrenor.simpleapp.mainscreen.MainScreenActivity_MembersInjector;

import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerMainScreenComponent implements MainScreenComponent {
  /**
   * Never caches; each get asks the DiProvider again.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Storage> storageProvider;

  private Provider<AppStateViewModel> appStateViewModelProvider;

  private DaggerMainScreenComponent(DiProvider diProviderParam) {

    initialize(diProviderParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    // A two-entry map; the raw Provider casts let the typed providers fit the shared
    // Provider<ViewModel> value type. BottomBarViewModel's factory needs no dependencies, while
    // AppStateViewModel reuses the provider wired in initialize.
    return (Map<Class<? extends ViewModel>, Provider<ViewModel>>) MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(2).put(BottomBarViewModel.class, (Provider) BottomBarViewModel_Factory.create()).put(AppStateViewModel.class, (Provider) appStateViewModelProvider).build();
  }

  /**
   * Builds a new map and factory on every call, so the activity and the fragment each receive
   * their own factory instance.
   */
  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final DiProvider diProviderParam) {
    // Order matters: each factory captures the provider assigned before it, so swapping these
    // lines would hand a null provider to Storage or AppStateViewModel.
    this.provideContextProvider = new ContextProvider(diProviderParam);
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    this.appStateViewModelProvider = AppStateViewModel_Factory.create(storageProvider, provideContextProvider);
  }

  @Override
  public void inject(MainScreenActivity activity) {
    injectMainScreenActivity(activity);
  }

  @Override
  public void inject(BottomBarFragment fragment) {
    injectBottomBarFragment(fragment);
  }

  /**
   * Returns the instance for chaining; inject ignores the result.
   */
  private MainScreenActivity injectMainScreenActivity(MainScreenActivity instance) {
    MainScreenActivity_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private BottomBarFragment injectBottomBarFragment(BottomBarFragment instance) {
    BottomBarFragment_MembersInjector.injectViewModelFactory(instance, getViewModelFactory());
    return instance;
  }

  private static final class ContextProvider implements Provider<Context> {
    private final DiProvider diProvider;

    ContextProvider(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Context get() {
      // Throws NullPointerException with this message if the DiProvider yields a null Context.
      return Preconditions.checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class Builder {
    private DiProvider diProvider;

    private Builder() {
    }

    public Builder diProvider(DiProvider diProvider) {
      // Rejects null at once rather than at build time.
      this.diProvider = Preconditions.checkNotNull(diProvider);
      return this;
    }

    public MainScreenComponent build() {
      // Throws IllegalStateException if diProvider was never called.
      Preconditions.checkBuilderRequirement(diProvider, DiProvider.class);
      return new DaggerMainScreenComponent(diProvider);
    }
  }
}
