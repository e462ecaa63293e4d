package com.renrenor.coreuikit.viewmodels.livedata

/**
 * An event that carries nothing.
 */
class SimpleAction
