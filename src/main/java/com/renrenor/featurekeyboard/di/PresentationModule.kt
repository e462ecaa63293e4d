/*
 * Adds KeyboardViewModel to a Dagger multibound ViewModel map keyed by its class, and includes
 * ViewModelFactoryModule.
 */
package com.renrenor.featurekeyboard.di

import androidx.lifecycle.ViewModel

import com.renrenor.coreuikit.viewmodels.ViewModelFactoryModule
import com.renrenor.coreuikit.viewmodels.ViewModelKey
import com.renrenor.di.FragmentScope
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyboardViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(includes = [ViewModelFactoryModule::class])
internal interface PresentationModule {

    /**
     * Dagger must create KeyboardViewModel itself; FragmentScope keeps one instance per component.
     */
    @Binds
    @IntoMap
    @ViewModelKey(KeyboardViewModel::class)
    @FragmentScope
    fun keyboardViewModel(viewModel: KeyboardViewModel): ViewModel
}
