package com.renrenor.simpleapp.di

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.renrenor.core.analytics.ITracker
import com.renrenor.di.ApplicationScope
import com.renrenor.simpleapp.AnalyticsTracker
import dagger.Module
import dagger.Provides
import org.solovyev.android.checkout.Billing
import org.solovyev.android.checkout.PurchaseVerifier

@Module
class CoreModule(private val application: Application) {

    @Provides
    @ApplicationScope
    fun provideApplication(): Application = application

    @Provides
    @ApplicationScope
    fun provideContext(): Context = application

    @Provides
    @ApplicationScope
    fun provideResources(): Resources = application.resources

    @Provides
    @ApplicationScope
    fun provideTracker(): ITracker = AnalyticsTracker(application)

    /**
     * The purchase check stays in force without a public key: Checkout's own verifier gets none,
     * so no purchase verifies. Billing insists on a non-empty getPublicKey(), which nothing else reads.
     */
    @Provides
    @ApplicationScope
    fun provideBilling(): Billing = Billing(application, object : Billing.DefaultConfiguration() {
        override fun getPublicKey(): String = "none"

        override fun getPurchaseVerifier(): PurchaseVerifier = Billing.newPurchaseVerifier("")
    })
}
