package com.renrenor.coreuikit.utils.ext

import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

fun Fragment.string(id: Int): String = getString(id)

fun Fragment.drawable(id: Int): Drawable? = ContextCompat.getDrawable(requireContext(), id)

fun Fragment.color(id: Int): Int = ContextCompat.getColor(requireContext(), id)

/**
 * Runs [block] inside a layout transition on the parent of this fragment's view (or on the view
 * itself when it has no parent view).
 */
fun Fragment.doWithTransitionOnParentView(block: () -> Unit) {
    val target = view?.parent as? View ?: view
    target?.doWithTransition(block) ?: block()
}
