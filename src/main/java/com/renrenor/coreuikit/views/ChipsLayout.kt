package com.renrenor.coreuikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.renrenor.coreuikit.R

/**
 * A row of filter chips, one checked at a time.
 */
class ChipsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ChipGroup(context, attrs) {

    init {
        isSingleSelection = true
        isSelectionRequired = true
    }

    /**
     * Shows a chip for each of [filters], the first one checked; [onChecked] hears each later
     * change of a chip's checked state.
     */
    fun populate(filters: Set<Filter>, onChecked: (Filter, Boolean) -> Unit) {
        removeAllViews()
        filters.forEachIndexed { index, filter ->
            val chip = LayoutInflater.from(context).inflate(R.layout.uikit_chip, this, false) as Chip
            chip.id = generateViewId()
            chip.text = filter.name
            addView(chip)
            // Checked before the listener is set, so the first chip does not report itself.
            chip.isChecked = index == 0
            chip.setOnCheckedChangeListener { _, isChecked -> onChecked(filter, isChecked) }
        }
    }
}
