package com.renrenor.core.mediator

import androidx.fragment.app.Fragment

/**
 * Gives other features the settings ("hello") container without a compile-time dependency on its feature.
 */
interface HelloMediator {
    fun getHelloContainer(): Fragment
}
