/*
 * Fills an onboarding page layout from an OnBoardingItem by turning its three resource ids into an
 * image and two text strings.
 */
package com.renrenor.featurekeyboard.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.renrenor.coreuikit.base.Populatable
import com.renrenor.featurekeyboard.R

class OnBoardingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(
    context,
    attrs
), Populatable<OnBoardingItem> {

    override fun populate(model: OnBoardingItem) = with(model) {
        findViewById<ImageView>(R.id.onboardingItemImageView).setImageResource(imageId)
        // titleId and descriptionId must be valid string resource ids; otherwise getString throws
        // Resources.NotFoundException.
        findViewById<TextView>(R.id.onboardingItemTitleView).text = resources.getString(titleId)
        findViewById<TextView>(R.id.onboardingItemDescriptionView).text = resources.getString(descriptionId)
    }
}
