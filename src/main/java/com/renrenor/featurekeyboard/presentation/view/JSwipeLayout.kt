package com.renrenor.featurekeyboard.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A row that slides sideways. The last child (the row) lies on top of the first child (the action
 * buttons, aligned to the end); a horizontal drag slides the row left by up to the buttons' width,
 * and on release it settles open or closed, whichever is nearer. [reset] slides it back.
 */
open class JSwipeLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startTranslation = 0f
    private var isDragging = false

    private val row: View? get() = if (childCount > 1) getChildAt(childCount - 1) else null
    private val openOffset: Float get() = -getChildAt(0).width.toFloat()

    /** Slides the row back over the buttons. */
    fun reset() {
        row?.animate()?.translationX(0f)?.start()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) onDown(event)
        if (event.actionMasked == MotionEvent.ACTION_MOVE) checkDrag(event)
        return isDragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val row = row ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onDown(event)
            MotionEvent.ACTION_MOVE -> {
                checkDrag(event)
                if (isDragging) {
                    row.translationX = (startTranslation + event.x - downX).coerceIn(openOffset, 0f)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    val target = if (row.translationX < openOffset / 2) openOffset else 0f
                    row.animate().translationX(target).start()
                }
                isDragging = false
            }
        }
        return true
    }

    private fun onDown(event: MotionEvent) {
        downX = event.x
        downY = event.y
        startTranslation = row?.translationX ?: 0f
        isDragging = false
    }

    /** A move past the touch slop that is more sideways than up or down starts a drag. */
    private fun checkDrag(event: MotionEvent) {
        val dx = abs(event.x - downX)
        if (!isDragging && row != null && dx > touchSlop && dx > abs(event.y - downY)) {
            isDragging = true
            parent?.requestDisallowInterceptTouchEvent(true)
        }
    }
}
