/*
 * Dagger scope for KeyboardComponent; its scoped bindings live as long as that component instance.
 */
package com.renrenor.di

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
