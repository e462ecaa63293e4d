/*
 * Contract exposing a shared DiProvider plus Billing and ITracker instances as properties.
 */
package com.renrenor.diprovider

import com.renrenor.core.analytics.ITracker

import org.solovyev.android.checkout.Billing

interface DiApp {
    val diProvider: DiProvider
    val billing: Billing
    val tracker: ITracker
}
