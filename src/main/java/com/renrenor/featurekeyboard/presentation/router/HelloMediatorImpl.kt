/*
 * Gives the shared mediator this feature's entry fragment and builds a new settings container
 * fragment on every call, so callers never share one instance.
 */
package com.renrenor.featurekeyboard.presentation.router

import com.renrenor.core.mediator.HelloMediator
import com.renrenor.featurekeyboard.presentation.fragment.SettingsContainerFragment
import javax.inject.Inject

class HelloMediatorImpl @Inject constructor() : HelloMediator {

    override fun getHelloContainer(): SettingsContainerFragment {
        return SettingsContainerFragment.newInstance()
    }
}
