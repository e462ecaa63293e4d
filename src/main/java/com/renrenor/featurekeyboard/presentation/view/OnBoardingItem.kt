/*
 * Holds resource ids for one onboarding page's image, title and description.
 */
package com.renrenor.featurekeyboard.presentation.view

import com.renrenor.coreuikit.base.ViewType
import com.renrenor.featurekeyboard.R

data class OnBoardingItem(
    val imageId: Int,
    val titleId: Int,
    val descriptionId: Int
) : ViewType(R.layout.onboarding_item_view)
