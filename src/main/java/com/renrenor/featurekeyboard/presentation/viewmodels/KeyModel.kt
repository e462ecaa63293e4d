package com.renrenor.featurekeyboard.presentation.viewmodels

import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories

/**
 * A key as the screens use it; id 0 means a new key, innerKeys are a folder's keys.
 */
data class KeyModel(
    val id: Long = 0,
    val name: String,
    val value: String,
    val color: Int,
    val type: KeysCategories,
    val innerKeys: List<KeyModel> = emptyList()
)
