/*
 * Application-scoped Dagger component built from CoreModule and CoreDataModule. It serves as the
 * DiProvider and fills the injected fields of SimpleApp.
 */
package com.renrenor.simpleapp.di

import com.renrenor.coredata.di.CoreDataModule
import com.renrenor.di.ApplicationScope
import com.renrenor.diprovider.DiProvider
import com.renrenor.simpleapp.SimpleApp
import dagger.Component

@ApplicationScope
@Component(
    modules = [
        CoreModule::class,
        CoreDataModule::class
    ]
)
interface AppComponent : DiProvider {

    fun inject(app: SimpleApp)
}
