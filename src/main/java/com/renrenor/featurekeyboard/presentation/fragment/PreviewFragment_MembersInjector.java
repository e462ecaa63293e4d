/*
 * Gives a PreviewFragment its ViewModelFactory; the injector keeps one Provider and, per
 * injection, stores the provider's current result in the fragment's factory field.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewFragment_MembersInjector implements MembersInjector<PreviewFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public PreviewFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<PreviewFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new PreviewFragment_MembersInjector(factoryProvider);
    }

    /**
     * Any earlier value in the fragment's factory field is overwritten on each call, not merged or
     * checked.
     */
    @Override
    public void injectMembers(PreviewFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectFactory(PreviewFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
