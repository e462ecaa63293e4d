/*
 * Sets a MyKeysFragment's factory field to a ViewModelFactory drawn from a Provider; create and
 * the constructor both just keep that provider for later use.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyKeysFragment_MembersInjector implements MembersInjector<MyKeysFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public MyKeysFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<MyKeysFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new MyKeysFragment_MembersInjector(factoryProvider);
    }

    /**
     * The provider is called first and the assignment follows, so an exception thrown inside the
     * provider leaves the fragment's field untouched.
     */
    @Override
    public void injectMembers(MyKeysFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectFactory(MyKeysFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
