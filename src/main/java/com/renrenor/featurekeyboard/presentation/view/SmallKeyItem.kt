/*
 * Model for a compact key tile: name, value, category, tint colour and click callback, with
 * innerKeys defaulting to an empty list.
 */
package com.renrenor.featurekeyboard.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories

data class SmallKeyItem(
    val name: String,
    val value: String,
    val type: KeysCategories,
    val color: Int,
    val innerKeys: List<SmallKeyItem> = listOf(),
    val onClickListener: (SmallKeyItem) -> Unit
) : ViewType(R.layout.view_small_key_item)
