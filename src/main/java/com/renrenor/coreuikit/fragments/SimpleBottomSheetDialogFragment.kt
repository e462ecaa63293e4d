/*
 * Base class for bottom sheets whose subclasses supply only a layout and optional hooks. The hooks
 * follow the fragment lifecycle: injection on attach, view setup right after inflation, and view
 * cleanup before the base teardown. Each onStart sizes the sheet and forces it expanded.
 */
package com.renrenor.coreuikit.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.renrenor.coreuikit.R
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider

/**
 * A bottom sheet showing [layoutId]: injects on attach, runs [setupViews] once its view exists and
 * [clearViews] before the view goes.
 */
abstract class SimpleBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract val layoutId: Int

    /** True: the sheet wraps its content; false: it fills the screen. Either way it opens expanded. */
    open val needWrapContent = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs in onAttach, so injected fields are set before onCreate and before any view
        // callback.
        inject((requireActivity().application as DiApp).diProvider)
    }

    open fun inject(diProvider: DiProvider) = Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        // Without a dialog or its sheet view there is nothing to size, so it returns early.
        val sheet = dialog?.findViewById<View>(R.id.design_bottom_sheet) ?: return
        if (!needWrapContent) {
            sheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // With skipCollapsed set, dragging the sheet down hides it instead of stopping at the
            // peek height.
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    open fun setupViews(savedInstanceState: Bundle?) = Unit

    open fun clearViews() = Unit

    override fun onDestroyView() {
        // Runs before super, so the view still exists while subclasses release their references to
        // it.
        clearViews()
        super.onDestroyView()
    }
}
