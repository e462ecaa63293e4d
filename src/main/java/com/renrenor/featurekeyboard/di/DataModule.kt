/*
 * Dagger module listed by KeyboardComponent that declares no bindings.
 */
package com.renrenor.featurekeyboard.di

import dagger.Module

@Module
class DataModule
