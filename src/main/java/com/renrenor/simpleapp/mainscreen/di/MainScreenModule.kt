/*
 * Registers view models into a Dagger map multibinding keyed by class, alongside the bindings from
 * the included ViewModelFactoryModule.
 */
package com.renrenor.simpleapp.mainscreen.di

import androidx.lifecycle.ViewModel
import com.renrenor.coreuikit.AppStateViewModel
import com.renrenor.coreuikit.viewmodels.ViewModelFactoryModule
import com.renrenor.coreuikit.viewmodels.ViewModelKey
import com.renrenor.simpleapp.mainscreen.BottomBarViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module(
    includes = [
        ViewModelFactoryModule::class,
    ],
)
interface MainScreenModule {

    /**
     * Each entry needs the concrete view model to be obtainable from the graph, and reusing a key
     * fails at compile time.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AppStateViewModel::class)
    fun appStateViewModel(viewModel: AppStateViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BottomBarViewModel::class)
    fun bottomBarViewModel(viewModel: BottomBarViewModel): ViewModel
}
