/*
 * Feature toggle storage built from a Context; it declares no members.
 */
package com.renrenor.coredata.featuretoggle

import android.content.Context
import javax.inject.Inject

class FeatureToggleStorage @Inject constructor(context: Context)
