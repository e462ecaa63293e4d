/*
 * Converts flat stored key rows into a two-level tree of key models and back. Rows with no parent
 * become top-level models, each collecting the rows whose parent id matches it, and an unknown
 * type id falls back to CUSTOM.
 */
package com.renrenor.featurekeyboard.presentation.mapper

import com.renrenor.coredata.database.dto.KeyDto
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyModel
import javax.inject.Inject

class KeyDtoMapper @Inject constructor() {

    fun map(keys: List<KeyDto>): List<KeyModel> {
        // Rows A (parent null) and B (parent A.id) split into true to [A] and false to [B]; a row
        // whose parent matches no top-level row is dropped.
        val keysMap = keys.groupBy { it.parentId == null }

        val parentKeys = keysMap[true].orEmpty()
        val innerKeys = keysMap[false].orEmpty()

        return parentKeys.map { parentKey ->
            map(parentKey, innerKeys)
        }
    }

    private fun map(key: KeyDto, innerKeys: List<KeyDto>): KeyModel = KeyModel(
        id = key.id,
        name = key.name,
        value = key.value,
        color = key.color,
        type = KeysCategories.getType(key.typeId) ?: KeysCategories.CUSTOM,
        innerKeys = innerKeys.filter { it.parentId == key.id }.map { innerKey ->
            KeyModel(
                id = innerKey.id,
                name = innerKey.name,
                value = innerKey.value,
                color = innerKey.color,
                type = KeysCategories.getType(innerKey.typeId) ?: KeysCategories.CUSTOM,
            )
        }
    )

    /**
     * The parent id is always null and inner keys are not written, so the result is always a
     * top-level row.
     */
    fun map(key: KeyModel): KeyDto = KeyDto(
        id = key.id,
        name = key.name,
        value = key.value,
        color = key.color,
        typeId = key.type.position,
        parentId = null,
    )
}
