/*
 * Injects a ViewModelFactory into a FolderFragment: injectMembers pulls one from the stored
 * Provider and hands it to injectFactory, which assigns the fragment's factory field.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FolderFragment_MembersInjector implements MembersInjector<FolderFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public FolderFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<FolderFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new FolderFragment_MembersInjector(factoryProvider);
    }

    /**
     * The provider is queried at each call rather than at construction, so the value is resolved
     * only when a fragment is injected.
     */
    @Override
    public void injectMembers(FolderFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectFactory(FolderFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
