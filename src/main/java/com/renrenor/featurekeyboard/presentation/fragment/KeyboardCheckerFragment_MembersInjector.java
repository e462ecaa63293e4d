/*
 * Supplies a KeyboardCheckerFragment with its ViewModelFactory by taking one from the Provider
 * passed to the constructor or create and storing it in the fragment's factory field.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KeyboardCheckerFragment_MembersInjector implements MembersInjector<KeyboardCheckerFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public KeyboardCheckerFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<KeyboardCheckerFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new KeyboardCheckerFragment_MembersInjector(factoryProvider);
    }

    @Override
    public void injectMembers(KeyboardCheckerFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    /**
     * Assigns the argument exactly as given, null included, and the field must be reachable from
     * this package for the write to compile.
     */
    public static void injectFactory(KeyboardCheckerFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
