package com.renrenor.coreuikit.utils.ext

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.marginBottom
import androidx.core.view.marginLeft
import androidx.core.view.marginRight
import androidx.core.view.marginTop
import androidx.core.view.updateLayoutParams
import androidx.transition.TransitionManager
import kotlin.math.roundToInt

fun View.makeGone() {
    visibility = View.GONE
}

fun View.makeVisible() {
    visibility = View.VISIBLE
}

/** Dp to px, e.g. 56.toPx is 112 at density 2. */
val Int.toPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).roundToInt()

fun View.string(id: Int): String = resources.getString(id)

/**
 * Sets the named margins; the others keep their current values.
 */
fun View.updateMargins(
    left: Int = marginLeft,
    top: Int = marginTop,
    right: Int = marginRight,
    bottom: Int = marginBottom
) {
    updateLayoutParams<ViewGroup.MarginLayoutParams> {
        setMargins(left, top, right, bottom)
    }
}

/**
 * Shows [text]; the view is gone while the text is empty.
 */
fun TextView.populate(text: CharSequence?) {
    this.text = text
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/**
 * Runs [block] so that the layout changes it makes inside this view group are animated.
 */
fun View.doWithTransition(block: () -> Unit) {
    (this as? ViewGroup)?.let { TransitionManager.beginDelayedTransition(it) }
    block()
}
