package com.renrenor.coreuikit.base

/**
 * A list item: [layoutId] is both its view type and the layout whose root view populates it.
 */
open class ViewType(val layoutId: Int)
