/*
 * Binds a SmallKeyItem into a card. A tap on the layout passes the model to its own callback, and
 * the icon comes from the category's iconId, tinted with the item's colour.
 */
package com.renrenor.featurekeyboard.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView

import com.renrenor.coreuikit.base.Populatable
import com.renrenor.featurekeyboard.R

class SmallKeyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(
    context,
    attrs
), Populatable<SmallKeyItem> {

    override fun populate(model: SmallKeyItem) = with(model) {
        // The lambda captures this model, so each rebind replaces the listener with one for the
        // new item.
        findViewById<LinearLayout>(R.id.smallKeyLayout).setOnClickListener { onClickListener(model) }
        findViewById<AppCompatImageView>(R.id.smallKeyIconView).setImageResource(type.iconId)
        findViewById<AppCompatImageView>(R.id.smallKeyIconView).imageTintList = ColorStateList.valueOf(color)
        findViewById<TextView>(R.id.smallKeyNameView).text = name
    }
}
