/*
 * Offers Android application objects, the checkout Billing client and the analytics tracker as
 * provision methods, so dependent Dagger components can inject them.
 */
package com.renrenor.diprovider

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.renrenor.core.analytics.ITracker

import org.solovyev.android.checkout.Billing

interface CoreProvider {
    fun provideApplication(): Application
    fun provideContext(): Context
    fun provideResources(): Resources
    fun provideBilling(): Billing
    fun provideTracker(): ITracker
}
