/*
 * Dagger scope annotation; a component marked with it caches each similarly scoped binding.
 */
package com.renrenor.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
