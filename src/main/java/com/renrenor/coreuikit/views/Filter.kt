package com.renrenor.coreuikit.views

/**
 * A chip of [ChipsLayout]: [id] identifies it to the caller, [name] is its label.
 */
data class Filter(val id: Int, val name: String)
