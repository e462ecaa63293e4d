package com.renrenor.coreuikit.fragments

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.renrenor.coreuikit.R

/**
 * Hosts a stack of screens: [getInitFragment] first, then each [show]n one on its own back stack.
 * While that back stack is not empty and the container is not hidden, back (also
 * requireActivity().onBackPressed()) pops it.
 */
abstract class ContainerFragment : SimpleFragment() {

    override val layoutId = R.layout.uikit_fragment_container

    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            childFragmentManager.popBackStack()
        }
    }

    abstract fun getInitFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        childFragmentManager.addOnBackStackChangedListener { updateBackCallback() }
        updateBackCallback()

        // A restored container gets its children back from the fragment manager.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.uikitContainer, getInitFragment())
                .commit()
        }
    }

    /** A hidden container (e.g. another tab) leaves back to the others. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateBackCallback()
    }

    fun show(fragment: Fragment) {
        val current = childFragmentManager.findFragmentById(R.id.uikitContainer) as? SimpleFragment
        childFragmentManager.beginTransaction().apply {
            current?.getSharedViews()?.forEach { view ->
                ViewCompat.getTransitionName(view)?.let { addSharedElement(view, it) }
            }
            replace(R.id.uikitContainer, fragment)
            addToBackStack(null)
        }.commit()
    }

    private fun updateBackCallback() {
        backCallback.isEnabled = !isHidden && childFragmentManager.backStackEntryCount > 0
    }
}
