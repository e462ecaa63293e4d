/*
 * Builds display key items from key models and attaches the caller's callbacks. Top-level items
 * receive all four handlers. Inner items receive only delete and edit, so their folder and
 * add-to-folder handlers keep KeyItem's null defaults. Nesting is copied one level deep.
 */
package com.renrenor.featurekeyboard.presentation.mapper

import com.renrenor.featurekeyboard.presentation.view.KeyItem
import com.renrenor.featurekeyboard.presentation.viewmodels.KeyModel
import javax.inject.Inject

class KeyModelMapper @Inject constructor() {

    fun map(
        keys: List<KeyModel>,
        onFolderClickListener: (KeyItem) -> Unit,
        onDeleteClickListener: (KeyItem) -> Unit,
        onEditClicked: (KeyItem) -> Unit,
        onAddToFolderClickListener: (KeyItem) -> Unit,
    ): List<KeyItem> = keys.map {
        // Output keeps the input order, and every item shares the same four lambda instances.
        map(
            key = it,
            onFolderClickListener = onFolderClickListener,
            onDeleteClickListener = onDeleteClickListener,
            onEditClicked = onEditClicked,
            onAddToFolderClickListener = onAddToFolderClickListener,
        )
    }

    private fun map(
        key: KeyModel,
        onFolderClickListener: (KeyItem) -> Unit,
        onDeleteClickListener: (KeyItem) -> Unit,
        onEditClicked: (KeyItem) -> Unit,
        onAddToFolderClickListener: (KeyItem) -> Unit,
    ): KeyItem = KeyItem(
        id = key.id,
        name = key.name,
        value = key.value,
        type = key.type,
        color = key.color,
        innerKeys = key.innerKeys.map { innerKey ->
            KeyItem(
                id = innerKey.id,
                name = innerKey.name,
                value = innerKey.value,
                type = innerKey.type,
                color = innerKey.color,
                onDeleteClickListener = onDeleteClickListener,
                onEditClicked = onEditClicked,
            )
        },
        onFolderClickListener = onFolderClickListener,
        onDeleteClickListener = onDeleteClickListener,
        onEditClicked = onEditClicked,
        onAddToFolderClickListener = onAddToFolderClickListener,
    )
}
