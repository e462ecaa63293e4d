/*
 * Fills the factory field of a CreateKeyDialogFragment from a Dagger Provider of ViewModelFactory,
 * which is held at construction and queried only when injection happens.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateKeyDialogFragment_MembersInjector implements MembersInjector<CreateKeyDialogFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public CreateKeyDialogFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<CreateKeyDialogFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new CreateKeyDialogFragment_MembersInjector(factoryProvider);
    }

    /**
     * Asks the provider for a factory anew on every call, so an instance injected twice gets
     * whatever the provider returns the second time.
     */
    @Override
    public void injectMembers(CreateKeyDialogFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Writes the field directly, so factory must stay reachable from this package; callers can
     * also use it to set a chosen factory without going through a provider.
     */
    public static void injectFactory(CreateKeyDialogFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
