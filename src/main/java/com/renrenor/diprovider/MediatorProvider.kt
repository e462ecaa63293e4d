/*
 * Supplies a HelloMediator to any component taking this provider as dependency.
 */
package com.renrenor.diprovider

import com.renrenor.core.mediator.HelloMediator

interface MediatorProvider {
    fun provideHelloMediator(): HelloMediator
}
