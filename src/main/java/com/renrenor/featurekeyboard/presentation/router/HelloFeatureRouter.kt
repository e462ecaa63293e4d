/*
 * Router bound through injection, with one screen-opening method that takes a context.
 */
package com.renrenor.featurekeyboard.presentation.router

import android.content.Context
import com.renrenor.coreuikit.base.Router
import javax.inject.Inject

class HelloFeatureRouter @Inject constructor() : Router {

    fun openWorldScreen(context: Context) {
    }
}
