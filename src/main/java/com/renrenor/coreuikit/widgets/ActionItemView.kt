/*
 * Binds an ActionItem row to its icon, title and click. It looks up its child views on each bind
 * and resets every part, so a row that RecyclerView reuses keeps nothing from its previous item.
 */
package com.renrenor.coreuikit.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.renrenor.coreuikit.R
import com.renrenor.coreuikit.base.Populatable

class ActionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), Populatable<ActionItem> {

    override fun populate(model: ActionItem) {
        val iconView = findViewById<ShapeableImageView>(R.id.actionItemIconView)
        when (val image = model.imageLoader) {
            is IconState -> {
                iconView.setImageResource(image.iconId)
                // A new shape is built on each bind with all four corners at the radius dimension.
                // For example, 8dp at density 2 gives 16px corners.
                iconView.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setAllCornerSizes(resources.getDimension(image.radiusRes))
                    .build()
                iconView.visibility = View.VISIBLE
            }
            is EmptyState -> {
                iconView.setImageDrawable(null)
                // INVISIBLE keeps the icon's space, while GONE frees that space for the title.
                iconView.visibility = if (image.visible) View.INVISIBLE else View.GONE
            }
        }

        findViewById<TextView>(R.id.actionItemTitleView).apply {
            text = model.title
            setTextColor(ContextCompat.getColor(context, model.titleTextColorId))
        }

        val onItemClick = model.onItemClick
        if (onItemClick != null) {
            setOnClickListener { onItemClick() }
        } else {
            // setOnClickListener turns clickable on even for null, so without this line a reused
            // row would stay clickable with no action.
            setOnClickListener(null)
            isClickable = false
        }
    }
}
