/*
 * Binds a KeyItem onto a swipeable row. populate looks up each child view by id and sets its
 * visibility, tint, text and click handler from the item's type, mainly whether it is FOLDER.
 * Folder rows react to taps on the whole row layout, while other rows get an add-to-folder button
 * instead. Every row gets delete and edit button handlers, each of which calls the model's
 * callback and then reset(). Handlers are set or cleared on every call, so a reused view does not
 * keep a listener from an earlier item.
 */
package com.renrenor.featurekeyboard.presentation.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.card.MaterialCardView
import com.renrenor.coreuikit.base.Populatable
import com.renrenor.coreuikit.utils.ext.populate
import com.renrenor.featurekeyboard.R
import com.renrenor.featurekeyboard.presentation.fragment.KeysCategories

class KeyItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : JSwipeLayout(
    context = context,
    attrs = attrs
), Populatable<KeyItem> {

    override fun populate(model: KeyItem) = with(model) {
        // Shows the add-to-folder card only for items that are not folders and also have a
        // listener. Either a folder or a null listener hides it.
        findViewById<MaterialCardView>(R.id.keyToFolderCard).visibility = if (
            (type != KeysCategories.FOLDER) && (onAddToFolderClickListener != null)
        ) View.VISIBLE else View.GONE
        // The folder indicator and the colour indicator are never shown together. Both get the
        // same tint, so whichever one is visible shows the item's colour.
        findViewById<ImageView>(R.id.keyFolderIndicatorView).visibility = if (type == KeysCategories.FOLDER) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<ImageView>(R.id.keyFolderIndicatorView).imageTintList = ColorStateList.valueOf(color)
        findViewById<ImageView>(R.id.keyColorIndicatorView).visibility = if (type != KeysCategories.FOLDER) {
            View.VISIBLE
        } else {
            View.GONE
        }
        findViewById<ImageView>(R.id.keyColorIndicatorView).imageTintList = ColorStateList.valueOf(color)

        findViewById<TextView>(R.id.keyNameView).text = name
        findViewById<TextView>(R.id.keyValueView).populate(value)

        if (type == KeysCategories.FOLDER) {
            findViewById<ConstraintLayout>(R.id.keyItemLayout).isClickable = true
            findViewById<ConstraintLayout>(R.id.keyItemLayout).setOnClickListener {
                onFolderClickListener?.invoke(model)
            }
            // Clears the folder button's listener, since this view may have been bound earlier to
            // a non-folder item that set one.
            findViewById<FrameLayout>(R.id.keyToFolderButton).setOnClickListener(null)
        } else {
            findViewById<ConstraintLayout>(R.id.keyItemLayout).isClickable = false
            // Removes a row tap handler left by an earlier folder binding.
            findViewById<ConstraintLayout>(R.id.keyItemLayout).setOnClickListener(null)
            findViewById<FrameLayout>(R.id.keyToFolderButton).setOnClickListener {
                onAddToFolderClickListener?.invoke(model)
                reset()
            }
        }

        findViewById<FrameLayout>(R.id.keyDeleteButton).setOnClickListener {
            onDeleteClickListener.invoke(model)
            reset()
        }

        findViewById<FrameLayout>(R.id.keyEditButton).setOnClickListener {
            onEditClicked.invoke(model)
            reset()
        }

        // Hides the edit card for CONTACTS and ALL items and shows it for every other category.
        findViewById<MaterialCardView>(R.id.keyEditCard).visibility = if (type !in arrayOf(KeysCategories.CONTACTS, KeysCategories.ALL)) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
