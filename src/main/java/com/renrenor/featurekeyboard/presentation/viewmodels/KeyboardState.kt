package com.renrenor.featurekeyboard.presentation.viewmodels

import com.renrenor.featurekeyboard.presentation.view.SmallKeyItem

/**
 * The keys the keyboard shows; folderInfo is the open folder, null at the top level.
 */
data class KeyboardState(
    val keys: List<SmallKeyItem>,
    val folderInfo: SmallKeyItem? = null
)
