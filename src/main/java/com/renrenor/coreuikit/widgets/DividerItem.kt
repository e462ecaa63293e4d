package com.renrenor.coreuikit.widgets

import com.renrenor.coreuikit.R
import com.renrenor.coreuikit.base.ViewType

/**
 * A thin line between list rows.
 */
class DividerItem private constructor() : ViewType(R.layout.view_divider_item) {

    companion object {
        val smallDivider = DividerItem()
    }
}
