/*
 * Defines the activity-scoped Dagger graph for the main screen. It combines the MainScreenModule
 * bindings with what DiProvider exposes, and injects MainScreenActivity and BottomBarFragment.
 */
package com.renrenor.simpleapp.mainscreen.di

import com.renrenor.di.ActivityScope
import com.renrenor.diprovider.DiProvider
import com.renrenor.simpleapp.mainscreen.BottomBarFragment
import com.renrenor.simpleapp.mainscreen.MainScreenActivity
import dagger.Component

@Component(
    modules = [MainScreenModule::class],
    dependencies = [DiProvider::class],
)
@ActivityScope
interface MainScreenComponent {

    fun inject(activity: MainScreenActivity)
    fun inject(fragment: BottomBarFragment)

    companion object {

        // Dagger generates DaggerMainScreenComponent from this interface, and its builder needs
        // the DiProvider dependency set before build().
        fun init(diProvider: DiProvider): MainScreenComponent {
            return DaggerMainScreenComponent.builder()
                .diProvider(diProvider)
                .build()
        }
    }
}
