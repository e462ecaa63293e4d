package com.renrenor.coreuikit.viewmodels

import dagger.Module

/**
 * Included by the screen modules; ViewModelFactory comes from its @Inject constructor.
 */
@Module
interface ViewModelFactoryModule
