package com.renrenor.coreuikit.base

/**
 * A view that shows a model of type [T].
 */
interface Populatable<T> {
    fun populate(model: T)
}
