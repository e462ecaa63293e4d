/*
 * Wires the app-wide object graph from CoreModule and CoreDataModule and hands those objects out.
 * The Builder gathers the modules. The constructor runs initialize once to chain the module
 * factories into providers, and every accessor and inject call reads those provider fields
 * afterwards. Most providers are wrapped in DoubleCheck, so each object is created on first
 * request and the same instance is returned after that.
 */
package com.renrenor.simpleapp.di;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.renrenor.core.analytics.ITracker;
import com.renrenor.core.mediator.HelloMediator;
import com.renrenor.coredata.database.AppDatabase;
import com.renrenor.coredata.di.CoreDataModule;
import com.renrenor.coredata.di.CoreDataModule_ProvideAppDatabaseFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideEditableFeatureToggleFactory;
import com.renrenor.coredata.di.CoreDataModule_ProvideFeatureToggleFactory;
import com.renrenor.coredata.featuretoggle.EditableFeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggle;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage;
import com.renrenor.coredata.featuretoggle.FeatureToggleStorage_Factory;
import com.renrenor.featurekeyboard.presentation.router.HelloMediatorImpl_Factory;
import com.renrenor.simpleapp.SimpleApp;
import com.renrenor.simpleapp.SimpleApp_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.solovyev.android.checkout.Billing;

public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<ITracker> provideTrackerProvider;

  private Provider<Billing> provideBillingProvider;

  private Provider<HelloMediator> provideHelloMediatorProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<EditableFeatureToggle> provideEditableFeatureToggleProvider;

  private Provider<FeatureToggleStorage> featureToggleStorageProvider;

  private Provider<FeatureToggle> provideFeatureToggleProvider;

  /**
   * The constructor is private, so a component comes only from builder().build(), which makes sure
   * both modules are non-null here.
   */
  private DaggerAppComponent(CoreModule coreModuleParam, CoreDataModule coreDataModuleParam) {

    initialize(coreModuleParam, coreDataModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final CoreModule coreModuleParam,
      final CoreDataModule coreDataModuleParam) {
    // DoubleCheck keeps the first value the factory returns, and every later get() returns that
    // same object instead of calling the module again.
    this.provideApplicationProvider = DoubleCheck.provider(CoreModule_ProvideApplicationFactory.create(coreModuleParam));
    this.provideContextProvider = DoubleCheck.provider(CoreModule_ProvideContextFactory.create(coreModuleParam));
    this.provideResourcesProvider = DoubleCheck.provider(CoreModule_ProvideResourcesFactory.create(coreModuleParam));
    this.provideTrackerProvider = DoubleCheck.provider(CoreModule_ProvideTrackerFactory.create(coreModuleParam));
    this.provideBillingProvider = DoubleCheck.provider(CoreModule_ProvideBillingFactory.create(coreModuleParam));
    // The raw Provider cast lets this factory serve as Provider<HelloMediator>. The unchecked
    // warning it causes is what the annotation on this method suppresses.
    this.provideHelloMediatorProvider = DoubleCheck.provider((Provider) HelloMediatorImpl_Factory.create());
    // This must run after provideContextProvider is set, because the factory captures the field's
    // current value; placed earlier, it would receive null.
    this.provideAppDatabaseProvider = DoubleCheck.provider(CoreDataModule_ProvideAppDatabaseFactory.create(coreDataModuleParam, provideContextProvider));
    // The storage provider is built inline from the context provider and kept in
    // featureToggleStorageProvider. It is not wrapped in DoubleCheck, so caching happens only at
    // the editable toggle provider that consumes it.
    this.provideEditableFeatureToggleProvider = DoubleCheck.provider(CoreDataModule_ProvideEditableFeatureToggleFactory.create(coreDataModuleParam, featureToggleStorageProvider = FeatureToggleStorage_Factory.create(provideContextProvider)));
    // This needs the editable toggle provider from the previous line, so the two lines cannot
    // swap. It receives the same cached provider that provideEditableFeatureToggle() reads.
    this.provideFeatureToggleProvider = DoubleCheck.provider(CoreDataModule_ProvideFeatureToggleFactory.create(coreDataModuleParam, provideEditableFeatureToggleProvider));
  }

  @Override
  public Application provideApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context provideContext() {
    return provideContextProvider.get();
  }

  @Override
  public Resources provideResources() {
    return provideResourcesProvider.get();
  }

  @Override
  public ITracker provideTracker() {
    return provideTrackerProvider.get();
  }

  @Override
  public Billing provideBilling() {
    return provideBillingProvider.get();
  }

  @Override
  public HelloMediator provideHelloMediator() {
    return provideHelloMediatorProvider.get();
  }

  @Override
  public AppDatabase provideAppDatabase() {
    return provideAppDatabaseProvider.get();
  }

  @Override
  public FeatureToggle provideFeatureToggle() {
    return provideFeatureToggleProvider.get();
  }

  @Override
  public EditableFeatureToggle provideEditableFeatureToggle() {
    return provideEditableFeatureToggleProvider.get();
  }

  @Override
  public void inject(SimpleApp app) {
    injectSimpleApp(app);
  }

  /**
   * Uses the component's cached providers, so the app gets the same tracker and billing objects
   * that provideTracker() and provideBilling() return.
   */
  private SimpleApp injectSimpleApp(SimpleApp instance) {
    SimpleApp_MembersInjector.injectTracker(instance, provideTrackerProvider.get());
    SimpleApp_MembersInjector.injectBilling(instance, provideBillingProvider.get());
    return instance;
  }

  public static final class Builder {
    private CoreModule coreModule;

    private CoreDataModule coreDataModule;

    private Builder() {
    }

    public Builder coreModule(CoreModule coreModule) {
      // Rejects null at once, so a bad argument fails here rather than later in build().
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder coreDataModule(CoreDataModule coreDataModule) {
      this.coreDataModule = Preconditions.checkNotNull(coreDataModule);
      return this;
    }

    /**
     * CoreModule is required, and build() throws if it was never set. CoreDataModule is optional
     * and defaults to a new instance made with its no-argument constructor.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      if (coreDataModule == null) {
        this.coreDataModule = new CoreDataModule();
      }
      return new DaggerAppComponent(coreModule, coreDataModule);
    }
  }
}
