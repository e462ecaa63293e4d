/*
 * Updater built around the EditableFeatureToggle; it declares no members.
 */
package com.renrenor.coredata.featuretoggle

import javax.inject.Inject

class FeatureToggleUpdater @Inject constructor(featureToggle: EditableFeatureToggle)
