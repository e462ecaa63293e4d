/*
 * Merges the core, mediator and data provider interfaces into one component dependency.
 */
package com.renrenor.diprovider

interface DiProvider :
    CoreProvider,
    MediatorProvider,
    CoreDataProvider {
}
