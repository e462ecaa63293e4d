/*
 * Injects an OnBoardingFragment's ViewModelFactory: the constructor stores a Provider, and each
 * injectMembers call fetches a factory from it and writes it to the fragment's factory field.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingFragment_MembersInjector implements MembersInjector<OnBoardingFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public OnBoardingFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<OnBoardingFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new OnBoardingFragment_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(OnBoardingFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Static, so a caller already holding a factory can set the field directly, bypassing the
     * stored provider entirely.
     */
    public static void injectFactory(OnBoardingFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
