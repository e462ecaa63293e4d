package com.renrenor.featurekeyboard.presentation.fragment

import com.renrenor.coreuikit.fragments.ContainerFragment

class MyKeysContainerFragment : ContainerFragment() {

    companion object {
        fun newInstance() = MyKeysContainerFragment()
    }

    /**
     * The container opens with MyKeysFragment as its first screen.
     */
    override fun getInitFragment() = MyKeysFragment.newInstance()

}
