/*
 * Display row for one key, bound to the key item layout, with an optional one-level list of inner
 * keys.
 */
package com.renrenor.featurekeyboard.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories
import java.io.Serializable

/**
 * Delete and edit callbacks are required, while the other two may be null; as a data class, its
 * equality includes the lambdas.
 */
data class KeyItem(
    val id: Long,
    val name: String,
    val value: String,
    val type: KeysCategories,
    val color: Int,
    val innerKeys: List<KeyItem> = listOf(),
    val onFolderClickListener: ((KeyItem) -> Unit)? = null,
    val onDeleteClickListener: (KeyItem) -> Unit,
    val onEditClicked: (KeyItem) -> Unit,
    val onAddToFolderClickListener: ((KeyItem) -> Unit)? = null,
) : ViewType(R.layout.view_key_item), Serializable
