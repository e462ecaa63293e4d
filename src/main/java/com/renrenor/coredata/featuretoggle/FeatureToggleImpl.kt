/*
 * Implements EditableFeatureToggle; the module builds it from a FeatureToggleStorage.
 */
package com.renrenor.coredata.featuretoggle

import javax.inject.Inject

class FeatureToggleImpl @Inject constructor(
    featureToggleStorage: FeatureToggleStorage
) : EditableFeatureToggle
