package com.renrenor.coreuikit.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.renrenor.coreuikit.R

/**
 * A screen header: a toolbar (id toolbar) with a title and an optional navigation button.
 */
class SimpleAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val toolbar: Toolbar

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.view_simple_app_bar, this)
        toolbar = findViewById(R.id.toolbar)
    }

    fun setTitle(text: String) {
        toolbar.title = text
    }

    /**
     * Fills the header with the colour resource [colorRes].
     */
    fun setBackground(colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    fun setNavigationAction(iconRes: Int, action: () -> Unit) {
        toolbar.setNavigationIcon(iconRes)
        toolbar.setNavigationOnClickListener { action() }
    }
}
