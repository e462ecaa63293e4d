/*
 * Observes with a Kotlin lambda; updates arrive while the owner is at least started.
 */
package com.renrenor.coreuikit.viewmodels.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.subscribe(owner: LifecycleOwner, block: (T) -> Unit) {
    observe(owner, Observer { block(it) })
}
