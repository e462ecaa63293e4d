package com.renrenor.core.analytics

/**
 * The app's analytics tracker; no events are declared yet.
 */
interface ITracker
