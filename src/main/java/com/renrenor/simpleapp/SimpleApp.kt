/*
 * Application that builds the app-wide Dagger component in onCreate and exposes it as the
 * DiProvider that features use to build their own components. The tracker and billing fields are
 * then filled from that component by field injection.
 */
package com.renrenor.simpleapp

import android.app.Application
import com.renrenor.core.analytics.ITracker
import com.renrenor.coredata.di.CoreDataModule
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider
import com.renrenor.simpleapp.di.AppComponent
import com.renrenor.simpleapp.di.CoreModule
import com.renrenor.simpleapp.di.DaggerAppComponent
import org.solovyev.android.checkout.Billing
import javax.inject.Inject

class SimpleApp : Application(), DiApp {

    @Inject
    override lateinit var tracker: ITracker

    @Inject
    override lateinit var billing: Billing

    private lateinit var appComponent: AppComponent

    /**
     * Reading diProvider before onCreate has assigned appComponent throws
     * UninitializedPropertyAccessException.
     */
    override val diProvider: DiProvider
        get() = appComponent

    /**
     * Builds the app-wide component before anything asks for diProvider, then injects tracker and billing.
     */
    override fun onCreate() {
        super.onCreate()
        appComponent = DaggerAppComponent.builder()
            .coreModule(CoreModule(this))
            .coreDataModule(CoreDataModule())
            .build()
        appComponent.inject(this)
    }
}
