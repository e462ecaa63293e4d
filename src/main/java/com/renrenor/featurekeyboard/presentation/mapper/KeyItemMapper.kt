/*
 * Turns key items into small key items while keeping one level of nesting. The same click callback
 * is attached to every produced item, both top-level and inner.
 */
package com.renrenor.featurekeyboard.presentation.mapper

import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.view.SmallKeyItem
import javax.inject.Inject

class KeyItemMapper @Inject constructor() {

    fun map(
        list: List<KeyItem>,
        onClickListener: (SmallKeyItem) -> Unit,
    ): List<SmallKeyItem> = list.map { map(it, onClickListener) }

    private fun map(
        key: KeyItem,
        onClickListener: (SmallKeyItem) -> Unit,
    ): SmallKeyItem = SmallKeyItem(
        name = key.name,
        value = key.value,
        type = key.type,
        color = key.color,
        innerKeys = key.innerKeys.map { innerKey ->
            SmallKeyItem(
                name = innerKey.name,
                value = innerKey.value,
                type = innerKey.type,
                color = innerKey.color,
                onClickListener = onClickListener,
            )
        },
        onClickListener = onClickListener,
    )
}
