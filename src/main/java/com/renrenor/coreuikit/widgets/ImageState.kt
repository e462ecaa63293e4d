package com.renrenor.coreuikit.widgets

import com.renrenor.coreuikit.R

/**
 * What an [ActionItem] shows in its icon place.
 */
sealed class ImageState

/**
 * The drawable [iconId], its corners rounded by the dimension [radiusRes].
 */
data class IconState(
    val iconId: Int,
    val radiusRes: Int = R.dimen.uikit_icon_radius
) : ImageState()

/**
 * No icon: with [visible] its place stays empty, otherwise the place is gone too.
 */
data class EmptyState(val visible: Boolean) : ImageState()
