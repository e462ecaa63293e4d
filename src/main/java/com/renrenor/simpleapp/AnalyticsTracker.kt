package com.renrenor.simpleapp

import android.app.Application
import com.renrenor.core.analytics.ITracker
import javax.inject.Inject

/**
 * The app's ITracker; it sends nothing yet.
 */
class AnalyticsTracker @Inject constructor(private val application: Application) : ITracker
