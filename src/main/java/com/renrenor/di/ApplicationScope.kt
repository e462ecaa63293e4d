/*
 * Dagger scope annotation; a component bearing it caches each binding annotated alike.
 */
package com.renrenor.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ApplicationScope
