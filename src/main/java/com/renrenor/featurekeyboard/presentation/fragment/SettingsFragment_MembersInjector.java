/*
 * Assigns a ViewModelFactory to a SettingsFragment's factory field, taking it from a Provider kept
 * by this injector; instances come from create or the public constructor alike.
 */
package com.renrenor.featurekeyboard.presentation.fragment;

import com.renrenor.coreuikit.viewmodels.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
    private final Provider<ViewModelFactory> factoryProvider;

    public SettingsFragment_MembersInjector(Provider<ViewModelFactory> factoryProvider) {
        this.factoryProvider = factoryProvider;
    }

    public static MembersInjector<SettingsFragment> create(
            Provider<ViewModelFactory> factoryProvider) {
        return new SettingsFragment_MembersInjector(factoryProvider);
    }

    /**
     * One provider lookup per call, so injecting many fragments with one injector performs one
     * lookup per fragment.
     */
    @Override
    public void injectMembers(SettingsFragment instance) {
        injectFactory(instance, factoryProvider.get());
    }

    public static void injectFactory(SettingsFragment instance, ViewModelFactory factory) {
        instance.factory = factory;
    }
}
