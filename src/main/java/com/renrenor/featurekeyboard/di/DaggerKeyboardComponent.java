/*
 * Wires the keyboard feature's fragments to a KeyboardViewModel through a ViewModelFactory. A
 * Builder requires a DiProvider, and the private constructor runs initialize to chain the
 * providers: the DiProvider supplies AppDatabase and Context, Context feeds Storage, and those
 * plus three mappers feed the view model provider. DoubleCheck wraps that provider so the
 * component keeps one instance. Each inject call hands the target fragment a new ViewModelFactory
 * whose only map entry points to that shared provider.
 */
package com.renrenor.featurekeyboard.di;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.database.Storage;
import com.renrenor.coredata.database.Storage_Factory;
import com.renrenor.coreuikit.viewmodels.ViewModelFactory;
import com.renrenor.diprovider.DiProvider;
import com.renrenor.featurekeyboard.presentation.fragment.CreateKeyDialogFragment;
import com.renrenor.featurekeyboard.presentation.fragment.CreateKeyDialogFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.FolderFragment;
import com.renrenor.featurekeyboard.presentation.fragment.FolderFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.FullVersionFragment;
import com.renrenor.featurekeyboard.presentation.fragment.KeyboardCheckerFragment;
import com.renrenor.featurekeyboard.presentation.fragment.KeyboardCheckerFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysFragment;
import com.renrenor.featurekeyboard.presentation.fragment.MyKeysFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.OnBoardingFragment;
import com.renrenor.featurekeyboard.presentation.fragment.OnBoardingFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.PreviewFragment;
import com.renrenor.featurekeyboard.presentation.fragment.PreviewFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.fragment.SettingsFragment;
import com.renrenor.featurekeyboard.presentation.fragment.SettingsFragment_MembersInjector;
import com.renrenor.featurekeyboard.presentation.mapper.KeyDtoMapper_Factory;
import com.renrenor.featurekeyboard.presentation.mapper.KeyItemMapper_Factory;
import com.renrenor.featurekeyboard.presentation.mapper.KeyModelMapper_Factory;
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel;
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerKeyboardComponent implements KeyboardComponent {
  // Adapts DiProvider.provideAppDatabase to a Provider so the view model factory can ask for the
  // database lazily.
  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<Context> provideContextProvider;

  // This provider is not wrapped in DoubleCheck, so any reuse of Storage depends on
  // Storage_Factory.
  private Provider<Storage> storageProvider;

  // Unscoped view model provider, used only as the input that keyboardViewModelProvider2 wraps.
  private Provider<KeyboardViewModel> keyboardViewModelProvider;

  // Cached form of the view model provider, typed as Provider<ViewModel> because that is the value
  // type the ViewModelFactory map requires.
  private Provider<ViewModel> keyboardViewModelProvider2;

  // Reachable only through Builder.build, which has already checked that diProviderParam is
  // non-null.
  private DaggerKeyboardComponent(DiProvider diProviderParam) {

    initialize(diProviderParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Returns an immutable one-entry map from KeyboardViewModel.class to the cached provider. A new
  // map object is made on each call, but the provider inside it is always the same one.
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel(
      ) {
    return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(KeyboardViewModel.class, keyboardViewModelProvider2);
  }

  private ViewModelFactory getViewModelFactory() {
    return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
  }

  // Order matters here, because each create call captures the provider objects it is given.
  // provideContextProvider must be assigned before storageProvider, and both the database and
  // storage providers before the view model provider; a field not yet assigned would be captured
  // as null.
  private void initialize(final DiProvider diProviderParam) {
    this.provideAppDatabaseProvider = new ProvideAppDatabaseProvider(diProviderParam);
    this.provideContextProvider = new ProvideContextProvider(diProviderParam);
    this.storageProvider = Storage_Factory.create(provideContextProvider);
    this.keyboardViewModelProvider = KeyboardViewModel_Factory.create(provideAppDatabaseProvider, KeyDtoMapper_Factory.create(), KeyModelMapper_Factory.create(), KeyItemMapper_Factory.create(), storageProvider);
    // DoubleCheck makes the first get create the view model and every later get return that same
    // object. The raw cast lets a Provider<KeyboardViewModel> be stored as a Provider<ViewModel>.
    this.keyboardViewModelProvider2 = DoubleCheck.provider((Provider) keyboardViewModelProvider);
  }

  // Each inject override forwards to a private helper that sets the fragment's factory field
  // through that fragment's MembersInjector.
  @Override
  public void inject(OnBoardingFragment onboardingFragment) {
    injectOnBoardingFragment(onboardingFragment);
  }

  @Override
  public void inject(MyKeysFragment myKeysFragment) {
    injectMyKeysFragment(myKeysFragment);
  }

  @Override
  public void inject(FolderFragment folderFragment) {
    injectFolderFragment(folderFragment);
  }

  @Override
  public void inject(FullVersionFragment fullVersionFragment) {
    // Not injected.
  }

  @Override
  public void inject(PreviewFragment previewFragment) {
    injectPreviewFragment(previewFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(CreateKeyDialogFragment createKeyDialogFragment) {
    injectCreateKeyDialogFragment(createKeyDialogFragment);
  }

  @Override
  public void inject(KeyboardCheckerFragment keyboardCheckerFragment) {
    injectKeyboardCheckerFragment(keyboardCheckerFragment);
  }

  // Each helper call builds a fresh ViewModelFactory, yet all of these factories map
  // KeyboardViewModel to the same DoubleCheck provider.
  private OnBoardingFragment injectOnBoardingFragment(OnBoardingFragment instance) {
    OnBoardingFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private MyKeysFragment injectMyKeysFragment(MyKeysFragment instance) {
    MyKeysFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private FolderFragment injectFolderFragment(FolderFragment instance) {
    FolderFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
    PreviewFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private CreateKeyDialogFragment injectCreateKeyDialogFragment(
      CreateKeyDialogFragment instance) {
    CreateKeyDialogFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  private KeyboardCheckerFragment injectKeyboardCheckerFragment(
      KeyboardCheckerFragment instance) {
    KeyboardCheckerFragment_MembersInjector.injectFactory(instance, getViewModelFactory());
    return instance;
  }

  // Collects the DiProvider, and build fails unless diProvider was called first.
  public static final class Builder {
    private DiProvider diProvider;

    private Builder() {
    }

    /**
     * Only null-checks the argument and then discards it, so the module contributes nothing to the
     * wiring.
     */
    @Deprecated
    public Builder dataModule(DataModule dataModule) {
      Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder diProvider(DiProvider diProvider) {
      // Null is rejected here with a NullPointerException, before build is reached.
      this.diProvider = Preconditions.checkNotNull(diProvider);
      return this;
    }

    public KeyboardComponent build() {
      // Throws IllegalStateException if diProvider was never set.
      Preconditions.checkBuilderRequirement(diProvider, DiProvider.class);
      return new DaggerKeyboardComponent(diProvider);
    }
  }

  // Calls DiProvider.provideAppDatabase on every get, with no caching, and turns a null return
  // into a NullPointerException with the given message.
  private static class ProvideAppDatabaseProvider implements Provider<AppDatabase> {
    private final DiProvider diProvider;

    ProvideAppDatabaseProvider(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public AppDatabase get() {
      return Preconditions.checkNotNull(diProvider.provideAppDatabase(), "Cannot return null from a non-@Nullable component method");
    }
  }

  // Follows the same pattern for the Context: it is fetched from the DiProvider on each get and
  // rejected if null.
  private static class ProvideContextProvider implements Provider<Context> {
    private final DiProvider diProvider;

    ProvideContextProvider(DiProvider diProvider) {
      this.diProvider = diProvider;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(diProvider.provideContext(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
