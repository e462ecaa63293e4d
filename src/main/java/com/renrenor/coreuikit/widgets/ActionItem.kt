package com.renrenor.coreuikit.widgets

import com.renrenor.coreuikit.R
import com.renrenor.coreuikit.base.ViewType

/**
 * A list row with an icon, a title in the colour resource [titleTextColorId] and an optional click.
 */
data class ActionItem(
    val imageLoader: ImageState,
    val title: String,
    val titleTextColorId: Int = R.color.uikit_text_primary,
    val onItemClick: (() -> Unit)? = null,
) : ViewType(R.layout.view_action_item)
