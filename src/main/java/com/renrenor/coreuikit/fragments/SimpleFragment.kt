package com.renrenor.coreuikit.fragments

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.renrenor.diprovider.DiApp
import com.renrenor.diprovider.DiProvider

/**
 * A screen: injects on attach, inflates [layoutId], then runs [setupViews] and [subscribe] once
 * its view exists, and hands the view's window insets to [onApplyWindowInsets].
 */
abstract class SimpleFragment : Fragment() {

    abstract val layoutId: Int

    /** The screen's dialogs; both are dismissed with its view. */
    var messageDialog: AlertDialog? = null
    var bottomDialog: BottomSheetDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
        subscribe()

        val padding = Rect(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)
        // The insets are passed on unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, insets ->
            onApplyWindowInsets(insets, padding)
            insets
        }
        ViewCompat.requestApplyInsets(view)
    }

    open fun setupViews(savedInstanceState: Bundle?) = Unit

    open fun subscribe() = Unit

    /**
     * [padding] is the view's own padding as inflated.
     */
    open fun onApplyWindowInsets(insets: WindowInsetsCompat, padding: Rect) = Unit

    /**
     * Views shared with the next screen the container shows; those with a transition name take
     * part in its shared-element transition.
     */
    open fun getSharedViews(): List<View> = emptyList()

    /**
     * Runs [action] on the nearest parent [ContainerFragment], if there is one.
     */
    fun getContainer(action: ContainerFragment.() -> Unit) {
        generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<ContainerFragment>()
            .firstOrNull()
            ?.action()
    }

    override fun onDestroyView() {
        messageDialog?.dismiss()
        messageDialog = null
        bottomDialog?.dismiss()
        bottomDialog = null
        super.onDestroyView()
    }
}
