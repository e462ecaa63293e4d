/*
 * A container fragment whose initial child is a new SettingsFragment.
 */
package com.renrenor.featurekeyboard.presentation.fragment

import com.renrenor.coreuikit.fragments.ContainerFragment

class SettingsContainerFragment : ContainerFragment() {

    companion object {
        fun newInstance() = SettingsContainerFragment()
    }

    override fun getInitFragment() = SettingsFragment.newInstance()

}
